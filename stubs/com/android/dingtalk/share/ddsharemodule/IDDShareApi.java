package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

/**
 * Stand-in for the DingTalk share SDK's API (the SDK is not served).
 */
public interface IDDShareApi {

    /** Reads a DingTalk answer out of the intent into the handler; false if it holds none. */
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);

    boolean isDDAppInstalled();
}
