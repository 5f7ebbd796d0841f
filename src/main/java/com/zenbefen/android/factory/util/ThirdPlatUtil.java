package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONObject;

/**
 * Sign-in through an outside platform (Weibo, QQ, WeChat) for the login screen. Each platform's
 * app does the sign-in; its answer (user id and token, or WeChat's code) goes back to the screen
 * through {@link IThirdPlat#callBack(String, String, UserBean, String, ThirdBean)}, which logs in
 * with it. Without the platform's app the user is told so.
 */
public class ThirdPlatUtil {

    /** The login screen's side of a platform sign-in. */
    public interface IThirdPlat {

        /** Platform sign-in done: account (platform user id or WeChat code) and token. */
        void callBack(String account, String password, UserBean plat, String plant, ThirdBean thirdBean);

        void callBack(String time, String last, String baseurl, String phone, ThirdBean thirdBean);
    }

    private final Activity mActivity;
    private IThirdPlat iThirdPlat;
    private UserBean userBean;
    private Tencent tencent;
    private IWBAPI wbApi;
    private IWXAPI wxApi;

    private ThirdPlatUtil(Activity activity, IThirdPlat iThirdPlat) {
        this.mActivity = activity;
        this.iThirdPlat = iThirdPlat;
    }

    public static ThirdPlatUtil getInstance(Activity activity, IThirdPlat iThirdPlat) {
        return new ThirdPlatUtil(activity, iThirdPlat);
    }

    /** The platform entry (mark sina / qq / weixin) the user tapped. */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public void getSinaData() {
        wbApi = WBAPIFactory.createWBAPI(mActivity);
        if (!wbApi.isWBAppInstalled()) {
            CustomToast.showToast(mActivity, "未安装微博客户端");
            return;
        }
        wbApi.authorize(mActivity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                done(token.getUid(), token.getAccessToken(), "sina");
            }

            @Override
            public void onError(com.sina.weibo.sdk.common.UiError error) {
                CustomToast.showToast(mActivity, error.errorMessage);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
            done(json.optString("openid"), json.optString("access_token"), "qq");
        }

        @Override
        public void onError(UiError error) {
            CustomToast.showToast(mActivity, error.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    };

    public void getQQData() {
        tencent = Tencent.createInstance(ThirdPlatVariable.QQ_APP_ID, mActivity.getApplicationContext());
        if (!tencent.isQQInstalled(mActivity)) {
            CustomToast.showToast(mActivity, "未安装QQ客户端");
            return;
        }
        tencent.login(mActivity, "all", qqListener);
    }

    /** Asks WeChat for a sign-in code; it comes back through {@link #getCode(String)}. */
    public void bindOfWeixin() {
        wxApi = WXAPIFactory.createWXAPI(mActivity, ThirdPlatVariable.WEIXIN_APP_ID, false);
        if (!wxApi.isWXAppInstalled()) {
            CustomToast.showToast(mActivity, "未安装微信客户端");
            return;
        }
        wxApi.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        wxApi.sendReq(req);
    }

    /** WeChat's sign-in code (from the WeChat callback screen); the server trades it for the user. */
    public void getCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            done(code, "", "weixin");
        }
    }

    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        if (wbApi != null) {
            wbApi.authorizeCallback(mActivity, requestCode, resultCode, data);
        }
    }

    public void destory() {
        if (wxApi != null) {
            wxApi.detach();
        }
        iThirdPlat = null;
    }

    private void done(String account, String token, String plant) {
        if (iThirdPlat != null) {
            iThirdPlat.callBack(account, token, userBean, plant, new ThirdBean());
        }
    }
}
