package com.zenbefen.android.factory.base;

import com.dravator.basic.common.base.Base2Application;
import com.zenbefen.android.factory.adapter.WeexHttpAdapter;
import com.zenbefen.android.factory.component.HGWXAudioPlayer;
import com.zenbefen.android.factory.component.HGWXRichText;
import com.zenbefen.android.factory.component.HGWXVideoPlayer;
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
 * reach the application context; the start (initialisers, router, the member that an earlier run
 * kept) is Base2Application's, then the Weex engine.
 */
public class BaseApplication extends Base2Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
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
