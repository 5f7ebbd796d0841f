/*
 * Reads strings and colours through BaseApplication.getInstance(), so these calls work only once
 * that instance exists. setVisibility quietly skips a null view.
 */
package com.zenbefen.android.util;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * The app's resources without a Context at hand.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * ContextCompat picks the right colour lookup for the running API level.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getInstance(), resId);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
