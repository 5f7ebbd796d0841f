/*
 * Shares text through the QQ app package with AppShare; the Tencent SDK answers the install check,
 * and QQZone inherits all of this unchanged.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.tencent.tauth.Tencent;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;

/** Share to a QQ friend. */
public class QQ extends AppShare {

    public QQ(Activity activity) {
        super(activity, "com.tencent.mobileqq");
    }

    @Override
    public String getName() {
        return "QQ";
    }

    @Override
    public boolean isAvailable() {
        // A Tencent instance is created on every check from ThirdPlatVariable.QQ_APP_ID and the
        // application context.
        return Tencent.createInstance(ThirdPlatVariable.QQ_APP_ID, activity.getApplicationContext()).isQQInstalled(activity);
    }
}
