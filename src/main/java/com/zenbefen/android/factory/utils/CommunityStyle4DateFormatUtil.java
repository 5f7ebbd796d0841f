/*
 * Formats a timestamp as relative text from string resources: under a minute gives "just now",
 * under an hour gives minutes, under a day gives hours, and up to three days gives days; anything
 * older gives a calendar date in the given pattern.
 */
package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommunityStyle4DateFormatUtil {
    /**
     * The input is in seconds and is multiplied by 1000 to give milliseconds; empty input yields
     * "".
     */
    public static String formatStampTime(String timeStampStr){
        if (Util.isEmpty(timeStampStr)){
            return "";
        }
        return formatTime(ConvertUtils.toLong(timeStampStr)*1000);
    }

    /**
     *
     * @param timeUnix 以ms为单位
     */
    public static String formatTime(long timeUnix) {
        return formatTime(timeUnix, "yyyy年MM月dd日");
    }

    /**
     * 格式化时间
     */
    public static String formatTime(long timeUnix, String formatter) {
        // A zero timestamp is shown as "just now" rather than as a date.
        if (timeUnix == 0) {
            return ResourceUtils.getString(R.string.time_justnow);
        }
        // A timestamp in the future makes this negative, so mins is below 1 and the result is
        // "just now".
        long time = System.currentTimeMillis() - timeUnix;

        long mins = time / 1000 / 60;

        if (mins < 60) {
            if (mins < 1) {
                return ResourceUtils.getString(R.string.time_justnow);
            }
            return mins + ResourceUtils.getString(R.string.time_mins_ago);
        }

        long hour = mins / 60;
        if (hour < 24) {
            return hour + ResourceUtils.getString(R.string.time_hour_ago);
        }

        // Integer division truncates, e.g. 95 hours gives day 3 and "3" plus the days-ago text,
        // while 96 hours gives day 4 and falls through to the date.
        long day = hour / 24;
        if (day <= 3) {
            return day + ResourceUtils.getString(R.string.time_day_ago);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatter, Locale.CHINA);
        return dateFormat.format(new Date(timeUnix));
    }
}
