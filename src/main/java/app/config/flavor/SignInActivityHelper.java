/*
 * Loads a list of sign-in activity rules from a configured endpoint, picks the rule that matches a
 * scene code, then loads simplified sign-in info for that rule and hands both to a SignInCallback.
 * Control runs loadActivityRule → resolveRule → findRuleByScene → loadSignInInfo → querySimpleInfo
 * → callback. Both requests are subscribed on the io scheduler, observed on the Android main
 * thread and composed through RxLifecycleHelper with the given context. Every failure path reports
 * (null, null). Separately, it builds sign-in H5 page URLs from a type and an activity ID.
 */
package app.config.flavor;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;

import com.zenbefen.android.factory.util.ConfigureUtils;

import api.ApiService;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 签到活动辅助类
 */
public class SignInActivityHelper {

    /**
     * 签到活动回调接口
     */
    public interface SignInCallback {
        /**
         * 签到活动解析结果
         *
         * @param response 签到活动信息，失败时为null
         * @param bean     匹配到的签到活动规则，未匹配时为null
         */
        void onResult(SignInActivityResponse response, ActivitySignInRuleBean bean);
    }

    /**
     * 解析签到活动
     *
     * @param scene 场景code，如 "personalCenter"
     * @param list  签到活动规则列表
     * @return 匹配到的签到活动规则，未匹配时返回null
     */
    public static ActivitySignInRuleBean resolveRule(String scene, List<ActivitySignInRuleBean> list) {
        // Delegates directly to findRuleByScene, so the result is null for empty input or when no
        // scene matches.
        ActivitySignInRuleBean bean = findRuleByScene(scene, list);
        return bean;
    }

    /**
     * 获取签到信息
     *
     * @param context    上下文
     * @param activityId 查询签到信息时传入的参数
     * @param bean       签到活动规则
     * @param callback   回调接口
     */
    public static void loadSignInInfo(Context context, String activityId, ActivitySignInRuleBean bean, SignInCallback callback) {
        // The bean must not be null, because querySimpleInfo reads bean.getId() to build the
        // request.
        querySimpleInfo(context, activityId, bean, callback);
    }

