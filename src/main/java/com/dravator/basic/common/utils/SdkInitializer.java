package com.dravator.basic.common.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** Starts the SDKs that the screens use without a route: AndroidUtilCode (toasts, bars, sizes). */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Application application) {
        Utils.init(application);
    }
}
