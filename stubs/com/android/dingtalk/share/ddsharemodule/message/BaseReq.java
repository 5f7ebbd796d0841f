package com.android.dingtalk.share.ddsharemodule.message;

/**
 * Stand-in for the DingTalk share SDK's request message (the SDK is not served).
 */
public class BaseReq {
}
