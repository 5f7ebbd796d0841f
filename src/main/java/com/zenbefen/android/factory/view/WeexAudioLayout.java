/*
 * Builds a button, a seek bar and a time label in code, and talks to AudioService in two
 * directions. Commands go out as startService intents whose "state" extra is init, play, pause or
 * playing, and seeks go out as a local broadcast. The service's replies arrive as local broadcasts
 * named after the package. registerReceiver must run before any reply can reach the views, and
 * unregisterReceiver undoes it. The last broadcast state decides what a click does.
 */
package com.zenbefen.android.factory.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.modweexbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;

/**
 * The player of a Weex audio element: a play/pause button, a seek bar and the time, driving
 * service.AudioService with its state intents and following its local broadcasts.
 */
public class WeexAudioLayout extends LinearLayout {
    private final TextView playButton;
    private final SeekBar seekBar;
    private final TextView timeText;
    private String url;
    /**
     * The last state the service broadcast; it is empty until one arrives and again after
     * completion, and in that case a click starts playback from url.
     */
    private String state = "";
    /**
     * The total length the service reported; it scales the seek bar percentage and fills the time
     * label.
     */
    private long duration;
    private BroadcastReceiver receiver;

    public WeexAudioLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new TextView(context);
        playButton.setText("播放");
        playButton.setOnClickListener(v -> onPlayClick());
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags are broadcast, so setProgress calls from the receiver are
                    // not echoed back. The progress value stays on the bar's default 0..100 scale,
                    // the same percentage the receiver sets.
                    send(new Intent(getContext().getPackageName() + ".seekBar").putExtra("seekBarPosition", progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        timeText = new TextView(context);
        addView(playButton);
        // Zero width with weight 1 lets the seek bar fill the space between the button and the
        // time label.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(timeText);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Has the service prepare the audio; its length arrives on "&lt;package&gt;.init". */
    public void initDuration() {
        if (url != null && !url.isEmpty()) {
            // Without a url, nothing is sent.
            getContext().startService(service("init").putExtra("url", url));
        }
    }

    /** Shows whether the service is playing now. */
    public void onResume() {
        // Reads AudioService's static playing flag, not the local state field.
        playButton.setText(AudioService.playing ? "暂停" : "播放");
    }

    private void onPlayClick() {
        // A click while "playing" sends pause, a click while "pause" sends "playing" to resume,
        // and any other state sends play with url after setting AudioService.MODE to audio.
        if ("playing".equals(state)) {
            getContext().startService(service("pause"));
        } else if ("pause".equals(state)) {
            getContext().startService(service("playing"));
        } else if (url != null && !url.isEmpty()) {
            AudioService.MODE = "audio";
            getContext().startService(service("play").putExtra("url", url));
        }
    }

    private Intent service(String state) {
        return new Intent(getContext(), AudioService.class).putExtra("state", state);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void registerReceiver() {
        final String prefix = getContext().getPackageName();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ((prefix + ".init").equals(action)) {
                    // Duration is read here as an int extra, but the progress branch reads total
                    // as a long; an extra of a different type yields the default.
                    duration = intent.getIntExtra("duration", 0);
                    showTime(0);
                } else if ((prefix + ".progress").equals(action)) {
                    duration = intent.getLongExtra("total", duration);
                    long position = intent.getLongExtra("position", 0);
                    // Converts the position to a percentage, computed in long: position 30000 of
                    // total 120000 gives 25. A zero duration gives 0.
                    seekBar.setProgress(duration > 0 ? (int) (100 * position / duration) : 0);
                    showTime(position);
                } else if ((prefix + ".media.state").equals(action)) {
                    // String.valueOf turns a missing extra into "null", which matches neither
                    // "playing" nor "pause".
                    state = String.valueOf(intent.getStringExtra("state"));
                    playButton.setText("playing".equals(state) ? "暂停" : "播放");
                } else {
                    state = "";
                    playButton.setText("播放");
                    seekBar.setProgress(0);
                    showTime(0);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        for (String suffix : new String[]{".init", ".progress", ".media.state", ".complete"}) {
            filter.addAction(prefix + suffix);
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    private void showTime(long position) {
        timeText.setText(Util.generateTime(position) + "/" + Util.generateTime(duration));
    }

    /**
     * Stops following the service. On leaving the page (isDestroy) the audio goes on, with a
     * reminder when it plays over the mobile network; otherwise the service stops.
     */
    public void unregisterReceiver(boolean isDestroy) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            // Cleared so that a second call skips unregistering.
            receiver = null;
        }
        if (!isDestroy) {
            getContext().stopService(new Intent(getContext(), AudioService.class));
        } else if (AudioService.playing && !Util.isWifiActive(getContext())) {
            CustomToast.showToast(getContext(), getContext().getString(R.string.audio_playing_tip), 100);
        }
    }
}
