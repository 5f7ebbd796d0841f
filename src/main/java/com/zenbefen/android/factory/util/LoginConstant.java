package com.zenbefen.android.factory.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The login screens opened for one sign-in, so that all of them close together once it succeeds.
 */
public class LoginConstant {

    public static List<Activity> login_activities = new ArrayList<>();

    /** Finishes every tracked login screen and forgets them. */
    public static void clearLoginActivities() {
        for (Activity activity : new ArrayList<>(login_activities)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        login_activities.clear();
    }
}
