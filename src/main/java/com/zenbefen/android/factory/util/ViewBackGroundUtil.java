package com.zenbefen.android.factory.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.zenbefen.android.util.ShapeUtil;

/**
 * Rounded-rectangle backgrounds: corners of radius dp, filled, outlined strokeWidth dp wide.
 */
public class ViewBackGroundUtil {

    /** fillAlpha scales the fill colour's opacity (1.0 keeps it). */
    public static Drawable myCustomShape(int radius, int fillColor, double fillAlpha, int strokeWidth, int strokeColor) {
        int alpha = (int) Math.round(Color.alpha(fillColor) * fillAlpha);
        return myCustomShape(radius, (fillColor & 0x00FFFFFF) | (alpha << 24), strokeWidth, strokeColor);
    }

    public static Drawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        return ShapeUtil.getDrawable(Util.toDip(radius), fillColor, Util.toDip(strokeWidth), strokeColor);
    }
}
