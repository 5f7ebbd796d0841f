/*
 * Sends a web-page card through the WeChat SDK rather than a send intent: content_url is the page,
 * title is the title, and content is the description. The target conversation comes from scene(),
 * which subclasses override.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;

/** Share to a WeChat chat, as a web page card, through the WeChat SDK. */
public class WeiXin implements IShare {
    /**
     * One SDK api per instance, created from ThirdPlatVariable.WEIXIN_APP_ID and the signature
     * flag; isAvailable and share both use it.
     */
    private final IWXAPI api;

    public WeiXin(Activity activity, boolean checkSignature) {
        api = WXAPIFactory.createWXAPI(activity, ThirdPlatVariable.WEIXIN_APP_ID, checkSignature);
    }

    @Override
    public String getName() {
        return "微信";
    }

    @Override
    public boolean isAvailable() {
        return api.isWXAppInstalled();
    }

    @Override
    public void share(Bundle bundle) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(bundle.getString("content_url", "")));
        message.title = bundle.getString("title", "");
        message.description = bundle.getString("content", "");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current milliseconds make each request's transaction string distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene();
        // The app is registered under the same id right before each send.
        api.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
        api.sendReq(req);
    }

    protected int scene() {
        return SendMessageToWX.Req.WXSceneSession;
    }
}
