package com.zenbefen.android.factory.util;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtil {

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
