/*
 * Sets the status bar colour of the activity given at construction; on systems older than Lollipop
 * it does nothing.
 */
package com.zenbefen.android.factory.ui.views;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

/**
 * Colours the status bar of one activity.
 */
public class SystemBarTintManager {

    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintColor(int color) {
        // Window.setStatusBarColor exists only from API 21, so older systems keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(color);
        }
    }
}
