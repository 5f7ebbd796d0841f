package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.util.Log;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;

/**
 * Stand-in for the content statistics service (an outside analytics service, not rebuilt here):
 * an event on an item is only written to the log.
 */
public class CloudStatisticsUtil {

    public static void sendContent(Context context, CloudStatisticsShareBean bean, String event) {
        Log.d("CloudStatistics", event + " " + bean.getModule_id() + "/" + bean.getId());
    }
}
