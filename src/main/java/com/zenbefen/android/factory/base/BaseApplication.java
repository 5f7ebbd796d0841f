package com.zenbefen.android.factory.base;

import android.app.Application;

import com.zenbefen.android.factory.member.MemberManager;

/**
 * The program's Application. It keeps itself so that static helpers (module settings, requests)
 * reach the application context, and brings back the member that an earlier run kept.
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
        MemberManager.restore(this);
    }
}
