package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Stand-in for the live play statistics of the mix media module, whose analytics service can't
 * be had: it notes a heartbeat each minute while a live item plays and the position when it
 * stops, in the log.
 */
public class ModMixMediaUtil {

    private static final String TAG = "ModMixMediaUtil";

    public static ScheduledExecutorService onLiveStatisticsAction(Context context, final CloudStatisticsShareBean bean) {
        return ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "live " + (bean == null ? "" : bean.getId()));
            }
        }, 0, 60 * 1000);
    }

    public static void sendStatisticsLiveDisconnet(Context context, CloudStatisticsShareBean bean, long position) {
        LogUtil.i(TAG, "live end " + (bean == null ? "" : bean.getId()) + " at " + position);
    }
}
