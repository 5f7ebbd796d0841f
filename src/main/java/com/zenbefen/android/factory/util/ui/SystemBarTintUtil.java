package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

/**
 * Status bar helpers: dark or light icons, and the tint colour.
 */
public class SystemBarTintUtil {

    /** Dark status bar icons, for light screens. */
    public static void StatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /** Light status bar icons, for dark screens (players). */
    public static void StatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    public static void setSystemBarTintManagerColor(SystemBarTintManager manager, int color) {
        if (manager != null) {
            manager.setStatusBarTintColor(color);
        }
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
