package com.android.dingtalk.share.ddsharemodule.message;

/**
 * Stand-in for the DingTalk share SDK's answer message (the SDK is not served): 0 is success,
 * -2 cancelled by the user.
 */
public class BaseResp {

    public int mErrCode;
}
