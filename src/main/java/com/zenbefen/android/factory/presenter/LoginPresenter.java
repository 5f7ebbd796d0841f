/*
 * Drives the login screen: goLogin posts the sign-in data to the m_login address from
 * ConfigureUtils.api_map, shows the view's progress around the request, and passes on a user only
 * when it has an access token. MemberManager records that user before the view is told. The two
 * follow-list loaders both end in listener.doNext on every path, so they can be chained after a
 * login without stalling. The community loader writes into the shared static
 * SubscribeActionUtil.careMap.
 */
package com.zenbefen.android.factory.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The login screen's server side for platform logins, and the member's follow lists loaded
 * after a login.
 */
public class LoginPresenter {

    /** Key of the member's followed communities in the app's api map. */
    private static final String CARE_LIST_KEY = "bbs_care_careForum";

    /**
     * Screen callbacks; every request path hides its progress before doing anything else.
     */
    private final ILoginView view;
    private final FinalDb fdb;
    private final DataRequestUtil mDataRequestUtil;
    private final Context mContext;

    /**
     * The context is used for response validation, toasts and MemberManager.
     */
    public LoginPresenter(ILoginView view, FinalDb fdb, DataRequestUtil dataRequestUtil, Context context) {
        this.view = view;
        this.fdb = fdb;
        this.mDataRequestUtil = dataRequestUtil;
        this.mContext = context;
    }

    /**
     * Logs in with what a platform sign-in gave (platform user id or WeChat code, and token);
     * plant names the platform (sina, qq, weixin).
     */
    public void goLogin(String account, String password, UserBean plat, String plant, ThirdBean thirdBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_name", account);
        // A null password is sent as an empty string, as platform logins may have none.
        params.put("password", password == null ? "" : password);
        params.put("type", plant);
        // Shown before the request starts; the success and error callbacks both hide it.
        view.showLoginProgress();
        mDataRequestUtil.post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login"),
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        view.hideLoginProgress();
                        UserBean user = null;
                        // The body is parsed only when ValidateHelper accepts it; otherwise user
                        // stays null and the failure path runs.
                        if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                            try {
                                // Only the first user counts; an empty list or a parse exception
                                // leaves user null.
                                ArrayList<UserBean> users = JsonUtil.getSettingList(response);
                                user = users.isEmpty() ? null : users.get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A user without an access token counts as failed. The toast shows the
                        // server's error text if there is any, else a fixed failure message.
                        if (user == null || TextUtils.isEmpty(user.getAccess_token())) {
                            String error = ValidateHelper.getErrorText(response);
                            CustomToast.showToast(mContext, TextUtils.isEmpty(error) ? "登录失败" : error);
                            return;
                        }
                        // The member is recorded before the view hears of the login.
                        MemberManager.onUserLogin(mContext, user);
                        view.loginSuccessToView(user);
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // A network error hides progress and toasts a fixed message; the view gets
                        // no failure callback.
                        view.hideLoginProgress();
                        CustomToast.showToast(mContext, "登录失败");
                    }
                }, params);
    }

    /**
     * Loads the member's subscriptions, then goes on. The app's api map names no address for
     * them, so the list stays as it is.
     */
    public void getMySubscribtion(Context context, DoNextListener listener) {
        // Calls the listener at once and synchronously, with no request made.
        listener.doNext();
    }

    /**
     * Loads the communities the member follows into {@link SubscribeActionUtil#careMap}, then
     * goes on (also on failure, or when the api map has no address for the list).
     */
    public void getMyCommunityCareList(Context context, final DoNextListener listener) {
        // Without this key in the api map, no request is made and the chain continues immediately.
        if (!ConfigureUtils.api_map.containsKey(CARE_LIST_KEY)) {
            listener.doNext();
            return;
        }
        mDataRequestUtil.request(ConfigureUtils.getUrl(ConfigureUtils.api_map, CARE_LIST_KEY),
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            // The body must be a top-level array; anything else throws, is caught,
                            // and the chain still continues.
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.optJSONObject(i);
                                // Non-object items give an empty id and are skipped.
                                String id = item == null ? "" : JsonUtil.parseJsonBykey(item, "id");
                                if (!TextUtils.isEmpty(id)) {
                                    // Ids are only added, never removed, so entries from earlier
                                    // loads remain.
                                    SubscribeActionUtil.careMap.put(id, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after parsing whether it succeeded or not.
                        listener.doNext();
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // A failed request also lets the chain go on.
                        listener.doNext();
                    }
                });
    }
}
