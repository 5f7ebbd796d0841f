package com.zenbefen.android.factory.view;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/** The web view behind a Weex rich-text element (X5; the system's web view where X5 is absent). */
public class WeexWebView extends WebView {
    public WeexWebView(Context context) {
        super(context);
    }
}
