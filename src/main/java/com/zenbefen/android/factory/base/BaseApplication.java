package com.zenbefen.android.factory.base;

import android.app.Application;

/**
 * The program's Application. It keeps itself so that static helpers (module settings, requests)
 * reach the application context.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
