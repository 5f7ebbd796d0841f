/*
 * Application base class that passes the attached base context to ContextAttacher. On creation it
 * initializes logging, SDK, module, bootstrap, toast and share helpers, then ARouter and Umeng, in
 * a fixed order, and writes one log line once they have all run.
 */
package com.dravator.basic.common.base

import android.app.Application
import android.content.Context

import startup.ModuleInitializer

import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.UMShareAPI
import com.dravator.basic.common.utils.AppBootstrap
import com.dravator.basic.common.utils.LogUtils
import com.dravator.basic.common.utils.ManifestMetaReader
import com.dravator.basic.common.utils.SdkInitializer
import com.dravator.xinhuasdk.utils.HToast

import attach.ContextAttacher

import share.ShareInitializer

open class Base2Application : Application() {
    /**
     * Calls super first, so this Application's base context is already set when
     * ContextAttacher.attach gets the same context.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        ContextAttacher.attach(base)
    }

    fun initRouter() {
        // ARouter must be initialized before any lookup through it, including the IProvider
        // services in this package.
        ARouter.init(this)
    }

    fun initUmengSdk() {
        UMShareAPI.setSmartEnable(false)
        // preInit only pre-initializes Umeng with the values read under the keys UMENG_APPKEY and
        // UMENG_CHANNEL; UMConfigure.init is not called here.
        UMConfigure.preInit(
            this,
            ManifestMetaReader.read("UMENG_APPKEY"),
            ManifestMetaReader.read("UMENG_CHANNEL")
        )
    }

    override fun onCreate() {
        // ARouter.init runs only after ShareInitializer and the helpers before it, so any ARouter
        // lookup they make comes before initialization.
        super.onCreate()
        LogUtils.init()
        SdkInitializer.init(this)
        ModuleInitializer.init(this)
        AppBootstrap.init(this)
        HToast.init(this)
        ShareInitializer().init(this)
        initRouter()
        initUmengSdk()
        LogUtils.log("Base2Application.onCreate()")
    }
}