    /**
     * 获取签到活动配置
     *
     * @param context    上下文
     * @param activityId 查询签到信息时传入的参数
     * @param scene      场景code，如 "personalCenter"
     * @param callback   回调接口
     */
    public static void loadActivityRule(Context context, String activityId, String scene, SignInCallback callback) {

        // The module settings' api "sign/activity_rules" (the stand-in server's here)
        String BASE_URL = ConfigureUtils.getUrl(ConfigureUtils.api_map, "sign/activity_rules");
        // Test, dev and pre-release environments read the "sign/activity_rules_test" key, so their
        // rules come from a separately configured URL.
        if (AppFlavorHelper.isTestEnv() || AppFlavorHelper.isDevEnv() || AppFlavorHelper.isPreReleaseEnv()) {
            BASE_URL = ConfigureUtils.getUrl(ConfigureUtils.api_map, "sign/activity_rules_test");
        }

        // The request runs on the io scheduler and the callback fires on the main thread, so the
        // callback may touch UI.
        RetrofitManager.getInstance()
                .create(ApiService.class)
                .getSignInActivityRules(BASE_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleHelper.bind(context))
                .subscribe(new Observer<List<ActivitySignInRuleBean>>() {

                    // The Disposable is not kept, so this helper has no handle to cancel the
                    // request itself.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ActivitySignInRuleBean> list) {
                        // If no rule matches, the callback gets (null, null) and the second
                        // request is never made; a match chains into the simple-info request.
                        ActivitySignInRuleBean bean = resolveRule(scene, list);
                        if (bean != null) {
                            loadSignInInfo(context, activityId, bean, callback);
                        } else {
                            callback.onResult(null, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors report the same (null, null) as a missing match, so the caller
                        // cannot tell the two cases apart.
                        callback.onResult(null, null);
                    }

                    // Nothing happens here, so if the source completes without emitting, the
                    // callback is never invoked.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 根据场景code查找匹配的签到活动规则
     */
    public static ActivitySignInRuleBean findRuleByScene(String scene, List<ActivitySignInRuleBean> list) {
        // Returns early on an empty scene or a null or empty list; the size check also keeps
        // list.get(0) below from throwing.
        if (TextUtils.isEmpty(scene) || list == null || list.size() <= 0) {
            return null;
        }

        // 先按场景查找
        for (ActivitySignInRuleBean bean : list) {
            // Rules without share info or without a scene list can never match by scene and are
            // skipped.
            if (bean.getShareInfo() == null) {
                continue;
            }
            List<ActivitySignInRuleBean.SceneBean> sceneList = bean.getShareInfo().getSceneList();
            if (sceneList == null) {
                continue;
            }
            for (ActivitySignInRuleBean.SceneBean sceneBean : sceneList) {
                // The first rule in list order that has any scene code equal to scene wins.
                // Example: with [A{home}, B{personalCenter, home}] and scene "home", A is
                // returned.
                if (TextUtils.equals(scene, sceneBean.getCode())) {
                    return bean;
                }
            }
        }

        // 如果场景是个人中心，默认显示第一个签到活动
        if (TextUtils.equals(scene, "personalCenter")) {
            // For "personalCenter" with no scene match, this falls back to the first rule, even if
            // that rule has no scene list.
            return list.get(0);
        }

        return null;
    }

    /**
     * 获取签到活动H5地址
     *
     * @param type       签到类型
     * @param activityId 签到活动ID
     * @return 签到活动H5地址
     */
    public static String buildActivityUrl(int type, String activityId) {
        // Passes no repair date, since only type 2 reads it.
        return buildActivityUrlWithDate(type, activityId, null);
    }

    /**
     * 获取签到活动H5地址
     *
     * @param type        签到类型
     * @param activityId  签到活动ID
     * @param repairDate  补签日期，仅类型2使用
     * @return 签到活动H5地址
     */
    public static String buildActivityUrlWithDate(int type, String activityId, String repairDate) {
        // This default URL, without a type parameter, is returned for any type other than 1, 2 or
        // 3, for example 0.
        String url = "https://activity.example/statics/cloud-signIn-h5/index.html#/?activityId=" + activityId
                + "&cid=YOUR_CLIENT_ID";
        switch (type) {
            case 1:
                // Type 1 is the default URL with "&type=1" appended.
                url = "https://activity.example/statics/cloud-signIn-h5/index.html#/?activityId=" + activityId + "&cid=YOUR_CLIENT_ID"
                        + "&type=" + type;
                break;
            case 2:
                // Type 2 appends both the type and repairDate, inserted into the query string
                // exactly as given.
                url = "https://activity.example/statics/cloud-signIn-h5/index.html#/?activityId=" +
                        activityId + "&cid=YOUR_CLIENT_ID"
                        + "&type=" + type
                        + "&repairDate=" + repairDate;
                break;
            case 3:
                // Type 3 drops activityId entirely and adds showOutlinkMenu=0 after the type.
                url = "https://activity.example/statics/cloud-signIn-h5/index.html#/?cid=YOUR_CLIENT_ID"
                        + "&type=" + type
                        + "&showOutlinkMenu=0";
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * 精简版签到信息
     *
     * @param activityId     查询签到信息时传入的参数
     * @param bean           签到活动规则
     * @param singInCallback 回调接口
     */
    public static void querySimpleInfo(Context context, String activityId, ActivitySignInRuleBean bean, SignInCallback singInCallback) {
        // Sends activityId together with the rule's own ID to the "sign/simple_info" endpoint, so
        // bean must be non-null.
        RetrofitManager.getInstance()
                .create(ApiService.class)
                .getSignInSimpleInfo(ConfigureUtils.getUrl(ConfigureUtils.api_map, "sign/simple_info"), activityId, bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleHelper.bind(context))
                .subscribe(new Observer<SignInActivityResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SignInActivityResponse signInActivityBean) {
                        // On success, the same rule bean is passed back, so the caller receives
                        // the rule and its sign-in info together; a null response is treated like
                        // an error.
                        if (signInActivityBean != null) {
                            singInCallback.onResult(signInActivityBean, bean);
                        } else {
                            singInCallback.onResult(null, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure reports (null, null), matching the failure
                        // convention in loadActivityRule.
                        singInCallback.onResult(null, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * These mode values are plain public static ints rather than finals, so any code can reassign
     * them.
     */
    public static int MODE_NONE = 0;

    public static int MODE_BY_ID = 1;

    public static int MODE_BY_TYPE = 2;

    /**
     * With no initializer, this starts at the int default 0, equal to MODE_NONE, until it is
     * assigned.
     */
    public static int MODE_SCENE;
}
