/*
 * Parses the text, turns seconds into milliseconds, then tries the labels from the nearest range
 * to the farthest; sameDay compares calendar dates in the device's default time zone.
 */
package com.zenbefen.android.factory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a publish time relative to now: 刚刚, N分钟前, N小时前, 昨天 HH:mm, MM-dd HH:mm this year,
 * else yyyy-MM-dd. The time is Unix seconds (or milliseconds) as text; other text is shown as it is.
 */
public class MXUTimeFormatUtil {

    public static String getChangeChengTime(String createTime) {
        if (createTime == null || createTime.trim().isEmpty()) {
            return "";
        }
        long millis;
        try {
            millis = Long.parseLong(createTime.trim());
        } catch (NumberFormatException e) {
            return createTime;
        }
        // Values below 10^11 are taken as seconds: 1700000000 becomes 1700000000000 ms, while a
        // present-day millisecond value already exceeds 10^11.
        if (millis < 100000000000L) {
            millis *= 1000;
        }
        long now = System.currentTimeMillis();
        long diff = now - millis;
        // A time in the future gives a negative diff and also lands here as 刚刚.
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Date date = new Date(millis);
        // Less than 24 hours ago but on an earlier date falls through to the yesterday check:
        // 23:00 seen at 01:00 the next day shows 昨天 23:00, not 2小时前.
        if (diff < 24 * 60 * 60 * 1000L && sameDay(then, today)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // A clone, so that today keeps the current date for the year check below.
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, yesterday)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
