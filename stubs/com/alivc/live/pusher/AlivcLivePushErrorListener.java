package com.alivc.live.pusher;

/** Stand-in for the Aliyun live-push SDK (see AlivcLivePusher): a call the pusher refused. */
public interface AlivcLivePushErrorListener {
    void onSDKError(AlivcLivePusher pusher, String error);
}
