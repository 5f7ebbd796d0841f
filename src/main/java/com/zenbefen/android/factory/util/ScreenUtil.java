package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.BarUtils;
import com.zenbefen.android.util.SizeUtils;

/**
 * Screen measures.
 */
public class ScreenUtil {

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The status bar's height in dp. */
    public static int getStatusBarHeightDimen(Context context) {
        return SizeUtils.px2dp(BarUtils.getStatusBarHeight(context));
    }
}
