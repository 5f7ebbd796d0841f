package com.alivc.live.pusher;

/** Stand-in for the Aliyun live-push SDK (see AlivcLivePusher): a watermark's picture and place. */
public class WaterMarkInfo {
    public String mWaterMarkPath;
    public float mWaterMarkCoordX;
    public float mWaterMarkCoordY;
    public float mWaterMarkWidth;
}
