/*
 * Keeps one MediaPlayer at a time: each init or play releases the old one, prepares the new url
 * asynchronously, and starts it once prepared if asked. The prepared and startWhenPrepared flags
 * carry a resume or pause request across the wait for preparation. A self-reposting runnable on
 * the main thread sends progress only while the player is actually playing. Audio focus is
 * requested on each start and abandoned on release, and losing it pauses playback. The static
 * playing flag mirrors the last state change for other code to read.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.util.SharedPreferenceService;

/**
 * Background audio player on Android's MediaPlayer, driven by start intents with the extra "state":
 * init (prepare "url" only), play (prepare "url" and start), playing (resume), pause, stop.
 * It reports on "&lt;package&gt;.init" (duration), ".prepare.complete", ".progress" (position, total
 * in ms, each second while playing), ".media.state" (state), ".complete" and ".telephone" (another
 * app, such as a call, took the audio) as local broadcasts, and seeks on the local ".seekBar"
 * (seekBarPosition 0 to 100, or seekBarOffset in ms). The last state is kept under
 * "audio_play_state".
 */
public class AudioService extends Service implements AudioManager.OnAudioFocusChangeListener {

    /** "live" or "audio": which page started the playback. */
    public static String MODE;
    /**
     * Set by changeState, cleared on completion, focus loss and destroy; it is static, so it
     * outlives the service instance.
     */
    public static boolean playing;

    private MediaPlayer player;
    /**
     * True only between onPrepared and the next release; seeking, resuming and progress reports
     * are ignored while it is false.
     */
    private boolean prepared;
    /**
     * A start requested before preparation has finished; it is read once in onPrepared.
     */
    private boolean startWhenPrepared;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Stops reposting as soon as the player pauses, ends or is released, so one post from
            // start() drives the whole loop.
            if (player != null && prepared && player.isPlaying()) {
                Intent intent = action(".progress");
                intent.putExtra("position", (long) player.getCurrentPosition());
                intent.putExtra("total", (long) player.getDuration());
                send(intent);
                handler.postDelayed(this, 1000);
            }
        }
    };
    private final BroadcastReceiver seekReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (player == null || !prepared) {
                return;
            }
            int offset = intent.getIntExtra("seekBarOffset", 0);
            // A non-zero offset seeks relative to the current position; otherwise seekBarPosition
            // is a percentage, e.g. 40 of a 300000 ms track gives 120000 ms.
            int target = offset != 0 ? player.getCurrentPosition() + offset
                    : player.getDuration() * intent.getIntExtra("seekBarPosition", 0) / 100;
            // Clamps a backward offset that would land before the start to 0.
            player.seekTo(Math.max(0, target));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(seekReceiver, new IntentFilter(getPackageName() + ".seekBar"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service; that case matches no state and
        // does nothing.
        String state = intent == null ? null : intent.getStringExtra("state");
        if ("init".equals(state) || "play".equals(state)) {
            open(intent.getStringExtra("url"), "play".equals(state));
        } else if ("playing".equals(state)) {
            if (prepared) {
                start();
            } else {
                // Before preparation, a resume is remembered only while a player is being
                // prepared; with no player it is dropped without a state broadcast.
                startWhenPrepared = player != null;
            }
        } else if ("pause".equals(state)) {
            // Cancels a start still waiting for preparation; pause is broadcast even if nothing
            // was playing.
            startWhenPrepared = false;
            if (prepared && player.isPlaying()) {
                player.pause();
            }
            changeState("pause");
        } else if ("stop".equals(state)) {
            release();
            changeState("stop");
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void open(String url, boolean start) {
        release();
        startWhenPrepared = start;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            // prepared is set first so that start() and the seek receiver accept the player by the
            // time listeners hear .prepare.complete.
            prepared = true;
            send(action(".init").putExtra("duration", mp.getDuration()));
            send(action(".prepare.complete"));
            if (startWhenPrepared) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            // Completion writes stop to preferences and sends .complete, but sends no
            // .media.state.
            playing = false;
            handler.removeCallbacks(progress);
            getPrefs().put("audio_play_state", "stop");
            send(action(".complete"));
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            changeState("stop");
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            release();
            changeState("stop");
        }
    }

    private void start() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The focus request's result is not checked; playback starts either way.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        player.start();
        changeState("playing");
        // Removing the callback before posting keeps a single progress loop when start is called
        // repeatedly.
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Negative values are the focus-loss kinds, short and duckable losses included; each one
        // pauses, and nothing resumes on regain. Only .telephone is sent, not .media.state.
        if (focusChange < 0 && playing) {
            player.pause();
            playing = false;
            getPrefs().put("audio_play_state", "pause");
            send(action(".telephone"));
        }
    }

    private void changeState(String state) {
        playing = "playing".equals(state);
        getPrefs().put("audio_play_state", state);
        send(action(".media.state").putExtra("state", state));
    }

    private void release() {
        // With no player, this only clears the flags; focus is abandoned only when a player
        // existed.
        handler.removeCallbacks(progress);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
            ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(this);
        }
    }

    private SharedPreferenceService getPrefs() {
        return SharedPreferenceService.getInstance(this);
    }

    private Intent action(String suffix) {
        return new Intent(getPackageName() + suffix);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        release();
        // Clears playing but leaves audio_play_state as last written.
        playing = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(seekReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only through start intents; binding returns null.
        return null;
    }
}
