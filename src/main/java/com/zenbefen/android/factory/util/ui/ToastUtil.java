package com.zenbefen.android.factory.util.ui;

import android.content.Context;

import com.zenbefen.android.util.CustomToast;

/**
 * A short message to the user.
 */
public class ToastUtil {

    public static void showToast(Context context, String message) {
        CustomToast.showToast(context, message);
    }
}
