package com.zenbefen.android.factory.base;

import android.app.Application;

import com.zenbefen.android.factory.adapter.WeexHttpAdapter;
import com.zenbefen.android.factory.component.HGWXAudioPlayer;
import com.zenbefen.android.factory.component.HGWXRichText;
import com.zenbefen.android.factory.component.HGWXVideoPlayer;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.weex.module.WeexAudioPlayerModule;
import com.zenbefen.android.factory.weex.module.WeexFileManagerModule;
import com.zenbefen.android.factory.weex.module.WeexInteractiveModule;
import com.zenbefen.android.factory.weex.module.WeexLoginModule;
import com.zenbefen.android.factory.weex.module.WeexRequestModule;
import com.zenbefen.android.util.LogUtil;

import org.apache.weex.InitConfig;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.common.WXException;

/**
 * The program's Application. It keeps itself so that static helpers (module settings, requests)
 * reach the application context, and brings back the member that an earlier run kept.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MemberManager.restore(this);
        initWeex();
    }

    /** The Weex engine with the app's HTTP adapter, and the native modules and components pages use. */
    private void initWeex() {
        WXSDKEngine.initialize(this, new InitConfig.Builder().setHttpAdapter(new WeexHttpAdapter()).build());
        try {
            WXSDKEngine.registerModule("interactive", WeexInteractiveModule.class);
            WXSDKEngine.registerModule("login", WeexLoginModule.class);
            WXSDKEngine.registerModule("request", WeexRequestModule.class);
            WXSDKEngine.registerModule("audio", WeexAudioPlayerModule.class);
            WXSDKEngine.registerModule("fileManager", WeexFileManagerModule.class);
            WXSDKEngine.registerComponent("hgaudio", HGWXAudioPlayer.class);
            WXSDKEngine.registerComponent("hgrichtext", HGWXRichText.class);
            WXSDKEngine.registerComponent("hgvideo", HGWXVideoPlayer.class);
        } catch (WXException e) {
            LogUtil.e("BaseApplication", "Weex registration failed", e);
        }
    }
}
