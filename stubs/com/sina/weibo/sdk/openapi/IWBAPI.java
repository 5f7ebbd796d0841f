package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;

/**
 * Stand-in for the Weibo SDK's API (the served SDK needs native libraries that do not load here).
 */
public interface IWBAPI {

    boolean isWBAppInstalled();

    void authorize(Activity activity, WbAuthListener listener);

    void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data);
}
