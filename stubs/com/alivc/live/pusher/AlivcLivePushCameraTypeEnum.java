package com.alivc.live.pusher;

/** Stand-in for the Aliyun live-push SDK (see AlivcLivePusher). */
public enum AlivcLivePushCameraTypeEnum {
    CAMERA_TYPE_BACK, CAMERA_TYPE_FRONT
}
