/*
 * Drives the one pusher held by LivePusherManager. Every control reaches it through pusher(), so
 * after a quality change rebuilds it, the buttons act on the new pusher. The settings bean is the
 * screen's state. Its resolution feeds each new pusher and the settings dialogs, and its recordId
 * is filled from the server's start answer before stopPush sends the bean back. onCreate builds
 * the pusher and previews, onPause pauses a running push, onResume resumes, and onDestroy stops
 * any push before destroying the pusher.
 */
package com.dravator.push.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.alivc.live.pusher.AlivcLivePusher
import com.dravator.basic.dao.model.response.allivepush.LivePushSettingBean
import com.dravator.push.R
import com.dravator.push.databinding.AlLivePushActivityBinding
import com.dravator.push.viewmodel.LivePushViewModel
import com.zenbefen.android.util.CustomToast

import app.dialog.ParamSettingBottomSheet
import app.dialog.RightParamSettingDialog

import listener.QualityListener

import live.LivePusherManager

import livepush.LivePushListener

/**
 * 直播推流: previews the camera on the surface and pushes to the settings' push address (extra
 * "ALI_LIVE_PUSH_SETTING"); the server is told when a push starts and stops. Camera flip,
 * microphone, flash and beauty switch the pusher; settings pick the quality and bitrate.
 */
class AliLivePushActivity : AppCompatActivity(), LivePushListener, QualityListener {

    private lateinit var binding: AlLivePushActivityBinding
    private val viewModel: LivePushViewModel by viewModels()
    private lateinit var setting: LivePushSettingBean
    private var mute = false
    private var flash = false
    private var beauty = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AlLivePushActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives an empty bean, so the screen still previews, and startPush then
        // stops at the empty-URL toast.
        setting = intent.getParcelableExtra("ALI_LIVE_PUSH_SETTING") ?: LivePushSettingBean()
        startPreview()
        // The button asks the pusher whether it is pushing rather than keeping its own flag.
        binding.btnStartPush.setOnClickListener { if (pusher().isPushing) stopPush() else startPush() }
        binding.ivClose.setOnClickListener { finish() }
        binding.tvCameraFlip.setOnClickListener { pusher().switchCamera() }
        binding.tvMicrophone.setOnClickListener { mute = !mute; pusher().setMute(mute) }
        binding.tvFlashLamp.setOnClickListener { flash = !flash; pusher().setFlash(flash) }
        binding.tvBeauty.setOnClickListener { beauty = !beauty; pusher().setBeautyOn(beauty) }
        binding.tvSetting.setOnClickListener { showSettings() }
    }

    private fun pusher(): AlivcLivePusher = LivePusherManager.mAlivcLivePusher

    /** A new pusher with the settings' quality, previewing on the surface. */
    private fun startPreview() {
        LivePusherManager.setStreamParams(0, setting.resolution ?: "", "", 0)
        LivePusherManager.createPusher(this, this)
        LivePusherManager.startPreview(binding.surfaceView)
    }

    private fun startPush() {
        val url = setting.pushStreamUrl
        if (TextUtils.isEmpty(url)) {
            CustomToast.showToast(this, R.string.al_live_push_url_empty, 0)
            return
        }
        // The !! holds because the isEmpty check above returned on a null or empty URL.
        LivePusherManager.startPush(url!!)
        // The server is told only if the pusher reports pushing right after startPush returns. The
        // answer's recordId is stored on the bean, which stopPush later sends.
        if (pusher().isPushing) {
            viewModel.startPush(setting).observe(this) { response -> setting.recordId = response.recordId }
        }
    }

    /** The server is told even when the screen is closing, so the answer is not tied to it. */
    private fun stopPush() {
        LivePusherManager.stopPush()
        viewModel.stopPush(setting).observeForever { }
    }

    private fun showSettings() {
        // Landscape gets a side dialog and portrait a bottom sheet. Both start from the current
        // resolution and report back to this activity as their QualityListener.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val dialog = RightParamSettingDialog(setting.resolution)
            dialog.setQualityListener(this)
            dialog.show(supportFragmentManager, "param_setting")
        } else {
            val sheet = ParamSettingBottomSheet(setting.resolution)
            sheet.setQualityListener(this)
            sheet.show(supportFragmentManager, "param_setting")
        }
    }

    /** A quality takes a new pusher, so it is applied while not pushing. */
    override fun onQualityChanged(quality: String) {
        setting.resolution = quality
        // While pushing, only the bean changes, and the new quality is used the next time a pusher
        // is built.
        if (!pusher().isPushing) {
            LivePusherManager.destroyPusher()
            startPreview()
        }
    }

    override fun onBitrateChanged(bitrate: Int) {
        // Bitrate is set on the running pusher directly, so it applies without a rebuild.
        pusher().setTargetVideoBitrate(bitrate)
    }

    override fun onPreviewStarted(pusher: AlivcLivePusher) {
    }

    override fun onPushStarted(pusher: AlivcLivePusher) {
        binding.btnStartPush.setText(R.string.al_live_push_stop)
        // The chronometer is reset to zero on each push start.
        binding.chronometer.base = SystemClock.elapsedRealtime()
        binding.chronometer.start()
    }

    override fun onPushPaused(pusher: AlivcLivePusher) {
    }

    override fun onPushResumed(pusher: AlivcLivePusher) {
    }

    override fun onPushStopped(pusher: AlivcLivePusher) {
        binding.btnStartPush.setText(R.string.al_live_push_start)
        binding.chronometer.stop()
    }

    override fun onConnectFail(pusher: AlivcLivePusher) {
        CustomToast.showToast(this, R.string.al_live_push_connect_fail, 0)
    }

    override fun onSDKError(pusher: AlivcLivePusher, error: String) {
        CustomToast.showToast(this, error)
    }

    override fun onPause() {
        super.onPause()
        if (pusher().isPushing) {
            LivePusherManager.pausePush()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, the first included, whether or not a push was paused.
        LivePusherManager.resumePush()
    }

    override fun onDestroy() {
        // Stopping before destroyPusher lets the push end, and the server be told, before the
        // pusher is released.
        if (pusher().isPushing) {
            stopPush()
        }
        LivePusherManager.destroyPusher()
        super.onDestroy()
    }
}
