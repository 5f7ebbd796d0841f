package util;

import android.util.Log;

/** Error lines of the media-review shell in the system log. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void logError(String message) {
        Log.e("dravator", message);
    }
}
