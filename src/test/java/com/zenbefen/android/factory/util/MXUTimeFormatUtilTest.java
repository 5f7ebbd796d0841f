/*
 * Tests MXUTimeFormatUtil.getChangeChengTime on epoch-second strings near now, on a timestamp from
 * last year, and on text that is not a number.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class MXUTimeFormatUtilTest {

    private static String secondsAgo(long seconds) {
        // Gives a Unix time in seconds, as a string, the given number of seconds before now.
        return String.valueOf(System.currentTimeMillis() / 1000 - seconds);
    }

    @Test
    public void recentTimesAreRelativeAndOldOnesAreDates() {
        assertEquals("刚刚", MXUTimeFormatUtil.getChangeChengTime(secondsAgo(5)));
        assertEquals("5分钟前", MXUTimeFormatUtil.getChangeChengTime(secondsAgo(5 * 60 + 10)));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.MONTH, Calendar.MARCH);
        lastYear.set(Calendar.DAY_OF_MONTH, 4);
        String expected = lastYear.get(Calendar.YEAR) + "-03-04";
        // This value is in milliseconds, unlike secondsAgo, and must come out as a year-month-day
        // date.
        assertEquals(expected, MXUTimeFormatUtil.getChangeChengTime(String.valueOf(lastYear.getTimeInMillis())));
        // Text that is not a timestamp is returned unchanged.
        assertEquals("2024-01-01 10:00", MXUTimeFormatUtil.getChangeChengTime("2024-01-01 10:00"));
    }
}
