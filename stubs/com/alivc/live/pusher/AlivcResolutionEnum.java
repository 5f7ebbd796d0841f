package com.alivc.live.pusher;

/** Stand-in for the Aliyun live-push SDK (see AlivcLivePusher). */
public enum AlivcResolutionEnum {
    RESOLUTION_480P, RESOLUTION_540P, RESOLUTION_720P, RESOLUTION_1080P
}
