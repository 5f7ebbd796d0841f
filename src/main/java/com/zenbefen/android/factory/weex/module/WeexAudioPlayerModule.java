/*
 * Bridges a Weex page's JavaScript to AudioService. JS calls such as initAudioPlayer, play, pause
 * and stop become handler messages, and each message starts AudioService with a "state" extra
 * (plus the URL for init and play); seek instead sends a local broadcast. The service answers
 * through local broadcasts whose actions are the package name plus a suffix, and the inner
 * receivers turn them into JS callbacks for duration, readiness, progress and completion. The
 * state string is shared by both sides: the handler writes it on each command, receivers overwrite
 * it from service events, and play, isPlaying and seek read it. initAudioPlayer must run first,
 * because it sets the URL and registers the receivers.
 */
package com.zenbefen.android.factory.weex.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.modweexbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.json.JSONException;
import org.json.JSONObject;

public class WeexAudioPlayerModule extends WXModule {

    /**
     * Playback source read from "playUrl" in initAudioPlayer; play does nothing while this is null
     * or empty.
     */
    private String url;
    /**
     * Percent from 0 to 100, kept in step with currentPosition by progress broadcasts and by seek
     * while not playing.
     */
    private int currentProgress;
    private long currentPosition;
    /**
     * Length reported by the init broadcast; seek uses it to convert between a percent and a
     * position.
     */
    private int duration;

    private JSCallback initCallBack;
    private MyProgressBroadCastReceiver progressReceiver;
    private TelephoneBroadcastReceiver telReceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private InitBroadCastReceiver initReceiver;
    private CompleteBroadCastReceiver completeReceiver;
    private PrepareCompleteReceiver prepareReceiver;
    /**
     * Last known player state: one of the strings the handler writes, "" after completion, or
     * whatever a media-state broadcast carries; null before the first command.
     */
    private String state;
    /**
     * Handler message codes; these ints map to the state strings sent to the service, not to the
     * state field itself.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_STOP = 3;
    private static final int STATE_INIT = 4;
    private JSCallback prepareCallBack;
    private JSCallback completeListener;
    private JSCallback progerssListener;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the module, and every command below runs there after the JS call returns.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case STATE_PLAY:
                    Intent intent = new Intent(mWXSDKInstance.getContext(), AudioService.class);
                    // MODE is static and set only for init and play; pause, resume and stop rely
                    // on the value left by an earlier init or play.
                    AudioService.MODE = "audio";
                    intent.putExtra("state", "play");
                    intent.putExtra("url", url);
                    mWXSDKInstance.getContext().startService(intent);
                    // State is set as soon as the command is sent, before the service confirms; a
                    // later media-state broadcast may overwrite it.
                    state = "play";
                    break;
                case STATE_PLAYING:
                    // "playing" carries no URL, so it continues the already loaded track; resume
                    // uses this path.
                    Intent intent_playing = new Intent(mWXSDKInstance.getContext(), AudioService.class);
                    intent_playing.putExtra("state", "playing");
                    mWXSDKInstance.getContext().startService(intent_playing);
                    state = "playing";
                    break;
                case STATE_PAUSE:
                    Intent intent_pause = new Intent(mWXSDKInstance.getContext(), AudioService.class);
                    intent_pause.putExtra("state", "pause");
                    mWXSDKInstance.getContext().startService(intent_pause);
                    state = "pause";
                    break;
                case STATE_STOP:
                    Intent intent_stop = new Intent(mWXSDKInstance.getContext(), AudioService.class);
                    intent_stop.putExtra("state", "stop");
                    mWXSDKInstance.getContext().startService(intent_stop);
                    state = "stop";
                    break;
                case STATE_INIT:
                    Intent intent_init = new Intent(mWXSDKInstance.getContext(), AudioService.class);
                    AudioService.MODE = "audio";
                    intent_init.putExtra("state", "init");
                    intent_init.putExtra("url", url);
                    mWXSDKInstance.getContext().startService(intent_init);
                    state = "init";
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Unregisters any receivers from an earlier call first, so calling initAudioPlayer twice does
     * not leave two receivers that both handle each broadcast.
     */
    public void registerReceiver() {
        Context context = mWXSDKInstance.getContext();
        for (BroadcastReceiver old : new BroadcastReceiver[]{progressReceiver, telReceiver, stateReceiver, completeReceiver, initReceiver, prepareReceiver}) {
            if (old != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(old);
            }
        }
        progressReceiver = new MyProgressBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter(mWXSDKInstance.getContext().getPackageName() + ".progress");
        LocalBroadcastManager.getInstance(context).registerReceiver(progressReceiver, intentFilter);

        telReceiver = new TelephoneBroadcastReceiver();
        IntentFilter telFilter = new IntentFilter(mWXSDKInstance.getContext().getPackageName() + ".telephone");
        LocalBroadcastManager.getInstance(context).registerReceiver(telReceiver, telFilter);

        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter stateFilter = new IntentFilter(mWXSDKInstance.getContext().getPackageName() + ".media.state");
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, stateFilter);

