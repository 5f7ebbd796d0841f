package com.zenbefen.android.factory.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * Helpers shared by the login screens.
 */
public class LoginBaseUtil {

    /** Keeps the window out of screenshots and screen recording while a password is typed. */
    public static void setWindowSecure(Window window, boolean secure) {
        if (window == null) {
            return;
        }
        if (secure) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
