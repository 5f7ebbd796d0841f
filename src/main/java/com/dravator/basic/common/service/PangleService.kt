/*
 * ARouter provider contract: initAds receives the Application, and showSplashAd gets a parent
 * FrameLayout, a Context and an Activity for a splash ad.
 */
package com.dravator.basic.common.service

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.FrameLayout

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 穿山甲服务
 */
interface PangleService : IProvider {
    fun initAds(application: Application)

    fun showSplashAd(parentView: FrameLayout, context: Context, activity: Activity)
}
