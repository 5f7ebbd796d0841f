/*
 * Fans every statistics call out to a list of BaseStatisticsService providers found through
 * ARouter, so callers use one object in place of all of them. The singleton's constructor fills
 * the list once: at most one flavor-specific service chosen by AppFlavorChecker, then
 * IntegralStatisticService, XYCloudCoinStatisticService and OtherStatisticService, each added only
 * if ARouter returns an instance. Each overridden method loops over the list in that order. Some
 * forward to every service, and others only to services whose isStatisticsEnabled() is true at the
 * moment of the call. Besides forwarding, it keeps a start time for duration reports and two
 * lazily created sets of ids.
 */
package com.dravator.basic.common.utils;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.service.statistic.BHStatisticsService;
import com.dravator.basic.common.service.statistic.BaseStatisticsService;
import com.dravator.basic.common.service.statistic.DGStatisticsService;
import com.dravator.basic.common.service.statistic.GNHStatisticsService;
import com.dravator.basic.common.service.statistic.IntegralStatisticService;
import com.dravator.basic.common.service.statistic.JMJPTStatisticsService;
import com.dravator.basic.common.service.statistic.MASStatisticsService;
import com.dravator.basic.common.service.statistic.OtherStatisticService;
import com.dravator.basic.common.service.statistic.PZHStatisticsService;
import com.dravator.basic.common.service.statistic.SJStatisticsService;
import com.dravator.basic.common.service.statistic.XYCloudCoinStatisticService;
import com.dravator.client.count.XYCloudCountManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Callers reach the one instance through getInstance, since the constructor is private.
 */
public class AppStatisticUtils implements BaseStatisticsService {

    /**
     * Filled only by registerService, and list order is the order in which each forwarded call
     * reaches the services, with the flavor service first. It is a plain ArrayList, so registering
     * while one of the loops below iterates it would throw ConcurrentModificationException.
     */
    public final List<BaseStatisticsService> services = new ArrayList<>();

    /**
     * Volatile so that the unlocked read in getInstance never sees a reference to a partly built
     * object; being public and non-final, it can also be reassigned from outside.
     */
    public static volatile AppStatisticUtils instance = null;

    /**
     * The else-if chain registers at most one flavor service, the one for the first check that
     * matches, and isMas and isMasVariant share MASStatisticsService. If no check matches, only
     * the three common services below are tried, so the list ends with zero to four entries.
     */
    private AppStatisticUtils() {
        if (AppFlavorChecker.isJmjpt()) {
            registerService(JMJPTStatisticsService.class);
        } else if (AppFlavorChecker.isBh()) {
            registerService(BHStatisticsService.class);
        } else if (AppFlavorChecker.isPzh()) {
            registerService(PZHStatisticsService.class);
        } else if (AppFlavorChecker.isSj()) {
            registerService(SJStatisticsService.class);
        } else if (AppFlavorChecker.isDg()) {
            registerService(DGStatisticsService.class);
        } else if (AppFlavorChecker.isMas() || AppFlavorChecker.isMasVariant()) {
            registerService(MASStatisticsService.class);
        } else if (AppFlavorChecker.isGnh()) {
            registerService(GNHStatisticsService.class);
        }
        // These three are tried for every flavor and come after the flavor service, so they
        // receive each forwarded call last.
        registerService(IntegralStatisticService.class);
        registerService(XYCloudCoinStatisticService.class);
        registerService(OtherStatisticService.class);
    }

    /**
     * Double-checked locking: the unlocked null check keeps later calls lock-free, and the second
     * check inside the lock stops two threads that both saw null from building two instances. The
     * first call runs the constructor and so every ARouter lookup in it.
     */
    public static AppStatisticUtils getInstance() {
        if (instance == null) {
            synchronized (AppStatisticUtils.class) {
                if (instance == null) {
                    instance = new AppStatisticUtils();
                }
            }
        }
        return instance;
    }

    /**
     * ARouter resolves the provider for the given interface class, and a null result is dropped so
     * the loops never meet a null entry. Duplicates are not checked, so registering the same class
     * twice makes each forwarded call reach that service twice.
     */
    public final void registerService(Class<? extends BaseStatisticsService> serviceClass) {
        BaseStatisticsService service = ARouter.getInstance().navigation(serviceClass);
        if (service != null) {
            services.add(service);
        }
    }


