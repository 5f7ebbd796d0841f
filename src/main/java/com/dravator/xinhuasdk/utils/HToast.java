package com.dravator.xinhuasdk.utils;

import android.app.Application;

/** Toasts of the shell: keeps the application they are shown on. */
public final class HToast {

    private static Application application;

    private HToast() {
    }

    public static void init(Application app) {
        application = app;
    }
}
