package com.zenbefen.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between times in ms and their text in a pattern.
 */
public class DataConvertUtil {

    /** The time in ms the text gives in the pattern; 0 when it does not match. */
    public static long stringToTimestamp(String date, String pattern) {
        if (date == null || pattern == null) {
            return 0;
        }
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim());
            return parsed == null ? 0 : parsed.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String timestampToString(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMs));
    }

    public static String getNowTime(String pattern) {
        return timestampToString(System.currentTimeMillis(), pattern);
    }

    /** How long ago: "刚刚", "n分钟前", "n小时前" (same day), else the time in the pattern. */
    public static String getRefrshTime(long timeMs, String pattern) {
        long now = System.currentTimeMillis();
        long diff = now - timeMs;
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMs);
        if (diff >= 0 && today.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return timestampToString(timeMs, pattern);
    }
}
