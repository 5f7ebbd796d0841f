package com.alivc.live.pusher;

/** Stand-in for the Aliyun live-push SDK (see AlivcLivePusher): the connection to the push address. */
public interface AlivcLivePushNetworkListener {
    void onConnectFail(AlivcLivePusher pusher);
}
