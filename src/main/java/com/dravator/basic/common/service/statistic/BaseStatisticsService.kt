/*
 * Analytics contract resolved through ARouter as an IProvider, with one hook per tracked event or
 * setting. Nearly every hook has an empty default body, so an implementation overrides only what
 * it records and every other call is a silent no-op. Exactly five members are abstract:
 * onCustomEvent, onRegister, onExposure, onCheckIn and isStatisticsEnabled. IProvider's own
 * init(Context) must also be implemented. Most event hooks take a HashMap of string keys and
 * values, nullable in some hooks and not in others.
 */
package com.dravator.basic.common.service.statistic

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravator.basic.common.utils.StatisticCallback
import com.dravator.basic.common.utils.StatisticEvent
import com.dravator.basic.common.utils.StatisticListener

import java.util.HashMap

/**
 * 埋点服务基本定义
 */
interface BaseStatisticsService : IProvider {
    /**
     * Neither onResume nor onPause records anything by default, so page timing needs overrides of
     * both.
     */
    fun onResume(context: Context) {}

    fun onItemClick(itemTxt: String) {}

    fun onPause() {}

    fun onCollect(statisticMap: HashMap<String, String>?) {}

    fun onFavorite(statisticMap: HashMap<String, String>?) {}

    fun onAppUpdate() {}

    fun onDownload(statisticMap: HashMap<String, String>?) {}

    /**
     * Every implementation must supply a body here, because this method has no default. Its map is
     * non-null, unlike the nullable maps of many default hooks.
     */
    fun onCustomEvent(context: Context, statisticMap: HashMap<String, String>)

    /**
     * The default discards the callback, so only an overriding implementation keeps it;
     * removeStatisticCallback is then its counterpart.
     */
    fun setEventCallback(callback: StatisticEvent) {}

    fun setStatisticCallback(callback: StatisticCallback) {}

    fun removeStatisticCallback(callback: StatisticCallback) {}

    /**
     * Overloaded with setTag(key, value) at the end; any one-argument call, including
     * setTag(null), binds here.
     */
    fun setTag(tag: String?) {}

    fun onRegister(statisticMap: HashMap<String, String>)

    fun onContentView(contId: String, contType: String) {}

    fun onExposure(statisticMap: HashMap<String, String>)

    fun onChannelAddress(appChannel: String, address: String) {}

    fun onAppClose() {}

    fun onShareResult(statisticMap: HashMap<String, String>) {}

    fun onCommentSubmit(statisticMap: HashMap<String, String>) {}

    fun onOrder(statisticMap: HashMap<String, String>) {}

    fun onNewsClick(statisticMap: HashMap<String, String>) {}

    fun onPurchase(orderId: String?, productId: String?, price: String?) {}

    fun onLoginEvent(statisticMap: HashMap<String, String>?) {}

    fun onReadProgress(statisticMap: HashMap<String, String>?) {}

    fun onEnrollment(statisticMap: HashMap<String, String>?) {}

    /**
     * Overloaded with the no-argument onReward(); a call to onReward(null) resolves to this map
     * version.
     */
    fun onReward(statisticMap: HashMap<String, String>?) {}

    fun onQuestionAnswer(statisticMap: HashMap<String, String>?) {}

    fun onUserExit() {}

    fun onLogout() {}

    fun onActionEvent(statisticMap: HashMap<String, String>?, action: String) {}

    fun onReport(statisticMap: HashMap<String, String>?) {}

    fun onStatusChange(statisticMap: HashMap<String, String>?) {}

    fun onSubscribe(statisticMap: HashMap<String, String>?) {}

    fun onAdExposure(statisticMap: HashMap<String, String>?) {}

    fun onCheckIn(c: Context, statisticMap: HashMap<String, String>)

    /**
     * Overloaded with onSearchKeyword(HashMap?). Because this parameter is a non-null String,
     * onSearchKeyword(null) resolves to the map overload.
     */
    fun onSearchKeyword(keyword: String) {}

    fun onVideoPlay(statisticMap: HashMap<String, String>) {}

    fun onShareCancel(statisticMap: HashMap<String, String>) {}

    fun onAdClick(statisticMap: HashMap<String, String>) {}

