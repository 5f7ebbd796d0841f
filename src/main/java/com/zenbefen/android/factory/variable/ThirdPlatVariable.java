package com.zenbefen.android.factory.variable;

/**
 * App ids of the outside sign-in platforms ("" when not configured).
 */
public class ThirdPlatVariable {

    public static String WEIXIN_APP_ID = "";
}
