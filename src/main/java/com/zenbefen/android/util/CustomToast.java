package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user. The type says the kind of message (0 plain, 100 failure,
 * 101 success, 102 warning; Toast.LENGTH_LONG shows it longer); all show as a toast.
 */
public class CustomToast {

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int type) {
        if (context != null) {
            showToast(context, context.getString(resId), type);
        }
    }

    public static void showToast(Context context, String message, int type) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        int length = type == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context.getApplicationContext(), message, length).show();
    }
}
