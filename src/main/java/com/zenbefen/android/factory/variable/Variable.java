package com.zenbefen.android.factory.variable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.zenbefen.android.factory.base.BaseApplication;

import java.io.File;

/**
 * The app-wide state that screens share: screen size, page size, the main colour, the signed-in
 * user and the location last read. Sign-in and the settings file fill the fields at run time.
 */
public class Variable {

    /** Page size of the lists. */
    public static int DEFAULT_COUNT = 20;
    /** Screen size in px. */
    public static int WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;
    /** The main colour (settings attrs/colorScheme, set when the settings are read). */
    public static int MAIN_COLOR = Color.parseColor("#1FADE5");
    /** Alpha of the action bar background, 0..255. */
    public static int ACTIONBAR_ALPHA = 255;
    /** Changed whenever a follow state changes, so lists know to sync theirs. */
    public static long Mix12SubscribeRefreshTime = 0;
    public static boolean ListScroll2TopAction = false;
    public static boolean IS_BIND_MOBILE = false;

    public static String APP_NAME = "";
    /** Directory for downloads and pictures the app writes, ending in "/". */
    public static String FILE_PATH = filePath();

    // signed-in user
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_XY_USER_TOKEN = "";
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_NAME = "";
    public static String SETTING_USER_AVATAR = "";
    public static String SETTING_USER_MOBILE = "";
    public static String USER_REAL_NAME = "";
    public static String USER_IDENTIFICATION = "";
    public static String IDENTITY_VERIFICATION_ISVERIFY = "";
    public static String IS_EXIST_PASSWORD = "";
    public static String IS_FORCE_MOBILE_BIND = "";

    // texts and links
    public static String subscribe_button_title = "关注";
    public static String subscribed_button_title = "已关注";
    public static String SHARE_Default_Link = "";
    public static String SUBSCRIBE_IS_BROADCAST = "0";
    public static String titlePostfix = "";
    public static String briefPrefix = "";
    /** Sign of the module that takes the system back key for itself. */
    public static String InterceptSystemBackSign = "";

    // location last read
    public static String LAT = "";
    public static String LNG = "";
    public static String LOCATION_ADDRESS = "";
    public static String LOCATION_PROVINCE_NAME = "";
    public static String LOCATION_CITY_NAME = "";
    public static String LOCATION_DISTRICT_NAME = "";

    // outside platforms
    public static String GETUI_INSTALLATIONID = "";
    public static String WEIXIN_APP_ID = "";
    public static String DINGTALK_APP_ID = "";
    public static String CUSTOMER_ID = "";
    public static String CUSTOMER_KEY = "";
    public static String YOUZAN_APPID = "";
    public static String YOUZAN_APPSECRET = "";
    public static String YOUZAN_ACCESS_TOKEN = "";
    public static String YOUZAN_COOKIE_KEY = "";
    public static String YOUZAN_COOKIE_VALUE = "";
    public static String YOUZAN_OPEN_USER_ID = "";

    private static String filePath() {
        Context app = BaseApplication.getInstance();
        File dir = app == null ? new File(System.getProperty("java.io.tmpdir"), "zenbefen")
                : app.getExternalFilesDir(null) != null ? app.getExternalFilesDir(null) : app.getFilesDir();
        return dir.getAbsolutePath() + "/";
    }
}
