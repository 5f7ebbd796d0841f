/*
 * Bridges native app features to Weex JavaScript pages: each @JSMethod parses the page's string or
 * JSON argument, calls app utilities for sharing, navigation, payment pop-ups, downloads, cache,
 * login, location, configuration, check-in and favorites, and answers through the JSCallback.
 * Replies are plain strings such as "0"/"1" or JSON text. invokeAndKeepAlive is used throughout,
 * so one callback can receive several answers, as with download progress or the two-step user info
 * reply. Login state is mostly read from the shared static Variable.SETTING_USER_TOKEN, while the
 * favorite methods check MemberManager instead. The three pop-up fields are created lazily by
 * reflection and then reused by later calls on the same module instance.
 */
package com.zenbefen.android.factory.weex.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.ModWeexConstants;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modweexbase.R;
import com.zenbefen.android.factory.util.CommonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeexUserDataLoader;
import com.zenbefen.android.factory.util.WeexUserDataUtil;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.module.HGLCommonWeexModule;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeexInteractiveModule extends HGLCommonWeexModule {
    private static final String TAG = "WeexInteractiveModule";

    /**
     * Payment pop-up built by reflection on the first goPay call and reused afterwards, so it
     * keeps the context of that first call.
     */
    private Object objectPayPop;
    /**
     * Reward pop-up, created and reused by goReward in the same way as objectPayPop.
     */
    private Object objectRewardPop;
    /**
     * Brightness pop-up, created once by goBrightness and shown again on later calls.
     */
    private Object brightnessPop;

    /**
     * Stores the page's value verbatim in the global ModWeexConstants.ALLOW_SLIDE_BACK, so it
     * affects every later reader of that constant, not just this page; an empty value leaves the
     * previous setting untouched.
     */
    @JSMethod
    public void allowSlideBack(String allow) {
        if (Util.isEmpty(allow))
            return;
        ModWeexConstants.ALLOW_SLIDE_BACK = allow;
    }

    /**
     * Maps the page's share JSON onto the Bundle keys the native share code reads: title stays
     * title, brief becomes content, imageLink becomes pic_url and contentUrl becomes content_url.
     * A non-empty shareType picks one platform directly, compared case-insensitively; an empty one
     * opens the generic share activity so the user can choose.
     */
    @JSMethod(uiThread = true)
    public void shareTo(String params) {
        if (TextUtils.isEmpty(params))
            return;
        try {
            JSONObject json = new JSONObject(params);
            Bundle bundle = new Bundle();
            bundle.putString("title", json.optString("title"));//标题
            bundle.putString("content", json.optString("brief"));//摘要
            bundle.putString("pic_url", json.optString("imageLink"));//图片
            bundle.putString("content_url", json.optString("contentUrl"));//内容链接
            String shareType = json.optString("shareType");
            // The platform share classes take an Activity, so the Weex context is cast here; a
            // non-Activity context raises ClassCastException, which lands in the catch below and
            // no share starts.
            Activity mContext = (Activity) mWXSDKInstance.getContext();
            if (!TextUtils.isEmpty(shareType)) {
                IShare mIShare = null;
                if (shareType.equalsIgnoreCase("Sina")) {
                    mIShare = new SinaWeibo(mContext);
                } else if (shareType.equalsIgnoreCase("QQZone")) {
                    mIShare = new QQZone(mContext);
                } else if (shareType.equalsIgnoreCase("QQFriend")) {
                    mIShare = new QQ(mContext);
                } else if (shareType.equalsIgnoreCase("WeiXinFriend")) {
                    mIShare = new WeiXin(mContext, false);
                } else if (shareType.equalsIgnoreCase("WeiXinTimeline")) {
                    mIShare = new WeiXinMoments(mContext, false);
                } else if (shareType.equalsIgnoreCase("DingTalk")){
                    mIShare = new DingTalk(mContext,false);
                }else {
                    CustomToast.showToast(mWXSDKInstance.getContext(), "暂未支持该平台");
                }
                if (mIShare != null) {
                    ShareUtils.startShare(mContext, "weex", mIShare, bundle, null, true);
                }
            } else {
                Go2Util.goShareActivity(mWXSDKInstance.getContext(), "weex", bundle, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod(uiThread = true)
    public void linkTo(String jsUrl) {
        LogUtil.i(TAG, jsUrl);
        if (TextUtils.isEmpty(jsUrl))
            return;
        if (jsUrl.startsWith("local://")) {
            Bundle bundle = new Bundle();
            bundle.putString("jsNameUrl", jsUrl);
            Go2Util.startDetailActivity(mWXSDKInstance.getContext(), "home", "ModWeexStyle1", null, bundle);
        } else if (jsUrl.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(jsUrl);
                Bundle bundle = new Bundle();
                bundle.putString("title", json.optString("title"));
                Go2Util.goTo(mWXSDKInstance.getContext(), null, json.optString("url"), null, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Go2Util.goTo(mWXSDKInstance.getContext(), null, jsUrl, null, null);
        }
    }

    /**
     * Shows the payment pop-up and relays its results to the page. The class is looked up by name
     * and must offer a Context constructor, setDoNextListener, setPayInfo(String, int, String) and
     * show; any reflective or JSON failure sends the fixed error text to the callback instead.
     */
    @JSMethod(uiThread = true)
    public void goPay(String params, final JSCallback jsCallback) {
        try {
            Class pop = ReflectUtil.getClass("com.zenbefen.android.factory.popup.Usercenter16PayMethodPop");
            if (objectPayPop == null) {
                LogUtil.e(TAG, "goPay: 创建对象实例");
                Constructor c = pop.getConstructor(Context.class);
                objectPayPop = c.newInstance(mWXSDKInstance.getContext());
            }
            // The listener is set again on every call, so results go to the latest page callback
            // even though the pop-up instance is reused.
            Method method = pop.getMethod("setDoNextListener", DoNextListener.class);
            method.invoke(objectPayPop, new DoNextListener() {
                @Override
                public void doNext(String mDataJson) {
                    jsCallback.invokeAndKeepAlive(mDataJson);
                }
            });
            // JSON id, price and target become type, number and order; setPayInfo receives them in
            // the order order, type, number. A missing id becomes 0 through optInt and missing
            // strings become empty.
            JSONObject json = new JSONObject(params);
            int type = json.optInt("id");
            String number = json.optString("price");
            String order = json.optString("target");
            pop.getMethod("setPayInfo", String.class, int.class, String.class).invoke(objectPayPop, order, type, number);
            pop.getMethod("show").invoke(objectPayPop);
        } catch (Exception e) {
            e.printStackTrace();
            jsCallback.invokeAndKeepAlive("请先检查参数传递是否正确，再联系Android研发人员！");
        }

    }

    /**
     * Same reflective pattern as goPay for the reward pop-up; the four fields are passed to
     * setRequestParams in the order content id, content title, receiver nickname, receiver uid,
     * and failures send the same error text.
     */
    @JSMethod(uiThread = true)
    public void goReward(String params, final JSCallback jsCallback) {
        try {
            Class pop = ReflectUtil.getClass("com.zenbefen.android.factory.popup.Usercenter16PayRewardPop");
            if (objectRewardPop == null) {
                LogUtil.e(TAG, "goReward: 创建对象实例");
                Constructor c = pop.getConstructor(Context.class);
                objectRewardPop = c.newInstance(mWXSDKInstance.getContext());
            }
            Method method = pop.getMethod("setDoNextListener", DoNextListener.class);
            method.invoke(objectRewardPop, new DoNextListener() {
                @Override
                public void doNext(String mDataJson) {
                    jsCallback.invokeAndKeepAlive(mDataJson);
                }
            });
            JSONObject json = new JSONObject(params);
            String contentId = json.optString("source_content_id");
            String contentTitle = json.optString("source_content_title");
            String receiverNickname = json.optString("receiver_nickname");
            String receiverUid = json.optString("receiver_uid");
            pop.getMethod("setRequestParams", String.class, String.class, String.class, String.class).invoke(objectRewardPop, contentId, contentTitle, receiverNickname, receiverUid);
            pop.getMethod("show").invoke(objectRewardPop);
        } catch (Exception e) {
            e.printStackTrace();
            jsCallback.invokeAndKeepAlive("请先检查参数传递是否正确，再联系Android研发人员！");
        }
    }

    /**
     * Shows the reflectively created brightness pop-up; there is no callback, so failures are only
     * logged.
     */
    @JSMethod(uiThread = true)
    public void goBrightness() {
        try {
            Class pop = ReflectUtil.getClass("com.zenbefen.android.factory.util.BrightnessPopWindow");
            if (brightnessPop == null) {
                LogUtil.e(TAG, "goBrightness: 创建对象实例");
                Constructor c = pop.getConstructor(Context.class);
                brightnessPop = c.newInstance(mWXSDKInstance.getContext());
            }
            pop.getMethod("show").invoke(brightnessPop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads into Variable.FILE_PATH and streams status JSON to the page: status 1 with path on
     * success, 2 with progress, currentSize and totalSize while downloading, 3 with error on
     * failure. Every value is a string because the map is String to String.
     */
    @JSMethod(uiThread = true)
    public void download(String downloadUrl, final JSCallback jsCallback) {
        if (TextUtils.isEmpty(downloadUrl))
            return;
        // The saved name keeps only the source extension and uses the current millisecond time as
        // its base, so repeated downloads of one URL get distinct names. Example: a last segment
        // of report.pdf gives hz ".pdf" and a name of the millisecond count followed by .pdf; a
        // segment without a dot, or no path, gives a name with no extension.
        String lastSegment = Uri.parse(downloadUrl).getLastPathSegment();
        String hz = lastSegment != null && lastSegment.lastIndexOf(".") >= 0 ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "";
        final String fileName = System.currentTimeMillis() + hz;
        LogUtil.e("截取后缀： " + hz);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).downLoad(BaseApplication.getInstance(), downloadUrl, Variable.FILE_PATH, fileName, Util.getRequestHeader(BaseApplication.getInstance()),
                new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        LogUtil.e("下载成功 : " + file.getAbsolutePath());
                        Map<String, String> dataMap = new HashMap<>();
                        dataMap.put("status", "1");//下载成功
                        dataMap.put("path", file.getAbsolutePath());
                        jsCallback.invokeAndKeepAlive(CoreJsonUtil.map2json(dataMap));
                    }
                }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String ex) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("status", "3");//下载失败
                dataMap.put("error", ex);
                jsCallback.invokeAndKeepAlive(CoreJsonUtil.map2json(dataMap));
            }
        }, null, new HGLNet.TotalFileResponseListener() {
            @Override
            public void totalFileResponse(long current, long total, int progress) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("status", "2");//下载中
                dataMap.put("progress", progress + "");
                dataMap.put("currentSize", current + "");
                dataMap.put("totalSize", total + "");
                jsCallback.invokeAndKeepAlive(CoreJsonUtil.map2json(dataMap));
            }
        });
    }

    /**
     * Page messages are written at error level with a FromWX prefix; empty ones are dropped.
     */
    @JSMethod(uiThread = true)
    public void log(String logStr) {
        if (TextUtils.isEmpty(logStr))
            return;
        LogUtil.e("FromWX ：" + logStr);
    }

    /**
     * Runs ClearCacheTask only when Util.hasStorage reports storage; otherwise the page sees a
     * toast and its callback is never called. On completion a non-null callback receives JSON with
     * state success and a message; a null callback just skips that reply.
     */
    @JSMethod
    public void clearCache(final JSCallback jsCallback) {
        if (!Util.hasStorage()) {
            CustomToast.showToast(mWXSDKInstance.getContext(), ResourceUtils.getString(R.string.no_sdcard));
            return;
        }
        new ClearCacheTask(mWXSDKInstance.getContext(), true, new ClearCacheTask.ClearListener() {
            @Override
            public void clearNext() {
                if (jsCallback != null) {
                    try {
                        JSONObject mJsonData = new JSONObject();
                        mJsonData.put("state", "success");
                        mJsonData.put("message", "清除成功");
                        jsCallback.invokeAndKeepAlive(mJsonData.toString());
                    } catch (Exception e) {
                    }

                }
            }
        }).execute();
    }

    /**
     * Reports the image cache size as JSON with a size key, computed by CommonUtil.getFileSize
     * inside a Runnable posted with a 1000 ms delay on the handler from Util.getHandler, so the
     * reply arrives asynchronously.
     */
    @JSMethod
    public void getCacheSize(final JSCallback jsCallback) {
        Util.getHandler(mWXSDKInstance.getContext()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cache directory path is Util.getPath() followed by the HGLImageLoader cache dir
                // and a trailing slash.
                String path = Util.getPath() + HGLImageLoader.getCacheDir() + "/";
                try {
                    JSONObject mJsonData = new JSONObject();
                    mJsonData.put("size", CommonUtil.getFileSize(new File(path)));
                    jsCallback.invokeAndKeepAlive(mJsonData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, 1000);
    }

    /**
     * Replies with the version name as a plain string; a null callback does nothing.
     */
    @JSMethod
    public void getVersionName(JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invokeAndKeepAlive(Util.getVersionName(mWXSDKInstance.getContext()));
        }
    }

    @JSMethod
    public void goScoreAction() {
        try {
            Uri uri = Uri.parse("market://details?id=" + mWXSDKInstance.getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWXSDKInstance.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the weex ImageViewer with imgs copied into a String[] under urls and index under
     * position. Example: imgs of three URLs with index 1 opens at the second image. If imgs is
     * absent, optJSONArray returns null, the resulting exception is caught and nothing opens.
     */
    @JSMethod
    public void viewPictures(String params) {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(params);
            JSONArray array = json.optJSONArray("imgs");
            String[] urlArrays = new String[array.length()];
            for (int i = 0, len = array.length(); i < len; i++) {
                urlArrays[i] = array.optString(i);
            }
            bundle.putInt("position", json.optInt("index"));
            bundle.putStringArray("urls", urlArrays);
            Go2Util.goTo(mWXSDKInstance.getContext(), Go2Util.join("weex", "ImageViewer", null), null, null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies "1" when a user token is stored and "0" otherwise; no network call is made.
     */
    @JSMethod
    public void seekLoginStatus(JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invokeAndKeepAlive(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) ? "0" : "1");
        }
    }

    /**
     * When logged in it answers twice: first at once from the cached Variable fields, then again
     * after Util.getUserInfo, with name, id, avatar, email and telephone overwritten in the same
     * JSON object. The second reply is also sent on error, carrying only the cached values. With
     * no token the page gets an empty string once.
     */
    @JSMethod
    public void seekUserInfo(final JSCallback jsCallback) {
        if (jsCallback != null) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                jsCallback.invokeAndKeepAlive("");
            } else {
                final JSONObject json = new JSONObject();
                try {
                    json.put("userTokenKey", Variable.SETTING_USER_TOKEN);
                    json.put("userXYTokenKey", Variable.SETTING_XY_USER_TOKEN);
                    json.put("username", Variable.SETTING_USER_NAME);
                    json.put("userid", Variable.SETTING_USER_ID);
                    json.put("picurl", Variable.SETTING_USER_AVATAR);
                    json.put("telephone", Variable.SETTING_USER_MOBILE);
                    // m2ouid is the app name directly followed by the user id, with no separator.
                    json.put("m2ouid", Util.getAppName() + Variable.SETTING_USER_ID);
                    json.put("real_name_certificate", Variable.IDENTITY_VERIFICATION_ISVERIFY);//实名认证状态
                    json.put("user_identification", Variable.USER_IDENTIFICATION);//身份认证状态
                    json.put("real_name", Variable.USER_REAL_NAME);//真实姓名
                    jsCallback.invokeAndKeepAlive(json.toString());
                    Util.getUserInfo(mWXSDKInstance.getContext(), new LoadUserInfoListener() {
                        @Override
                        public void success(UserBean mUserBean) {
                            // A null UserBean skips the overwrite, so the second reply repeats the
                            // first one's cached values.
                            if (mUserBean != null) {
                                try {
                                    json.put("username", mUserBean.getMember_name());
                                    json.put("userid", mUserBean.getMember_id());
                                    json.put("picurl", mUserBean.getAvatar());
                                    json.put("email", mUserBean.getEmail());
                                    json.put("telephone", mUserBean.getMobile());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            jsCallback.invokeAndKeepAlive(json.toString());
                        }

                        @Override
                        public void error() {
                            jsCallback.invokeAndKeepAlive(json.toString());
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks LocationUtil for a fresh location and replies once per listener outcome. On failure it
     * returns the last values kept in Variable; on success it returns the BDLocation fields,
     * latitude and longitude as strings; a null location yields an empty JSON object.
     */
    @JSMethod
    public void seekLocationInfo(final JSCallback jsCallback) {
        if (jsCallback != null) {
            LocationUtil.getLocation(mWXSDKInstance.getContext(), new CurrentLocationListener() {

                @Override
                public void onReceiveLocationFail() {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("latitude", Variable.LAT);
                        json.put("longitude", Variable.LNG);
                        json.put("provinces", Variable.LOCATION_PROVINCE_NAME);
                        json.put("city", Variable.LOCATION_CITY_NAME);
                        json.put("area", Variable.LOCATION_DISTRICT_NAME);
                        json.put("address",  Variable.LOCATION_ADDRESS);
                        jsCallback.invokeAndKeepAlive(json.toString());
                    } catch (Exception e) {
                        jsCallback.invokeAndKeepAlive(json.toString());
                    }
                }

                @Override
                public void onReceiveLocationSuccess(BDLocation bdLocation) {
                    JSONObject json = new JSONObject();
                    if (bdLocation == null) {
                        jsCallback.invokeAndKeepAlive(json.toString());
                        return;
                    }
                    try {
                        json.put("latitude", String.valueOf(bdLocation.getLatitude()));
                        json.put("longitude", String.valueOf(bdLocation.getLongitude()));
                        json.put("provinces", bdLocation.getProvince());
                        json.put("city", bdLocation.getCity());
                        json.put("area", bdLocation.getDistrict());
                        json.put("address", bdLocation.getAddrStr());
                        jsCallback.invokeAndKeepAlive(json.toString());
                    } catch (Exception e) {
                        jsCallback.invokeAndKeepAlive(json.toString());
                    }
                }
            });
        }
    }

    /**
     * With isMain "1" it replies with the whole main configuration from ConfigureUtils.readConfig;
     * otherwise it replies with the module data for moduleSign.
     */
    @JSMethod
    public void seekConfigurationFile(String params, JSCallback jsCallback) {
        if (jsCallback == null)
            return;
        LogUtil.i("ivy", params);
        String moduleSign = null;
        String isRoot = null;
        try {
            JSONObject json = new JSONObject(params);
            isRoot = json.optString("isMain");//1 表示读取主配置文件 0 表示读取子配置文件
            moduleSign = json.optString("moduleSign");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unparseable params leave isRoot null, which falls to the else branch with moduleSign
        // also null, so the page gets no reply.
        if (TextUtils.equals(isRoot, "1")) {
            try {
                jsCallback.invokeAndKeepAlive(ConfigureUtils.readConfig());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty moduleSign likewise ends without a reply.
            if (!TextUtils.isEmpty(moduleSign))
                jsCallback.invokeAndKeepAlive(ConfigureUtils.getModuleDataString(moduleSign));
        }

    }

    /**
     * Replies "1" at once when a token exists; otherwise it opens the login flow and replies "1"
     * on success and "0" on cancel or failure.
     */
    @JSMethod
    public void pushLoginPage(final JSCallback jsCallback) {
        if (jsCallback == null)
            return;
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mWXSDKInstance.getContext()).goLogin("weex", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    jsCallback.invokeAndKeepAlive("1");
                }

                @Override
                public void onLoginCancel(Context mContext) {
                    jsCallback.invokeAndKeepAlive("0");
                }

                @Override
                public void onLoginFailure(Context mContext) {
                    jsCallback.invokeAndKeepAlive("0");
                }
            });
        } else {
            jsCallback.invokeAndKeepAlive("1");
        }
    }

    /**
     * Opens the user center, going through login first when there is no token; in that case the
     * user center opens only after a successful login. A null callback makes the whole call do
     * nothing.
     */
    @JSMethod
    public void pushUserCenter(JSCallback jsCallback) {
        if (jsCallback == null)
            return;
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mWXSDKInstance.getContext()).goLogin("weex", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    Go2Util.goUserCenterActivity(mWXSDKInstance.getContext(), "weex");
                }
            });
        } else {
            Go2Util.goUserCenterActivity(mWXSDKInstance.getContext(), "weex");
        }
    }

    /**
     * Shows the page's text as a toast; empty text is ignored.
     */
    @JSMethod
    public void displayTextPrompt(String content) {
        if (Util.isEmpty(content))
            return;
        CustomToast.showToast(mWXSDKInstance.getContext(), content);
    }

    /**
     * Sends the check-in through WeexUserDataUtil.checkInAction and replies JSON with success "1"
     * and empty msg, or success "0" with the loader's message; a JSON error still sends whatever
     * was built.
     */
    @JSMethod
    public void signInClick(final JSCallback jsCallback) {
        if (jsCallback != null) {
            WeexUserDataUtil.checkInAction(mWXSDKInstance.getContext(), new WeexUserDataLoader() {
                @Override
                public void onDataSuccess(Object object) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("success", "1");
                        json.put("msg", "");
                        jsCallback.invokeAndKeepAlive(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsCallback.invokeAndKeepAlive(json.toString());
                    }
                }

                @Override
                public void onDataError(String message) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("success", "0");
                        json.put("msg", message);
                        jsCallback.invokeAndKeepAlive(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsCallback.invokeAndKeepAlive(json.toString());
                    }
                }
            });
        }
    }

    /**
     * Replies "0" without a token or when loading the user fails; otherwise "1" only when
     * getIsSign converts to true through ConvertUtils.toBoolean, with false as the fallback.
     */
    @JSMethod
    public void loadSignInStatus(final JSCallback jsCallback) {
        if (jsCallback != null) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                jsCallback.invokeAndKeepAlive("0");
            } else {
                Util.getUserInfo(mWXSDKInstance.getContext(), new LoadUserInfoListener() {
                    @Override
                    public void success(UserBean mUserBean) {
                        boolean b = mUserBean != null ? ConvertUtils.toBoolean(mUserBean.getIsSign(), false) : false;
                        String result = b ? "1" : "0";
                        jsCallback.invokeAndKeepAlive(result);
                    }

                    @Override
                    public void error() {
                        jsCallback.invokeAndKeepAlive("0");
                    }
                });
            }
        }
    }

    /**
     * Login here is judged by MemberManager.isUserLogin rather than the token field. Logged-out
     * pages get "0", empty params end without a reply, and the content_id is checked through
     * WeexUserDataUtil.checkFavorite.
     */
    @JSMethod
    public void obtainCollectedState(String params, final JSCallback jsCallback) {
        if (jsCallback != null) {
            if (!MemberManager.isUserLogin()) {
                jsCallback.invokeAndKeepAlive("0");
                return;
            }
            if (TextUtils.isEmpty(params))
                return;
            try {
                JSONObject json = new JSONObject(params);
                String id = json.optString("content_id");
                WeexUserDataUtil.checkFavorite(mWXSDKInstance.getContext(), id, new WeexUserDataLoader() {
                    @Override
                    public void onDataSuccess(Object object) {
                        String back = object.toString();
                        // Any result text containing the character 1 counts as favorited; empty
                        // text or text without it gives "0".
                        if (TextUtils.isEmpty(back) || !back.contains("1")) {
                            jsCallback.invokeAndKeepAlive("0");
                        } else {
                            jsCallback.invokeAndKeepAlive("1");
                        }
                    }

                    @Override
                    public void onDataError(String message) {
                        jsCallback.invokeAndKeepAlive("0");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                jsCallback.invokeAndKeepAlive("0");
            }
        }
    }

    /**
     * Adds a favorite built from content_id, app_uniqueid, mod_uniqueid, title and the optional
     * extra fields, calling onFavorAction with false, and replies "1" or "0". Empty params, a null
     * callback or a logged-out user end without a reply.
     */
    @JSMethod
    public void executeCollectOperation(String params, final JSCallback jsCallback) {
        if (TextUtils.isEmpty(params))
            return;
        if (jsCallback != null) {
            if (!MemberManager.isUserLogin())
                return;
            try {
                JSONObject json = new JSONObject(params);
                FavorBean bean = new FavorBean();
                bean.setContent_id(JsonUtil.parseJsonBykey(json, "content_id"));
                bean.setApp_uniqueid(JsonUtil.parseJsonBykey(json, "app_uniqueid"));
                bean.setMod_uniqueid(JsonUtil.parseJsonBykey(json, "mod_uniqueid"));
                bean.setTitle(JsonUtil.parseJsonBykey(json, "title"));
                // extra is optional; without it module_id and outlink stay unset on the bean.
                JSONObject extra = json.optJSONObject("extra");
                if (extra != null) {
                    bean.setModule_id(JsonUtil.parseJsonBykey(extra, "module_id"));
                    bean.setOutlink(JsonUtil.parseJsonBykey(extra, "outLink"));
                }
                WeexUserDataUtil.onFavorAction(mWXSDKInstance.getContext(), false, bean, new WeexUserDataLoader() {
                    @Override
                    public void onDataSuccess(Object object) {
                        jsCallback.invokeAndKeepAlive("1");
                    }

                    @Override
                    public void onDataError(String message) {
                        jsCallback.invokeAndKeepAlive("0");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                jsCallback.invokeAndKeepAlive("0");
            }
        }
    }

    /**
     * collectionId is parsed as JSON text and only its content_id is read; onFavorAction then runs
     * with true. Empty input, a null callback or a logged-out user end without a reply, and a JSON
     * error replies "0".
     */
    @JSMethod
    public void cancelCollectOperation(String collectionId, final JSCallback jsCallback) {
        if (TextUtils.isEmpty(collectionId))
            return;
        if (jsCallback != null) {
            if (!MemberManager.isUserLogin())
                return;
            try {
                JSONObject json = new JSONObject(collectionId);
                FavorBean bean = new FavorBean();
                bean.setContent_id(JsonUtil.parseJsonBykey(json, "content_id"));
                WeexUserDataUtil.onFavorAction(mWXSDKInstance.getContext(), true, bean, new WeexUserDataLoader() {
                    @Override
                    public void onDataSuccess(Object object) {
                        jsCallback.invokeAndKeepAlive("1");
                    }

                    @Override
                    public void onDataError(String message) {
                        jsCallback.invokeAndKeepAlive("0");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                jsCallback.invokeAndKeepAlive("0");
            }
        }
    }

    /**
     * Reports app and layout values as JSON strings: customer id and key, status bar height,
     * whether the current page is the main tab, tab bar height and screen width.
     */
    @Override
    @JSMethod
    public void getSystemInfo(JSCallback jsCallback) {
        if (jsCallback != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("custom_appid", Variable.CUSTOMER_ID);
                json.put("custom_appkey", Variable.CUSTOMER_KEY);
                json.put("statusbar_height", String.valueOf(ScreenUtil.getStatusBarHeightDimen(mWXSDKInstance.getContext())));//状态栏高度
                json.put("isRoot", ModWeexConstants.isMainTab ? "1" : "0"); // 为根页面则返回 1 非根页面则返回0
                // tabBarHeight comes from attrs/menuHeight in ConfigureUtils.config_map, with 0 as
                // the fallback.
                json.put("tabBarHeight", String.valueOf(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0)));//菜单高度
                // Variable.WIDTH is converted from pixels to dp before it is sent.
                json.put("screenWidth", String.valueOf(SizeUtils.px2dp(Variable.WIDTH)));//屏幕宽度dp
                jsCallback.invokeAndKeepAlive(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                jsCallback.invokeAndKeepAlive(json.toString());
            }
        }
    }

    /**
     * 获取请求Header 中的公共参数
     */
    @JSMethod
    public void getRequestHeader(JSCallback jsCallback) {
        // Serializes the same header map that download sends with its request, resolved here with
        // the Weex context; a null callback does nothing.
        if (jsCallback != null) {
            String result = JsonUtil.map2json(Util.getRequestHeader(mWXSDKInstance.getContext()));
            jsCallback.invokeAndKeepAlive(result);
        }
    }
}
