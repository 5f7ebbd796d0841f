/*
 * Implements WstService by handing event, page, user-id and duration tracking straight to the
 * AnalyticsTracker singleton, and by configuring and starting the AnalysysAgent SDK in
 * initAnalytics. The @Route path lets ARouter hand this class to callers that look the service up
 * by that path. The methods share no state of their own beyond those SDK singletons, and init
 * leaves all setup to initAnalytics.
 */
package com.dravator.module_wst.wst;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.dravator.basic.common.service.WstService;
import com.dravator.basic.common.utils.ManifestMetaReader;

import app.config.flavor.AppConfig;


import analytics.AnalyticsTracker;

@Route(path = "/mas/service/WstService")
public class WstServiceImpl implements WstService {

    /**
     * Does no work; a caller that wants analytics started must call initAnalytics instead.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void trackEvent(String event , String message) {
        AnalyticsTracker.getInstance().trackEvent(event ,message);
    }

    @Override
    public void trackPage(String page , String message) {
        AnalyticsTracker.getInstance().trackPage(page ,message);
    }

    @Override
    public void setUserId(String userId) {
        AnalyticsTracker.getInstance().setUserId(userId);
    }

    @Override
    public void initAnalytics(Context context) {
        AnalysysConfig config = new AnalysysConfig();
        config.setAppKey(AppConfig.getAppKey());
        AnalysysAgent.setDebugMode(context, 2);
        // The channel is read from the manifest meta-data entry with this key rather than from
        // AppConfig.
        config.setChannel(ManifestMetaReader.read("UMENG_CHANNEL"));
        // 是否自动关联用户信息
        config.setAutoProfile(true);
        // 是否自动时间校准
        config.setAllowTimeCheck(true);
        // 设置自动时间纠正时间最大间隔时间
        config.setMaxDiffTimeInterval(5 * 60L);
        // 设置是否自动采集页面名称
        config.setAutoTrackPageView(true);
        // 设置是否自动采集Fragment类型页面名称
        config.setAutoTrackFragmentPageView(true);
        // 设置是否自动采集元素点击事件
        config.setAutoTrackClick(true);
        AnalysysAgent.init(context, config);
        AnalysysAgent.setUploadURL(context,"https://data.example/apmdatareceive/sdk/");
    }

    @Override
    public void trackDuration(String title, long duration) {
        AnalyticsTracker.getInstance().trackDuration(title, duration);
    }
}
