package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

/**
 * Stand-in for the DingTalk share SDK's DDShareApiFactory (the SDK is not served): hands out an
 * API that finds no DingTalk app on the device.
 */
public class DDShareApiFactory {

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean handleIntent(android.content.Intent intent, IDDAPIEventHandler handler) {
                // No DingTalk app: an intent never carries a DingTalk answer.
                return false;
            }

            @Override
            public boolean isDDAppInstalled() {
                return false;
            }
        };
    }
}
