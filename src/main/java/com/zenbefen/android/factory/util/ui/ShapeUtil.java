package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.Drawable;

/**
 * Rounded-rectangle backgrounds drawn in code.
 */
public class ShapeUtil {

    /** Filled with the colour, corners of that radius (px). */
    public static Drawable getDrawable(int radius, int color) {
        return com.zenbefen.android.util.ShapeUtil.getDrawable(radius, color);
    }
}
