package com.zenbefen.android.factory.util;

import android.content.Context;

/**
 * The screen's size in px, from the context's display metrics.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