    fun onPraise(statisticMap: HashMap<String, String>) {}

    fun onArticleRead(statisticMap: HashMap<String, String>) {}

    /**
     * The only hook that takes a read-only Map with Any values, so callers can pass values that
     * the HashMap<String, String> hooks cannot carry.
     */
    fun onCustomEventWithParams(
        c: Context,
        event: String,
        statisticMap: Map<String, Any>
    ) {}

    fun onGoalReached(statisticMap: HashMap<String, String>) {}

    fun onUserGender(userId: String?, sex: String) {}

    fun onPageMetrics(statisticMap: HashMap<String, String>?) {}

    fun onShare(statisticMap: HashMap<String, String>) {}

    fun onNetworkChange() {}

    fun onDestroy() {}

    fun onSessionStart() {}

    fun onPageExit(context: Context, owner: LifecycleOwner?, statisticMap: HashMap<String, String>) {}

    fun onDuration(start: Long, end: Long) {}

    fun onSessionReset() {}

    fun onAppLaunch() {}

    fun onAppReset() {}

    fun onTrimMemory(level: Int) {}

    fun onEventTriple(category: String?, action: String?, label: String?) {}

    fun onAppExit() {}

    fun onAppBackground() {}

    fun onEventPair(key: String?, value: String?) {}

    fun onReward() {}

    /**
     * There is no default body, so each implementation must report its enabled state. By default,
     * setEnabled below receives a flag and changes nothing.
     */
    fun isStatisticsEnabled(): Boolean

    /**
     * Takes a non-null map, while bindPageStatistics further down accepts a nullable one; both
     * default to no-ops.
     */
    fun bindPageStatisticsDefault(
        context: Context,
        owner: LifecycleOwner?,
        statisticMap: HashMap<String, String>
    ) {}

    /**
     * Either coordinate can arrive as null.
     */
    fun setLocation(latitude: Double?, longitude: Double?) {}

    fun setEnabled(enabled: Boolean) {}

    fun onStateEvent(state: Boolean, value: String?) {}

    fun onLowMemory() {}

    fun onAppForeground() {}

    fun onEventWithValue(event: String, statisticMap: HashMap<String, String>?) {}

    fun onTimedEvent(duration: Long, statisticMap: HashMap<String, String>?) {}

    fun onQuestionDetail() {}

    fun onPageRoot(statisticMap: HashMap<String, String>?) {}

    fun onSignUp(statisticMap: HashMap<String, String>?) {}

    // Hooks that AppStatisticUtils forwards besides the ones above.
    fun init2(context: Context) {}

    fun onSessionEnd() {}

    fun flushEvents() {}

    fun setChannel(channel: String?) {}

    fun setAccountInfo(accountId: String?, channel: String?) {}

    fun onCollectItem(statisticMap: HashMap<String, String>?) {}

    fun bindPageStatistics(context: Context, owner: LifecycleOwner?, statisticMap: HashMap<String, String>?) {}

    fun onBackPress() {}

    fun onPageScroll(statisticMap: HashMap<String, String>?) {}

    fun onFollow(statisticMap: HashMap<String, String>?) {}

    fun trackEvent(category: String?, action: String?, label: String?) {}

    fun setOptOut(optOut: Boolean, reason: String?) {}

    fun onScreenView(screenName: String?) {}

    fun onComment(statisticMap: HashMap<String, String>?) {}

    fun setUserProperty(key: String?, value: String?) {}

    fun onEventWithLabel(statisticMap: HashMap<String, String>?, eventId: String?) {}

    fun setDeviceInfo(deviceId: String?, customString: String?) {}

    fun onAppCreate() {}

    /**
     * Default no-op like setStatisticCallback; which of the two callback pairs does anything
     * depends on what an implementation overrides.
     */
    fun addCallback(callback: StatisticCallback) {}

    fun removeCallback(callback: StatisticCallback) {}

    fun setListener(listener: StatisticListener) {}

    fun setDebugMode(enabled: Boolean) {}

    fun setTagSet(customString: String?) {}

    fun onStart() {}

    fun onStop() {}

    fun onSearchKeyword(statisticMap: HashMap<String, String>?) {}

    fun setTag(key: String?, value: String?) {}
}
