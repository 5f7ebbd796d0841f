package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.BarUtils;
import com.zenbefen.android.util.SizeUtils;

/**
 * The screen's size in px, from the context's display metrics, and the status bar's height.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The status bar's height in dp. */
    public static int getStatusBarHeightDimen(Context context) {
        return SizeUtils.px2dp(BarUtils.getStatusBarHeight(context));
    }
}
