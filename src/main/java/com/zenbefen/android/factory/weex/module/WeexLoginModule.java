/*
 * Bridges a Weex script call to the WeChat login SDK and reports the result back to the script as
 * JSON. weChatLogin stores the script's callback, creates and registers the SDK API object on
 * first use, and sends an authorization request. The answer arrives later, when other code calls
 * wxLoginCallBack with either an auth code or the cancel marker. The callback is static, so it is
 * shared across instances and the latest login call's callback receives the result. destory drops
 * the SDK registration so that the next login sets it up again.
 */
package com.zenbefen.android.factory.weex.module;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.util.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.json.JSONObject;

public class WeexLoginModule extends WXModule {
    private static final String TAG = "WeexLoginModule";
    protected IWXAPI mWApi;
    /**
     * Static so wxLoginCallBack, which is reached outside the Weex call, can find the callback
     * that weChatLogin stored, even through another module instance.
     */
    private static JSCallback wxCallBack;

    private void init() {
        mWApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), ThirdPlatVariable.WEIXIN_APP_ID, false);
        mWApi.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
    }

    @JSMethod
    public void weChatLogin(JSCallback callback) {
        if (callback == null) {
            return;
        }
        wxCallBack = callback;
        // init runs only on the first login or after destory has cleared mWApi.
        if (mWApi == null) {
            init();
        }
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope, not only the base identity.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mWApi.sendReq(req);
    }

    //登录返回的value值{"weixin_login_cancle"}
    public void wxLoginCallBack(final String code) {
        // The cancel marker produces {"loginCancel":0,"loginResult":0}, and the return stops it
        // from being reported as a code.
        if ("weixin_login_cancle".equals(code)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("loginCancel", 0);
                jsonObject.put("loginResult", 0);
                LogUtil.i(TAG, jsonObject.toString());
                wxCallBack.invokeAndKeepAlive(jsonObject.toString());
            } catch (Exception e) {

            }
            return;
        }
        try {
            if (wxCallBack != null) {
                // A real code is nested under userInfo, so code "abc" yields userInfo
                // {"code":"abc"}, loginCancel 0 and loginResult 1.
                JSONObject resultJson = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", code);
                resultJson.put("userInfo", jsonObject);
                resultJson.put("loginCancel", 0);
                resultJson.put("loginResult", 1);
                // invokeAndKeepAlive keeps the callback usable, so a later login can report
                // through it again.
                wxCallBack.invokeAndKeepAlive(resultJson.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWXUserInfo(final String access_token, final String open_id, final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + open_id;
                try {
                    String result = Util.loadUrl(url);

                    LogUtil.i("ivy", wxCallBack + "");

                    if (wxCallBack != null) {
                        JSONObject resultJson = new JSONObject();
                        JSONObject jsonObject = new JSONObject(result);
                        jsonObject.put("code", code);
                        resultJson.put("userInfo", jsonObject);
                        resultJson.put("loginCancel", 0);
                        resultJson.put("loginResult", 1);
                        wxCallBack.invokeAndKeepAlive(resultJson.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    public void destory() {
        if (mWApi != null) {
            mWApi.unregisterApp();
            // Clearing the field makes the next weChatLogin call init again.
            mWApi = null;
        }
    }
}
