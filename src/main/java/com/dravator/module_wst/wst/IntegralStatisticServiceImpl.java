/*
 * Routes each points event to WstService.trackEvent under a fixed event name. The statistic map is
 * sent as its String.valueOf text.
 */
package com.dravator.module_wst.wst;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.WstService;
import com.dravator.basic.common.service.statistic.IntegralStatisticService;

import java.util.HashMap;

/** 积分埋点: the points events (sign-up, exposure, check-in, custom), sent through the MAS analytics. */
@Route(path = "/mas/service/IntegralStatisticService")
public class IntegralStatisticServiceImpl implements IntegralStatisticService {

    private WstService wstService;

    @Override
    public void init(Context context) {
        // init must run before any on… method: wstService is set only here, and each of the four
        // event methods calls through it.
        wstService = ARouter.getInstance().navigation(WstService.class);
        wstService.initAnalytics(context);
    }

    @Override
    public boolean isStatisticsEnabled() {
        // Returns true in every case, so any caller that gates on it always sends.
        return true;
    }

    @Override
    public void onCustomEvent(Context context, HashMap<String, String> statisticMap) {
        // A map {id=7} is sent as the text "{id=7}"; a null map becomes "null".
        wstService.trackEvent("custom", String.valueOf(statisticMap));
    }

    @Override
    public void onRegister(HashMap<String, String> statisticMap) {
        wstService.trackEvent("register", String.valueOf(statisticMap));
    }

    @Override
    public void onExposure(HashMap<String, String> statisticMap) {
        wstService.trackEvent("exposure", String.valueOf(statisticMap));
    }

    @Override
    public void onCheckIn(Context context, HashMap<String, String> statisticMap) {
        wstService.trackEvent("checkIn", String.valueOf(statisticMap));
    }
}
