package com.zenbefen.android.factory.base;

import com.dravator.basic.common.base.Base2Application;

/**
 * The program's Application. It keeps itself so that static helpers (module settings, requests)
 * reach the application context; the start itself (initialisers, router, the member that an earlier
 * run kept) is Base2Application's.
 */
public class BaseApplication extends Base2Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
