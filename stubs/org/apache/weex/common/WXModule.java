package org.apache.weex.common;

import android.content.Intent;

import org.apache.weex.WXSDKInstance;

/**
 * Stand-in for Apache Weex (not served): a native module. One is made per page on its first
 * call; the page's lifecycle reaches it through these methods.
 */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