    /**
     * init reaches every service whatever its flag, while init2 reaches only enabled ones; the
     * flag is read afresh on each call, so a service disabled when init2 runs is skipped then.
     */
    @Override
    public void init(Context context) {
        for (BaseStatisticsService service : services) {
            service.init(context);
        }
    }

    @Override
    public void init2(Context context) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.init2(context);
        }
    }


    @Override
    public void onPause() {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onPause();
        }
    }

    /**
     * onSessionStart is forwarded unconditionally but onSessionEnd below only to enabled services,
     * so a disabled service can see a start without the matching end.
     */
    @Override
    public void onSessionStart() {
        for (BaseStatisticsService service : services) {
            service.onSessionStart();
        }
    }

    @Override
    public void onSessionEnd() {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onSessionEnd();
        }
    }

    /**
     * Each service gets the same map object in list order, so a change one service makes to
     * orderInfo is seen by the ones after it. As in every loop in this class, an exception from
     * one service ends the loop and later services miss the call.
     */
    @Override
    public void onOrder(HashMap<String, String> orderInfo) {
        for (BaseStatisticsService service : services) {
            service.onOrder(orderInfo);
        }
    }

    /**
     *  Take the initiative to report latitude and longitude
     * */
    public void reportLocation(AddressInfo addressInfo) {
        // A null addressInfo does nothing. Any Exception from the getters or from the services is
        // caught and printed, so this method does not pass one on to its caller; the primitive
        // doubles are boxed to Double for setLocation.
        try{
            if(addressInfo != null){
                //report your location
                double latitude = addressInfo.getLatitude();
                double longitude = addressInfo.getLongitude();
                setLocation(latitude, longitude);
            }
        }catch (Exception e){
            e.printStackTrace();

        }

    }

    /**
     * 设置经纬度
     * @param latitude 纬度
     * @param longitude 经度
     */
    @Override
    public void setLocation(Double latitude, Double longitude){
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.setLocation(latitude,longitude);
        }
    }



    // 汇总类自身不做统计，只转发给各统计服务
    @Override
    public boolean isStatisticsEnabled() {
        // The false result has no effect on the loops in this class, which test each child
        // service's flag and never this one.
        return false;
    }

    /**
     * startTime is reset before the channel is read, so reportDuration measures from the latest
     * initChannel call even when no channel is found.
     */
    public void initChannel() {
        startTime = new Date().getTime();
        String channel = ManifestMetaReader.read("UMENG_CHANNEL");
        // Without the UMENG_CHANNEL meta value, the channel is left unchanged. The value found goes
        // to each enabled service as its channel.
        if (channel != null) {
            setChannel(channel);
        }
    }

    /**
     * flushEvents skips the flag check, so disabled services are asked to flush as well.
     */
    @Override
    public void flushEvents() {
        for (BaseStatisticsService service : services) {
            service.flushEvents();
        }
    }

    @Override
    public void setChannel(String channel) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.setChannel(channel);
        }
    }

    /**
     * Foreground and background notices reach every service regardless of the flag, unlike onStart
     * and onStop further down, which are gated.
     */
    @Override
    public void onAppForeground() {
        for (BaseStatisticsService service : services) {
            service.onAppForeground();
        }
    }

    @Override
    public void onAppBackground() {
        for (BaseStatisticsService service : services) {
            service.onAppBackground();
        }
    }

    @Override
    public void onLoginEvent(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onLoginEvent(map);
        }
    }

    /**
     * onLogout is unconditional while onLoginEvent above is gated, so a disabled service can
     * receive a logout without having received the login.
     */
    @Override
    public void onLogout() {
        for (BaseStatisticsService service : services) {
            service.onLogout();
        }
    }

    @Override
    public void setAccountInfo(String accountId, String channel) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.setAccountInfo(accountId, channel);
        }
    }

    @Override
    public void onRegister(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onRegister(map);
        }
    }

    @Override
    public void onSignUp(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onSignUp(map);
        }
    }

    @Override
    public void onSearchKeyword(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onSearchKeyword(map);
        }
    }

    @Override
    public void onCollectItem(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onCollectItem(map);
        }
    }

    /**
     * onCheckIn, like onNewsClick and trackEvent below, is forwarded to every service, enabled or
     * not.
     */
    @Override
    public void onCheckIn(Context context,HashMap<String, String> paramsMap) {
        for (BaseStatisticsService service : services) {
            service.onCheckIn(context,paramsMap);
        }
    }

    @Override
    public void onFavorite(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onFavorite(map);
        }
    }

    @Override
    public void onNewsClick(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            service.onNewsClick(map);
        }
    }

    @Override
    public void bindPageStatistics(Context context, LifecycleOwner owner, HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) {
                service.bindPageStatistics(context, owner, map);
            }
        }
    }

    @Override
    public void onBackPress() {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onBackPress();
        }
    }

    @Override
    public void onPageScroll(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onPageScroll(map);
        }
    }

    @Override
    public void onFollow(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onFollow(map);
        }
    }

    @Override
    public void onExposure(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onExposure(map);
        }
    }

    @Override
    public void onVideoPlay(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onVideoPlay(map);
        }
    }

    @Override
    public void onAdExposure(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onAdExposure(map);
        }
    }

    @Override
    public void onAdClick(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onAdClick(map);
        }
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        for (BaseStatisticsService service : services) {
            service.trackEvent(category, action, label);
        }
    }

    @Override
    public void onStatusChange(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onStatusChange(map);
        }
    }

    @Override
    public void onGoalReached(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onGoalReached(map);
        }
    }

    @Override
    public void onQuestionAnswer(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onQuestionAnswer(map);
        }
    }

    @Override
    public void onShareResult(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onShareResult(map);
        }
    }

    @Override
    public void onReward(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onReward(map);
        }
    }

    @Override
    public void onSubscribe(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onSubscribe(map);
        }
    }

    @Override
    public void onReport(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onReport(map);
        }
    }

    /**
     * Opt-out skips the flag check, so the setting reaches even services that currently skip the
     * gated events.
     */
    @Override
    public void setOptOut(boolean optOut, String reason) {
        for (BaseStatisticsService service : services) {
            service.setOptOut(optOut, reason);
        }

    }

    @Override
    public void onDownload(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            service.onDownload(map);
        }
    }

    @Override
    public void onScreenView(String screenName) {
        for (BaseStatisticsService service : services) {
            service.onScreenView(screenName);
        }
    }

    /**
     * onComment is unconditional while onCommentSubmit below is gated; onCollect and onCollectItem
     * differ in the same way.
     */
    @Override
    public void onComment(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            service.onComment(map);
        }
    }

    @Override
    public void onCommentSubmit(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onCommentSubmit(map);
        }
    }

    @Override
    public void onAppLaunch() {
        for (BaseStatisticsService service : services) {
            service.onAppLaunch();
        }
    }

    @Override
    public void onAppUpdate() {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onAppUpdate();
        }
    }

    @Override
    public void setTag(String key, String value) {
        for (BaseStatisticsService service : services) {
            service.setTag(key, value);
        }
    }

    @Override
    public void onCollect(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            service.onCollect(map);
        }
    }

    @Override
    public void onPraise(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onPraise(map);
        }
    }

    @Override
    public void onUserExit() {
        for (BaseStatisticsService service : services) {
            service.onUserExit();
        }
    }

    @Override
    public void onPageExit(Context context, LifecycleOwner owner, HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onPageExit(context,owner, map);
        }
    }

    @Override
    public void onTimedEvent(long eventId, HashMap<String, String> attributes) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onTimedEvent(eventId, attributes);
        }
    }

    @Override
    public void onEventWithValue(String eventId, HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onEventWithValue(eventId, map);
        }
    }

    @Override
    public void setUserProperty(String key, String value) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.setUserProperty(key, value);
        }
    }

    @Override
    public void onCustomEvent(Context context, HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onCustomEvent(context,map);
        }
    }

    @Override
    public void onEventWithLabel(HashMap<String, String> map, String eventId) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onEventWithLabel(map, eventId);
        }
    }

    @Override
    public void setDeviceInfo(String deviceId, String customString) {
        for (BaseStatisticsService service : services) {
            service.setDeviceInfo(deviceId, customString);
        }
    }

    @Override
    public void onCustomEventWithParams(Context context, String eventId, Map<String, ?> eventArgs) {
        for (BaseStatisticsService service : services) {
            service.onCustomEventWithParams(context, eventId, eventArgs);
        }
    }

    @Override
    public void onAppCreate() {
        for (BaseStatisticsService service : services) {
            service.onAppCreate();
        }
    }

    /**
     * addCallback and removeCallback both skip the flag check, so a callback is removed from the
     * same services it was added to as long as the list has not changed in between.
     */
    @Override
    public void addCallback(StatisticCallback callback) {
        for (BaseStatisticsService service : services) {
            service.addCallback(callback);
        }
    }

    @Override
    public void removeCallback(StatisticCallback callback) {
        for (BaseStatisticsService service : services) {
            service.removeCallback(callback);
        }
    }

    @Override
    public void setListener(StatisticListener listener) {
        for (BaseStatisticsService service : services) {
            service.setListener(listener);
        }
    }

    @Override
    public void setDebugMode(boolean enabled) {
        for (BaseStatisticsService service : services) {
            service.setDebugMode(enabled);
        }
    }

    @Override
    public void setTagSet(String customString) {
        for (BaseStatisticsService service : services) {
            service.setTagSet(customString);
        }
    }

    /**
     * onDestroy is gated, so a service disabled at this point is not told, even though init
     * reached it.
     */
    @Override
    public void onDestroy() {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onDestroy();
        }
    }

    @Override
    public void onNetworkChange() {
        for (BaseStatisticsService service : services) {
            service.onNetworkChange();
        }
    }

    /**
     * Only enabled services receive durations; in this class reportDuration is the caller.
     */
    @Override
    public void onDuration(long duration, long value) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onDuration(duration, value);
        }
    }

    @Override
    public void onPurchase(String productId, String priceAmount, String currencyType) {
        for (BaseStatisticsService service : services) {
            service.onPurchase(productId, priceAmount, currencyType);
        }
    }

    @Override
    public void onShareCancel(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onShareCancel(map);
        }
    }

    @Override
    public void onLowMemory() {
        for (BaseStatisticsService service : services) {
            service.onLowMemory();
        }
    }

    /**
     * The level value goes unchanged to every service, enabled or not.
     */
    @Override
    public void onTrimMemory(int level) {
        for (BaseStatisticsService service : services) {
            service.onTrimMemory(level);
        }
    }

    // 已访问新闻的id集合
    public HashSet<String> visitNewsIds;

    /**
     * Creates the set on first use and hands that set object to XYCloudCountManager once, at
     * creation; later adds and removes go to the same object and do not call the manager again.
     * Adding an id already present leaves the set unchanged.
     */
    public void addVisitNewsId(String id) {
        if (visitNewsIds == null) {
            visitNewsIds = new HashSet<>();
            // 将该集合设置给统计组件
            XYCloudCountManager.INSTANCE.setVisitNewsIds(visitNewsIds);
        }
        visitNewsIds.add(id);
    }

    /**
     * Before the first addVisitNewsId no set exists, so removal does nothing.
     */
    public void removeVisitNewsId(String id) {
        if (visitNewsIds != null) {
            visitNewsIds.remove(id);
        }
    }

    /**
     * False for every id until the first addVisitNewsId creates the set.
     */
    public boolean isVisitNewsId(String id) {
        return visitNewsIds != null && visitNewsIds.contains(id);
    }

    /**
     * Created on the first addExtraId, so isExtraId is false before then; unlike visitNewsIds,
     * this set is not passed to XYCloudCountManager.
     */
    public HashSet<String> extraIds;

    public void addExtraId(String id) {
        if (extraIds == null) {
            extraIds = new HashSet<>();
        }
        extraIds.add(id);
    }

    public boolean isExtraId(String id) {
        return extraIds != null && extraIds.contains(id);
    }


    // 统计开始时间
    public long startTime = 0L;

    /**
     * Elapsed time is now minus startTime in milliseconds, passed as the second argument with
     * startTime as the first: startTime 1000 and now 4000 call onDuration(1000, 3000). If
     * initChannel never ran, startTime is 0 and the elapsed value equals the current epoch time in
     * milliseconds.
     */
    public void reportDuration() {
        Date date = new Date();
        long duration = date.getTime() - startTime;
        onDuration(startTime, duration);
    }


    /**
     * onStart and onStop both check the flag, so a service's state at each call decides whether it
     * sees that half of the pair.
     */
    @Override
    public void onStart() {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onStart();
        }
    }

    @Override
    public void onStop() {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onStop();
        }
    }


    /**
     * Gated like onShareResult and onShareCancel, so at any moment these three share reports reach
     * the same enabled services.
     */
    @Override
    public void onShare(HashMap<String, String> map) {
        for (BaseStatisticsService service : services) {
            if (service.isStatisticsEnabled()) service.onShare(map);
        }
    }

}
