package com.alivc.live.pusher;

/** Stand-in for the Aliyun live-push SDK (see AlivcLivePusher). */
public enum AlivcVideoEncodeGopEnum {
    GOP_TWO
}
