/*
 * Exposes POST and PUT to Weex scripts and forwards each one to the app-wide DataRequestUtil
 * instance, with the script's callback wired to both the success and the error listener. Both
 * methods run on the UI thread and take the same arguments. The success and error bodies reach the
 * same callback unchanged, so the script must tell the outcomes apart from the content itself.
 */
package com.zenbefen.android.factory.weex.module;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.lib.module.HGLCommonWeexModule;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;

public class WeexRequestModule extends HGLCommonWeexModule {

    @JSMethod(uiThread = true)
    public void POST(String url, HashMap<String, Object> param, final JSCallback callback) {
        // If the callback, the url or the parameters are missing, nothing is sent and the script
        // never hears back.
        if (callback != null && !TextUtils.isEmpty(url) && param != null) {
            DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String content) {
                    callback.invokeAndKeepAlive(content);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String content) {
                    // Error text goes to the same callback as success.
                    callback.invokeAndKeepAlive(content);
                }
            }, param);
        }
    }

    @JSMethod(uiThread = true)
    public void PUT(String url, HashMap<String, Object> param, final JSCallback callback) {
        // Same guard as POST, so bad input is dropped silently here as well.
        if (callback != null && !TextUtils.isEmpty(url) && param != null) {
            DataRequestUtil.getInstance(BaseApplication.getInstance()).put(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String content) {
                    callback.invokeAndKeepAlive(content);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String content) {
                    callback.invokeAndKeepAlive(content);
                }
            }, param);
        }
    }
}
