package com.dravator;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

/**
 * ARouter keeps the first application it was started with for the whole JVM, while Robolectric
 * makes a new one for each test: a test that navigates starts it anew for its own application.
 */
public final class TestRouter {

    private TestRouter() {
    }

    public static void restart() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }
}
