package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

/**
 * Applies the app's images and coloured backgrounds to views.
 */
public class ThemeUtil {

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void setImageResource(Context context, ImageView view, int resId) {
        if (view != null) {
            view.setImageDrawable(ContextCompat.getDrawable(context != null ? context : view.getContext(), resId));
        }
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(BaseApplication.getInstance(), resId);
    }

    /** An outline of the colour (1 dp) with rounded corners (radius in px) behind the view. */
    public static void setStrokeBg(View view, int color, int radius) {
        if (view != null) {
            view.setBackground(ShapeUtil.getDrawable(radius, Color.TRANSPARENT, SizeUtils.dp2px(1), color));
        }
    }

    /** A fill of the colour with rounded corners (radius in px) behind the view. */
    public static void setSolideBg(View view, int color, int radius) {
        if (view != null) {
            view.setBackground(ShapeUtil.getDrawable(radius, color));
        }
    }
}
