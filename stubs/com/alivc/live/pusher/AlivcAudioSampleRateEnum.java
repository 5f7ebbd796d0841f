package com.alivc.live.pusher;

/** Stand-in for the Aliyun live-push SDK (see AlivcLivePusher). */
public enum AlivcAudioSampleRateEnum {
    AUDIO_SAMPLE_RATE_32000, AUDIO_SAMPLE_RATE_44100
}
