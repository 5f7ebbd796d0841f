/*
 * Keeps one live-stream pusher and the stream settings used to build its configuration.
 * setStreamParams only stores orientation, resolution key and watermark; buildConfig turns them
 * into a push config, and createPusher reads that config once, so settings must be stored before
 * the pusher is created. mAlivcLivePusher is lateinit, so createPusher has to run before any other
 * call. stopPush marks a pending restart, and resumePush first resumes a paused push, then
 * restarts a stopped one with the URL the pusher still holds. asyncMode picks the async or
 * blocking variant of preview, push and resume calls.
 */
package live

import android.content.Context
import android.text.TextUtils
import android.view.SurfaceView

import com.alivc.live.pusher.AlivcAudioAACProfileEnum
import com.alivc.live.pusher.AlivcAudioChannelEnum
import com.alivc.live.pusher.AlivcAudioSampleRateEnum
import com.alivc.live.pusher.AlivcEncodeModeEnum
import com.alivc.live.pusher.AlivcFpsEnum
import com.alivc.live.pusher.AlivcImageFormat
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum
import com.alivc.live.pusher.AlivcLivePushConfig
import com.alivc.live.pusher.AlivcLivePushStats
import com.alivc.live.pusher.AlivcLivePusher
import com.alivc.live.pusher.AlivcPreviewDisplayMode
import com.alivc.live.pusher.AlivcPreviewOrientationEnum
import com.alivc.live.pusher.AlivcQualityModeEnum
import com.alivc.live.pusher.AlivcResolutionEnum
import com.alivc.live.pusher.AlivcSoundFormat
import com.alivc.live.pusher.AlivcVideoEncodeGopEnum
import com.alivc.live.pusher.WaterMarkInfo

import livepush.LivePushListener

object LivePusherManager {
    /**
     * Set only when stopPush really stopped an active push. Cleared by createPusher and by
     * resumePush once it restarts with the stored URL.
     */
    private var restartPushPending = false
    /**
     * Methods wrapped in try/catch swallow the uninitialized-access exception if createPusher has
     * not run; startPreview and setListeners let it escape.
     */
    lateinit var mAlivcLivePusher: AlivcLivePusher
    /**
     * True only after pause() returned without throwing; resumePush clears it once a resume call
     * succeeds.
     */
    private var paused = false
    private var landscape = false
    private var waterMark: WaterMarkInfo? = null
    /**
     * An empty key means the default; buildConfig writes "lp_hd" back here, so later builds see
     * that value.
     */
    private var resolution = ""

    /**
     * Read at each call, so changing it only affects calls made afterwards.
     */
    var asyncMode = false

