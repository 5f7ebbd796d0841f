/*
 * Every call here finishes before it returns, and init ignores its context.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

/**
 * Stand-in for the Aliyun live-push SDK (not served; it pushes a camera's picture, a device this
 * machine has not got). It keeps the pusher's state (init → preview → push ⇄ pause → stop →
 * destroy) and its settings, and reports each change through the listeners; no picture is sent.
 * A call out of order or a push without an address throws, as the SDK refuses them.
 */
public class AlivcLivePusher {

    private AlivcLivePushConfig config;
    private AlivcLivePushStats status = AlivcLivePushStats.IDLE;
    private String pushUrl;
    private boolean mute;
    private boolean beautyOn;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushErrorListener errorListener;

    public void init(Context context, AlivcLivePushConfig config) {
        this.config = config;
        status = AlivcLivePushStats.INITIALIZED;
    }

    public AlivcLivePushConfig getConfig() {
        return config;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void startPreview(SurfaceView surfaceView) {
        require(status == AlivcLivePushStats.INITIALIZED, "startPreview");
        status = AlivcLivePushStats.PREVIEWED;
        if (infoListener != null) {
            infoListener.onPreviewStarted(this);
        }
    }

    /**
     * Runs synchronously in this stub, so onPreviewStarted fires before the call returns, whereas
     * the SDK starts the preview in the background.
     */
    public void startPreviewAysnc(SurfaceView surfaceView) {
        startPreview(surfaceView);
    }

    public void startPush(String url) {
        require(status == AlivcLivePushStats.PREVIEWED, "startPush");
        if (TextUtils.isEmpty(url)) {
            if (networkListener != null) {
                networkListener.onConnectFail(this);
            }
            throw new IllegalArgumentException("push url is empty");
        }
        pushUrl = url;
        status = AlivcLivePushStats.PUSHED;
        if (infoListener != null) {
            infoListener.onPushStarted(this);
        }
    }

    /**
     * Also synchronous in this stub, so onPushStarted, or the exception for an empty address,
     * arrives before the call returns, unlike the SDK's background start.
     */
    public void startPushAysnc(String url) {
        startPush(url);
    }

    public void pause() {
        require(status == AlivcLivePushStats.PUSHED, "pause");
        status = AlivcLivePushStats.PAUSED;
        if (infoListener != null) {
            infoListener.onPushPaused(this);
        }
    }

    public void resume() {
        require(status == AlivcLivePushStats.PAUSED, "resume");
        status = AlivcLivePushStats.PUSHED;
        if (infoListener != null) {
            infoListener.onPushResumed(this);
        }
    }

    /**
     * Synchronous in this stub, unlike the SDK, so onPushResumed fires before the call returns.
     */
    public void resumeAsync() {
        resume();
    }

    public void stopPush() {
        require(isPushing(), "stopPush");
        status = AlivcLivePushStats.PREVIEWED;
        if (infoListener != null) {
            infoListener.onPushStopped(this);
        }
    }

    public void destroy() {
        status = AlivcLivePushStats.IDLE;
        infoListener = null;
        networkListener = null;
        errorListener = null;
    }

    public boolean isPushing() {
        return status == AlivcLivePushStats.PUSHED || status == AlivcLivePushStats.PAUSED;
    }

    public AlivcLivePushStats getCurrentStatus() {
        return status;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setTargetVideoBitrate(int bitrate) {
        config.setTargetVideoBitrate(bitrate);
    }

    public void switchCamera() {
        config.setCameraType(config.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT
                ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT);
    }

    public void setFlash(boolean flash) {
        config.setFlash(flash);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
    }

    public boolean isBeautyOn() {
        return beautyOn;
    }

    private void require(boolean allowed, String call) {
        if (!allowed) {
            if (errorListener != null) {
                errorListener.onSDKError(this, call + " in state " + status);
            }
            throw new IllegalStateException(call + " in state " + status);
        }
    }
}
