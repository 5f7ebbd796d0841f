package com.dravator.basic.common.utils;

import com.zenbefen.android.util.LogUtil;

/** The shell's log, written to the program's log once init has run. */
public final class LogUtils {

    private static final String TAG = "dravator";
    private static boolean ready;

    private LogUtils() {
    }

    public static void init() {
        ready = true;
    }

    public static void log(String message) {
        if (ready) {
            LogUtil.d(TAG, message);
        }
    }
}
