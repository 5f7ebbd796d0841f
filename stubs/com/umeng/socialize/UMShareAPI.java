package com.umeng.socialize;

/**
 * Stand-in for Umeng's share SDK (not served): the program only switches its smart mode before
 * the Umeng pre-init. It keeps the setting and shares nothing.
 */
public final class UMShareAPI {

    private static boolean smartEnable = true;

    private UMShareAPI() {
    }

    public static void setSmartEnable(boolean enable) {
        smartEnable = enable;
    }
}
