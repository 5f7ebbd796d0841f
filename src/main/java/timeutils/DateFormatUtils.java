package timeutils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times of manuscripts as text. */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /**
     * A time given as milliseconds (text) in the pattern, "yyyy-MM-dd HH:mm" when the pattern is
     * empty; other text stays as it is.
     */
    public static String formatTime(String time, String pattern) {
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
            return time;
        }
        String format = TextUtils.isEmpty(pattern) ? "yyyy-MM-dd HH:mm" : pattern;
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(time)));
    }

    /** A time given as milliseconds (text) as "yyyy-MM-dd HH:mm"; other text stays as it is. */
    public static String formatDateTime(String time) {
        return formatTime(time, "");
    }
}
