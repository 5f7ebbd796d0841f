package com.zenbefen.android.factory.member;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * The signed-in member: kept in {@link Variable} for every screen and in the preferences, and
 * announced with the event "AUTHORITY_LOGIN_SUCCESS" on login.
 */
public class MemberManager {

    public static final String KEY_TOKEN = "member_access_token";
    public static final String KEY_ID = "member_id";
    public static final String KEY_NAME = "member_name";
    public static final String KEY_AVATAR = "member_avatar";
    public static final String KEY_MOBILE = "member_mobile";

    /** A login succeeded with this member: keeps it and tells the other screens. */
    public static void onUserLogin(Context context, UserBean userBean) {
        onUserInfoUpdate(context, userBean);
        EventUtil.getInstance().post("member", "AUTHORITY_LOGIN_SUCCESS", null);
    }

    /**
     * Keeps the member's details. A missing token (member-info answers carry none) leaves the
     * current one.
     */
    public static void onUserInfoUpdate(Context context, UserBean userBean) {
        if (userBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(userBean.getAccess_token())) {
            Variable.SETTING_USER_TOKEN = userBean.getAccess_token();
        }
        Variable.SETTING_USER_ID = valueOf(userBean.getMember_id());
        Variable.SETTING_USER_NAME = valueOf(userBean.getMember_name());
        Variable.SETTING_USER_AVATAR = valueOf(userBean.getAvatar());
        Variable.SETTING_USER_MOBILE = valueOf(userBean.getMobile());
        Variable.IS_BIND_MOBILE = !TextUtils.isEmpty(userBean.getMobile());
        SharedPreferenceService prefs = SharedPreferenceService.getInstance(context);
        prefs.put(KEY_TOKEN, Variable.SETTING_USER_TOKEN);
        prefs.put(KEY_ID, Variable.SETTING_USER_ID);
        prefs.put(KEY_NAME, Variable.SETTING_USER_NAME);
        prefs.put(KEY_AVATAR, Variable.SETTING_USER_AVATAR);
        prefs.put(KEY_MOBILE, Variable.SETTING_USER_MOBILE);
    }

    /** At start: the member kept by an earlier run, back into {@link Variable}. */
    public static void restore(Context context) {
        SharedPreferenceService prefs = SharedPreferenceService.getInstance(context);
        Variable.SETTING_USER_TOKEN = prefs.get(KEY_TOKEN, "");
        Variable.SETTING_USER_ID = prefs.get(KEY_ID, "");
        Variable.SETTING_USER_NAME = prefs.get(KEY_NAME, "");
        Variable.SETTING_USER_AVATAR = prefs.get(KEY_AVATAR, "");
        Variable.SETTING_USER_MOBILE = prefs.get(KEY_MOBILE, "");
        Variable.IS_BIND_MOBILE = !TextUtils.isEmpty(Variable.SETTING_USER_MOBILE);
    }

    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN);
    }

    private static String valueOf(String text) {
        return text == null ? "" : text;
    }
}
