package com.alivc.live.pusher;

/** Stand-in for the Aliyun live-push SDK (see AlivcLivePusher). */
public enum AlivcImageFormat {
    IMAGE_FORMAT_YUVNV12
}
