/*
 * Shares text through the Weibo app package with AppShare, using the Weibo SDK for the install
 * check.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.sina.weibo.sdk.openapi.WBAPIFactory;

/** Share to Weibo. */
public class SinaWeibo extends AppShare {

    public SinaWeibo(Activity activity) {
        super(activity, "com.sina.weibo");
    }

    @Override
    public String getName() {
        return "微博";
    }

    @Override
    public boolean isAvailable() {
        // A new WBAPI is created from the activity on every check.
        return WBAPIFactory.createWBAPI(activity).isWBAppInstalled();
    }
}
