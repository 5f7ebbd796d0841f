/*
 * Builds a plain-text ACTION_SEND intent aimed at one app package and starts it from the activity.
 * Subclasses supply the package, getName and isAvailable. ShareUtils.startShare checks isAvailable
 * before it calls share.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.util.LogUtil;

/** A platform whose app takes the share as text (title and link) from the system's send intent. */
abstract class AppShare implements IShare {
    protected final Activity activity;
    private final String appPackage;

    AppShare(Activity activity, String appPackage) {
        this.activity = activity;
        this.appPackage = appPackage;
    }

    @Override
    public void share(Bundle bundle) {
        String url = bundle.getString("content_url", "");
        // Title and link are joined by one space, and trim drops that space when either is empty.
        // For example, title "News" with no link gives "News".
        String text = (bundle.getString("title", "") + " " + url).trim();
        // When both title and link are empty, EXTRA_TEXT falls back to the bundle's content.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(appPackage)
                .putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title", ""))
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? bundle.getString("content", "") : text);
        // setPackage lets only that app take the intent, so a missing app throws
        // ActivityNotFoundException; it is only logged here, and nothing is shared.
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("AppShare", getName() + " cannot take the share", e);
        }
    }
}
