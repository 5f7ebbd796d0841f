package com.zenbefen.android.factory.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.TimeZone;

/**
 * Reservations of programmes as events in the phone's calendar: an event titled with the
 * programme, starting at update_time (ms) and ending at endTime, with a reminder at the start.
 * Its description carries the module and the content id, which find it again.
 */
public class AppointmentUtil {

    private static final String WHERE = CalendarContract.Events.DESCRIPTION + " = ? AND "
            + CalendarContract.Events.DTSTART + " = ?";

    /** Whether the content has an event at its start. */
    public static boolean isOrder(Context context, FavorBean bean) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, WHERE + " AND " + CalendarContract.Events.DELETED + " = 0",
                args(bean.getModule_id(), bean), null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Adds the event (to the first calendar) with a reminder at its start; false when that fails. */
    public static boolean setOrderWithEndTime(Context context, String sign, FavorBean bean) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor calendars = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (calendars == null || !calendars.moveToFirst()) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendars.getLong(0));
            event.put(CalendarContract.Events.TITLE, bean.getTitle());
            event.put(CalendarContract.Events.DESCRIPTION, description(sign, bean));
            event.put(CalendarContract.Events.DTSTART, ConvertUtils.toLong(bean.getUpdate_time()));
            event.put(CalendarContract.Events.DTEND, ConvertUtils.toLong(bean.getEndTime()));
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, ConvertUtils.toLong(uri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Removes the content's event; false when there was none. */
    public static boolean cancelOrder(Context context, String sign, FavorBean bean) {
        try {
            return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, WHERE, args(sign, bean)) > 0;
        } catch (SecurityException e) {
            return false;
        }
    }

    private static String[] args(String sign, FavorBean bean) {
        return new String[]{description(sign, bean), String.valueOf(ConvertUtils.toLong(bean.getUpdate_time()))};
    }

    private static String description(String sign, FavorBean bean) {
        return sign + ":" + bean.getData_id();
    }
}
