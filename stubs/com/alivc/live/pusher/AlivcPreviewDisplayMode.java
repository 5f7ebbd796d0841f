package com.alivc.live.pusher;

/** Stand-in for the Aliyun live-push SDK (see AlivcLivePusher). */
public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL
}
