package com.alivc.live.pusher;

/** Stand-in for the Aliyun live-push SDK (see AlivcLivePusher). */
public enum AlivcSoundFormat {
    SOUND_FORMAT_S16
}