        completeReceiver = new CompleteBroadCastReceiver();
        IntentFilter completeFilter = new IntentFilter(mWXSDKInstance.getContext().getPackageName() + ".complete");
        LocalBroadcastManager.getInstance(context).registerReceiver(completeReceiver, completeFilter);

        initReceiver = new InitBroadCastReceiver();
        IntentFilter initFilter = new IntentFilter(mWXSDKInstance.getContext().getPackageName() + ".init");
        LocalBroadcastManager.getInstance(context).registerReceiver(initReceiver, initFilter);

        prepareReceiver = new PrepareCompleteReceiver();
        IntentFilter prepareFilter = new IntentFilter(mWXSDKInstance.getContext().getPackageName() + ".prepare.complete");
        LocalBroadcastManager.getInstance(context).registerReceiver(prepareReceiver, prepareFilter);
    }

    /**
     * The second argument is written as "second", and callers pass the current position there;
     * e.g. (25, 30) gives {"progress":25,"second":30}.
     */
    private String callBackProgress(int progress, long duration) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("progress", progress);
            jsonObject.put("second", duration);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JSMethod
    public void initAudioPlayer(String data, JSCallback initCallBack) {
        // Empty data and malformed JSON both return without any callback; a missing "playUrl"
        // yields "" through optString, so play stays a no-op.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                url = jsonObject.optString("playUrl");
                // Receivers are registered before the init message is queued, so the service's
                // init reply cannot arrive before anyone is listening.
                registerReceiver();
                this.initCallBack = initCallBack;
                handler.sendEmptyMessage(STATE_INIT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JSMethod
    public void play() {
        if (TextUtils.isEmpty(url))
            return;
        // After a pause, play resumes the loaded track instead of sending "play" with the URL
        // again.
        if (TextUtils.equals(state, "pause")) {
            resume();
        } else {
            handler.sendEmptyMessage(STATE_PLAY);
        }
    }

    @JSMethod
    public void isPlaying(JSCallback isPlayingCallBack) {
        if (isPlayingCallBack != null) {
            // Only "play" and "playing" count as playing; "init", "pause", "stop", "" and null all
            // report 0.
            boolean isPlaying = TextUtils.equals(state, "play") || TextUtils.equals(state, "playing") ? true : false;
            isPlayingCallBack.invokeAndKeepAlive(isPlaying ? 1 : 0);
        }
    }

    @JSMethod
    public void readyToPlay(JSCallback callback) {
        // The callback is kept and fired with true on every prepare-complete broadcast, not just
        // the first.
        prepareCallBack = callback;
    }

    @JSMethod
    public void seek(int defaultProgress, int delta) {

        // While not playing, the progress is worked out here and pushed to the listener at once
        // rather than waiting for a progress broadcast.
        if (!TextUtils.equals(state, "play") && !TextUtils.equals(state, "playing")) {
            if (progerssListener != null) {
                // A non-zero delta moves the position, e.g. duration 200, position 50, delta 10
                // gives position 60 and progress (int)(60/200*100) = 30; the 1.0f keeps the
                // division from being integer division.
                if (delta != 0) {
                    currentPosition += delta;
                    currentProgress = (int) (1.0f * currentPosition / duration * 100);
                } else {
                    // A zero delta means an absolute seek by percent, e.g. duration 200 and
                    // defaultProgress 40 give position 200*40/100 = 80.
                    currentProgress = defaultProgress;
                    currentPosition = duration * currentProgress / 100;
                }

                progerssListener.invokeAndKeepAlive(callBackProgress(currentProgress, currentPosition));
            }
        }
        // The offset is scaled by 1000 for the service, matching the progress receiver's division
        // by 1000; the percent is sent unchanged, and the broadcast goes out in every state.
        delta = delta * 1000;
        Intent intent = new Intent(mWXSDKInstance.getContext().getPackageName() + ".seekBar");
        intent.setPackage(mWXSDKInstance.getContext().getPackageName());
        intent.putExtra("seekBarPosition", defaultProgress);
        intent.putExtra("seekBarOffset", delta);
        LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).sendBroadcast(intent);

    }

    @JSMethod
    public void resume() {
        // Sends "playing", so the service continues the current track without reloading the URL.
        handler.sendEmptyMessage(STATE_PLAYING);

    }

    @JSMethod
    public void pause() {

        handler.sendEmptyMessage(STATE_PAUSE);
    }

    @JSMethod
    public void stop() {
        handler.sendEmptyMessage(STATE_STOP);
    }

    @JSMethod
    public void destory() {
        // Passing false to unregisterReceiver also stops the service directly, so the Wi-Fi toast
        // branch is never taken from here.
        handler.sendEmptyMessage(STATE_STOP);
        unregisterReceiver(false);
    }

    @JSMethod
    public void setOnCompleteListener(JSCallback onCompleteListener) {
        this.completeListener = onCompleteListener;
    }

    @JSMethod
    public void setProgressListener(JSCallback progressListener) {

        this.progerssListener = progressListener;
    }

    @Override
    public void onActivityDestroy() {
        // Ends playback and listening when the hosting activity goes away, reusing the same path
        // as the JS destory call.
        super.onActivityDestroy();
        destory();
    }

    /**
     * With isDestory true the service keeps running, and a toast is shown only when Wi-Fi is off
     * and AudioService.playing is set; with false the service is stopped. The receiver fields keep
     * their objects, so a later registerReceiver unregisters them again before replacing them.
     */
    public void unregisterReceiver(boolean isDestory) {
        Context context = mWXSDKInstance.getContext();
        if (progressReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(progressReceiver);
        }

        if (telReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(telReceiver);
        }

        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        }

        if (completeReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(completeReceiver);
        }
        if (initReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(initReceiver);
        }
        if (prepareReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(prepareReceiver);
        }
        if (!isDestory) {
            mWXSDKInstance.getContext().stopService(new Intent(mWXSDKInstance.getContext(), AudioService.class));
        } else {
            if (!Util.isWifiActive(mWXSDKInstance.getContext()) && AudioService.playing) {
                CustomToast.showToast(mWXSDKInstance.getContext(), mWXSDKInstance.getContext().getString(R.string.audio_playing_tip), 100);
            }
        }
    }

    /**
     * Each prepare-complete broadcast reports true through the callback set by readyToPlay; the
     * callback is kept alive so each prepared track can notify again.
     */
    private class PrepareCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (prepareCallBack != null) {
                prepareCallBack.invokeAndKeepAlive(true);
            }
        }
    }

    private class InitBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Duration is stored before the callback runs, so seek can use it even when no init
            // callback was given; a missing extra gives 0.
            duration = intent.getIntExtra("duration", 0);
            if (initCallBack != null) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("duration", duration);
                    initCallBack.invokeAndKeepAlive(obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class CompleteBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the state makes isPlaying report 0 and makes the next play send a fresh
            // "play" with the URL rather than resume.
            state = "";
            if (completeListener != null) {
                completeListener.invokeAndKeepAlive(true);
            }
        }
    }

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The service's own report replaces whatever state the handler last set.
            state = intent.getStringExtra("state");
            boolean isPause = state.equals("pause");
            boolean isPlaying = state.equals("playing");
            boolean isStop = state.equals("stop");
        }
    }

    private class TelephoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks the player paused, so the next play resumes the track instead of restarting
            // it.
            state = "pause";
        }
    }

    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Both values are divided by 1000 with integer division; e.g. 45500 and 180000 give 45
            // and 180, so progress is 100*45/180 = 25.
            long position = intent.getLongExtra("position", 0) / 1000;
            long duration = intent.getLongExtra("total", 0) / 1000;
            int progress = duration > 0 ? (int) (100 * position / duration) : 0;  // a live stream has no length
            // Stored so that a seek by delta while paused continues from the last reported
            // position.
            currentPosition = position;
            currentProgress = progress;

            if (progerssListener != null) {
                progerssListener.invokeAndKeepAlive(callBackProgress(progress, position));
            }

        }
    }
}
