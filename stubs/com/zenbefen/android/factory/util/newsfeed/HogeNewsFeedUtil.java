package com.zenbefen.android.factory.util.newsfeed;

import android.util.Log;

/**
 * Stand-in for the news-feed recommendation service's tracking (an outside analytics service, not
 * rebuilt here): a click on a feed item is only written to the log.
 */
public class HogeNewsFeedUtil {

    public static void trackNewsClick(String id, String channelTag, String infoType) {
        Log.d("NewsFeed", "click " + id + " " + channelTag + " " + infoType);
    }
}
