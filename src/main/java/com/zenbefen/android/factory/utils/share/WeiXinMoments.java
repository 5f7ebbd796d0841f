/*
 * Shares the same web-page card as WeiXin; only scene() differs, so the card posts to the timeline
 * instead of a chat.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/** Share to the WeChat Moments timeline. */
public class WeiXinMoments extends WeiXin {

    public WeiXinMoments(Activity activity, boolean checkSignature) {
        super(activity, checkSignature);
    }

    @Override
    protected int scene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }
}