    /**
     * Only resolution, watermark and orientation come from stored fields; every other setting is
     * fixed. createPusher calls this once, so later setStreamParams calls need a new pusher to
     * take effect.
     */
    fun buildConfig(): AlivcLivePushConfig {
        AlivcLivePushConfig.setMediaProjectionPermissionResultData(null)
        val pushConfig = AlivcLivePushConfig()
        pushConfig.setQualityMode(AlivcQualityModeEnum.QM_CUSTOM)
        if (TextUtils.isEmpty(resolution)) {
            resolution = "lp_hd"
        }
        // Example: "lp_sd" gives 540P, and any unknown key such as "x" falls through to 480P.
        val alivcResolution = when (resolution) {
            "lp_ud" -> AlivcResolutionEnum.RESOLUTION_1080P
            "lp_hd" -> AlivcResolutionEnum.RESOLUTION_720P
            "lp_sd" -> AlivcResolutionEnum.RESOLUTION_540P
            else -> AlivcResolutionEnum.RESOLUTION_480P
        }
        pushConfig.setResolution(alivcResolution)
        // Copied to a local val because waterMark is a mutable var, which lets the null check
        // smart-cast. Only one watermark is ever added.
        val mark = waterMark
        if (mark != null) {
            pushConfig.addWaterMark(mark.mWaterMarkPath, mark.mWaterMarkCoordX, mark.mWaterMarkCoordY, mark.mWaterMarkWidth)
        }
        // Orientation 1 in setStreamParams selects landscape; every other value selects portrait.
        pushConfig.setPreviewOrientation(
            if (landscape) AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT
            else AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT
        )
        pushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL)
        pushConfig.setFps(AlivcFpsEnum.FPS_20)
        pushConfig.setMinFps(AlivcFpsEnum.FPS_8)
        pushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT)
        pushConfig.setAutoFocus(true)
        pushConfig.setFlash(false)
        // The pushed stream is mirrored while the local preview is not.
        pushConfig.setPushMirror(true)
        pushConfig.setPreviewMirror(false)
        pushConfig.setVideoEncodeMode(AlivcEncodeModeEnum.Encode_MODE_HARD)
        pushConfig.setAudioEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT)
        pushConfig.setVideoOnly(false)
        pushConfig.setAudioOnly(false)
        // 自动切换分辨率
        pushConfig.setEnableAutoResolution(false)
        pushConfig.setExternMainStream(false, AlivcImageFormat.IMAGE_FORMAT_YUVNV12, AlivcSoundFormat.SOUND_FORMAT_S16)
        pushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_TWO)
        pushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_32000)
        pushConfig.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_TWO)
        pushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC)
        // The initial and target bitrates are equal, so encoding starts at its goal and may drop
        // as low as 300. Audio is 64 * 1000 = 64000.
        pushConfig.setInitialVideoBitrate(1800)   // 初始码率
        pushConfig.setTargetVideoBitrate(1800)
        pushConfig.setMinVideoBitrate(300)
        pushConfig.setAudioBitRate(64 * 1000)
        pushConfig.setConnectRetryCount(5)
        pushConfig.setConnectRetryInterval(1000)
        return pushConfig
    }

    /**
     * Each call replaces the held pusher without destroying the previous one, so call
     * destroyPusher first if one exists.
     */
    fun createPusher(context: Context, listener: LivePushListener): AlivcLivePusher {
        mAlivcLivePusher = AlivcLivePusher()
        mAlivcLivePusher.init(context.applicationContext, buildConfig())
        setListeners(listener)
        // A fresh pusher has stopped nothing, so any restart left from the old one is dropped.
        restartPushPending = false
        return mAlivcLivePusher
    }

    fun destroyPusher() {
        try {
            // Failures are only logged. The field still points to the destroyed pusher until
            // createPusher runs again.
            mAlivcLivePusher.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pausePush() {
        try {
            mAlivcLivePusher.pause()
            paused = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs two independent phases: first a resume if pausePush succeeded earlier, then a restart
     * if stopPush stopped a push.
     */
    fun resumePush() {
        if (paused) {
            // 最多尝试两次恢复推流
            for (i in 0..1) {
                try {
                    if (paused && mAlivcLivePusher.getCurrentStatus() !== AlivcLivePushStats.PUSHED) {
                        if (asyncMode) {
                            mAlivcLivePusher.resumeAsync()
                        } else {
                            mAlivcLivePusher.resume()
                        }
                        paused = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // After a failed resume, a pusher reporting PUSHED or PAUSED is paused again,
                    // so the next pass starts from a paused state.
                    val status: AlivcLivePushStats = mAlivcLivePusher.getCurrentStatus()
                    if (status === AlivcLivePushStats.PUSHED || status === AlivcLivePushStats.PAUSED) {
                        mAlivcLivePusher.pause()
                    }
                }
            }
        }
        try {
            if (restartPushPending) {
                // The URL comes from the pusher itself. When it is empty the flag stays set, so a
                // later resume can still restart.
                if (!TextUtils.isEmpty(mAlivcLivePusher.getPushUrl())) {
                    val url: String = mAlivcLivePusher.getPushUrl()
                    startPush(url)
                    // Cleared even if the push failed, because startPush catches its own
                    // exceptions.
                    restartPushPending = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One listener object receives the info, network and error callbacks.
     */
    fun setListeners(listener: LivePushListener) {
        mAlivcLivePusher.setLivePushInfoListener(listener)
        mAlivcLivePusher.setLivePushNetworkListener(listener)
        mAlivcLivePusher.setLivePushErrorListener(listener)
    }

    /**
     * An empty waterMarkUrl leaves any earlier watermark in place rather than removing it.
     */
    fun setStreamParams(oriention: Int, resolution: String, waterMarkUrl: String, position: Int) {
        landscape = (oriention == 1)
        this.resolution = resolution
        if (!TextUtils.isEmpty(waterMarkUrl)) {
            val info = WaterMarkInfo()
            info.mWaterMarkPath = waterMarkUrl
            // Coordinates are fractions: 1 gives (0.8, 0.1), 2 gives (0.05, 0.8) and 3 gives (0.8,
            // 0.8). Any other value, 0 included, gives (0.05, 0.1).
            when (position) {
                1 -> {
                    info.mWaterMarkCoordX = 0.8f
                    info.mWaterMarkCoordY = 0.1f
                }
                2 -> {
                    info.mWaterMarkCoordX = 0.05f
                    info.mWaterMarkCoordY = 0.8f
                }
                3 -> {
                    info.mWaterMarkCoordX = 0.8f
                    info.mWaterMarkCoordY = 0.8f
                }
                else -> {
                    info.mWaterMarkCoordX = 0.05f
                    info.mWaterMarkCoordY = 0.1f
                }
            }
            waterMark = info
        }
    }

    /**
     * Not guarded by try/catch, unlike the push methods.
     */
    fun startPreview(surfaceView: SurfaceView) {
        if (asyncMode) {
            mAlivcLivePusher.startPreviewAysnc(surfaceView)
        } else {
            mAlivcLivePusher.startPreview(surfaceView)
        }
    }

    fun startPush(pushUrl: String) {
        try {
            if (asyncMode) {
                mAlivcLivePusher.startPushAysnc(pushUrl)
            } else {
                mAlivcLivePusher.startPush(pushUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopPush() {
        try {
            // If no push is active the flag is left unchanged, so stopping an idle pusher never
            // schedules a restart.
            if (mAlivcLivePusher.isPushing()) {
                mAlivcLivePusher.stopPush()
                restartPushPending = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
