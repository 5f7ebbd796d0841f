package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

/** Share to Qzone, which QQ's app takes. */
public class QQZone extends QQ {

    public QQZone(Activity activity) {
        super(activity);
    }
}
