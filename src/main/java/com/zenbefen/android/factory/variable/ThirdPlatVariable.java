package com.zenbefen.android.factory.variable;

/**
 * App ids of the third-party sign-in platforms.
 */
public class ThirdPlatVariable {

    public static String WEIXIN_APP_ID = "";
    public static String QQ_APP_ID = "";
}
