/*
 * Names the steps of a login flow as string tags: login, registration by email or mobile, password
 * recovery and password setting. It also holds the setting_ keys under which values travel between
 * those steps, and a fade duration.
 */
package com.zenbefen.android.factory.constants;

public class CompLoginStyle8Constants {
    /**
     * Each tag's value equals its field name, so a tag compared or logged as a string reads back
     * as the constant.
     */
    public static final String LOGIN = "LOGIN";
    public static final String REGISTER = "REGISTER";
    public static final String REGISTER_TO_EMAIL = "REGISTER_TO_EMAIL";
    public static final String REGISTER_TO_MOBILE = "REGISTER_TO_MOBILE";
    public static final String FORGET_BY_EMAIL = "FORGET_BY_EMAIL";
    public static final String FORGET_BY_MOBILE = "FORGET_BY_MOBILE";

    public static final String LOGIN_TO_ACCOUNT = "LOGIN_TO_ACCOUNT";
    public static final String LOGIN_TO_MOBILE = "LOGIN_TO_MOBILE";
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String PWD_SETTING = "PWD_SETTING";
    public static final String PWD_SETTING_SUCCESS = "PWD_SETTING_SUCCESS";
    /**
     * Given as 400, which reads as milliseconds when passed to an Android animation duration.
     */
    public static final int ALPHA_ANIM_DURARION = 400;

    /**
     * Lowercase keys, unlike the uppercase step tags above; each value equals its field name.
     */
    public static final String setting_type = "setting_type";
    public static final String setting_plat_type = "setting_plat_type";
    public static final String setting_plat_member_id = "setting_plat_member_id";
    public static final String setting_account = "setting_account";
    public static final String setting_account_type = "setting_account_type";
    public static final String setting_verify = "setting_verify";
}
