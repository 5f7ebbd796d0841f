package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

/**
 * Stand-in for the DingTalk share SDK's callback interface (the SDK is not served).
 */
public interface IDDAPIEventHandler {

    void onReq(BaseReq baseReq);

    void onResp(BaseResp baseResp);
}
