/*
 * Keeps only resolution, orientation, camera type, flash, target bitrate and the watermark. Every
 * other setter in this stub drops its argument, while the SDK's config keeps each setting.
 */
package com.alivc.live.pusher;

import android.content.Intent;

/** Stand-in for the Aliyun live-push SDK (see AlivcLivePusher): the push settings it is given. */
public class AlivcLivePushConfig {

    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    private AlivcPreviewOrientationEnum previewOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
    private AlivcLivePushCameraTypeEnum cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK;
    private boolean flash;
    private int targetVideoBitrate;
    private WaterMarkInfo waterMark;

    public static void setMediaProjectionPermissionResultData(Intent data) {
    }

    public void setQualityMode(AlivcQualityModeEnum mode) {
    }

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public AlivcResolutionEnum getResolution() {
        return resolution;
    }

    public void addWaterMark(String path, float x, float y, float width) {
        waterMark = new WaterMarkInfo();
        waterMark.mWaterMarkPath = path;
        waterMark.mWaterMarkCoordX = x;
        waterMark.mWaterMarkCoordY = y;
        waterMark.mWaterMarkWidth = width;
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        previewOrientation = orientation;
    }

    public AlivcPreviewOrientationEnum getPreviewOrientation() {
        return previewOrientation;
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode mode) {
    }

    public void setFps(AlivcFpsEnum fps) {
    }

    public void setMinFps(AlivcFpsEnum fps) {
    }

    public void setCameraType(AlivcLivePushCameraTypeEnum type) {
        cameraType = type;
    }

    public AlivcLivePushCameraTypeEnum getCameraType() {
        return cameraType;
    }

    public void setAutoFocus(boolean autoFocus) {
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public boolean isFlash() {
        return flash;
    }

    public void setPushMirror(boolean mirror) {
    }

    public void setPreviewMirror(boolean mirror) {
    }

    public void setVideoEncodeMode(AlivcEncodeModeEnum mode) {
    }

    public void setAudioEncodeMode(AlivcEncodeModeEnum mode) {
    }

    public void setVideoOnly(boolean videoOnly) {
    }

    public void setAudioOnly(boolean audioOnly) {
    }

    public void setEnableAutoResolution(boolean enable) {
    }

    public void setExternMainStream(boolean enable, AlivcImageFormat imageFormat, AlivcSoundFormat soundFormat) {
    }

    public void setAudioChannels(AlivcAudioChannelEnum channels) {
    }

    public void setAudioSamepleRate(AlivcAudioSampleRateEnum rate) {
    }

    public void setVideoEncodeGop(AlivcVideoEncodeGopEnum gop) {
    }

    public void setAudioProfile(AlivcAudioAACProfileEnum profile) {
    }

    public void setInitialVideoBitrate(int bitrate) {
    }

    public void setTargetVideoBitrate(int bitrate) {
        targetVideoBitrate = bitrate;
    }

    public int getTargetVideoBitrate() {
        return targetVideoBitrate;
    }

    public void setMinVideoBitrate(int bitrate) {
    }

    public void setAudioBitRate(int bitrate) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int millis) {
    }
}
