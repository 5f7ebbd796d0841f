package com.zenbefen.android.lib.module;

import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.util.SizeUtils;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.json.JSONException;
import org.json.JSONObject;

/** Base of the app's Weex modules: what every page may ask of the device. */
public class HGLCommonWeexModule extends WXModule {

    /** The status bar height and the screen width, in dp. */
    @JSMethod
    public void getSystemInfo(JSCallback jsCallback) {
        if (jsCallback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("statusbar_height", String.valueOf(ScreenUtil.getStatusBarHeightDimen(mWXSDKInstance.getContext())));
            json.put("screenWidth", String.valueOf(SizeUtils.px2dp(mWXSDKInstance.getContext().getResources().getDisplayMetrics().widthPixels)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        jsCallback.invokeAndKeepAlive(json.toString());
    }
}
