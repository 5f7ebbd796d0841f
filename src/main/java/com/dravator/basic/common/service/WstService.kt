package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/** Analytics of the MAS module: events, pages, durations and the user, after initAnalytics. */
interface WstService : IProvider {
    fun initAnalytics(context: Context)

    fun trackEvent(event: String, message: String)

    fun trackPage(page: String, message: String)

    fun setUserId(userId: String)

    fun trackDuration(title: String, duration: Long)
}
