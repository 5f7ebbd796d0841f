/*
 * Plays one PlayBean's address in a MediaPlayer that draws onto a TextureView, with controls laid
 * over it. setPlayBean calls play, which releases any earlier player, builds a new one and
 * prepares it asynchronously. The prepared, completion and error callbacks compare their player
 * with the mediaPlayer field, so late calls from a released player are ignored. While playing, a
 * main-looper handler reposts progressTask every 500 ms to move the seek bar and the time text.
 * Full screen changes the view's layout size, the window's fullscreen flag and the activity's
 * requested orientation, and hosts forward onResume, onPause and onDestroy so playback follows
 * their lifecycle.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evterio.maanshan.R;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.views.actionbar.CustomActionBar;
import com.zenbefen.android.library.EventUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The in-app video player view over Android's MediaPlayer: it loads the address of the
 * {@link PlayBean} it is given, shows play/pause, progress, title, logo and full-screen controls,
 * and reports loading, buttons and completion to its listeners. Hosts forward their lifecycle and
 * orientation changes to it.
 */
public class VideoPlayerBase extends FrameLayout {

    private static final String TAG = "VideoPlayerBase";
    /**
     * Progress refresh period, so the time text lags the real position by at most half a second.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final TextureView surfaceView;
    private final ImageView logoView;
    private final ProgressBar loadingView;
    private final TextView messageView;
    private final View topBar;
    private final View bottomBar;
    private final ImageView backView;
    private final TextView titleView;
    private final ImageView shareView;
    private final ImageView playView;
    private final SeekBar seekBar;
    private final TextView timeView;
    /**
     * Bound to the main looper so progress updates always touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Replaced on each play() and null between release() and the next play().
     */
    private MediaPlayer mediaPlayer;
    /**
     * Made from the TextureView's texture when it becomes available; it may come before or after
     * the player exists, and whichever of the two arrives second connects them.
     */
    private Surface surface;
    /**
     * True only from onPrepared until release(). Code that asks the player for its duration or
     * position checks this first, because a MediaPlayer cannot answer before it is prepared; it
     * also implies mediaPlayer is not null.
     */
    private boolean prepared;
    /**
     * Set by onPause so a player that finishes preparing while the host is paused is not started,
     * and so onResume knows the pause was its own.
     */
    private boolean pausedByLifecycle;
    /**
     * True while the user drags the seek bar, so updateProgress does not pull the thumb away from
     * the finger.
     */
    private boolean seeking;

    private PlayBean playBean;
    /**
     * A private copy of the episodes; index -1 means no series, and playNextDrama then does
     * nothing.
     */
    private List<PlayBean> dramaList = new ArrayList<>();
    private int dramaIndex = -1;
    /**
     * Once set, it takes the place of each bean's title in the title bar.
     */
    private String programName;
    private boolean audioOnly;
    private boolean autoRotate;
    private boolean full;
    private boolean verticalFull;
    /**
     * Both are above 0 once setFixSize has run, which makes setVideoLayoutBaseData keep this size.
     */
    private int fixWidth;
    private int fixHeight;
    /**
     * The size that onOrientationPortrait restores; by default full width and the content's
     * height.
     */
    private int portraitWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private CustomActionBar actionBar;

    private VideoPlayListener playListener;
    private OnCompletionListener completionListener;
    private VideoOrientationPortraitFullListener verticalFullListener;

    /**
     * Reposts itself only while playing, so it stops on its own at pause or completion.
     * updatePlayState and release also remove it, so at most one copy is pending.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VideoPlayerBase(Context context) {
        super(context);
        setBackgroundColor(0xff000000);
        LayoutInflater.from(context).inflate(R.layout.player_video, this, true);
        surfaceView = findViewById(R.id.player_surface);
        logoView = findViewById(R.id.player_logo);
        loadingView = findViewById(R.id.player_loading);
        messageView = findViewById(R.id.player_message);
        topBar = findViewById(R.id.player_top_bar);
        bottomBar = findViewById(R.id.player_bottom_bar);
        backView = findViewById(R.id.player_back);
        titleView = findViewById(R.id.player_title);
        shareView = findViewById(R.id.player_share);
        playView = findViewById(R.id.player_play);
        seekBar = findViewById(R.id.player_seek);
        timeView = findViewById(R.id.player_time);
        initListeners();
    }

    private void initListeners() {
        surfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // Handed to a player that already exists; otherwise play() attaches it when it
                // builds the player.
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Detached before the surface is released so the player no longer draws into it.
                // Returning true lets the TextureView release the SurfaceTexture itself.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere toggles both bars together, using the bottom bar's state as the
                // reference.
                int visibility = bottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
                bottomBar.setVisibility(visibility);
                topBar.setVisibility(visibility);
            }
        });
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    resume();
                }
            }
        });
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message view shows errors and the missing-address text; tapping it restarts
                // playback from the beginning.
                play();
            }
        });
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves vertical full screen first, then landscape full screen, and reaches
                // the host only when the player is not full screen.
                if (verticalFull) {
                    updateOrientationPortraitFull();
                } else if (full) {
                    requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    onOrientationPortrait();
                } else if (playListener != null) {
                    playListener.back();
                }
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playListener != null) {
                    playListener.share();
                }
            }
        });
        findViewById(R.id.player_fullscreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // Target = duration × progress / max, computed as a long; for example, 600000 ms
                // at progress 250 of 1000 seeks to 150000 ms. When the duration is 0 or less, no
                // seek happens.
                if (prepared && mediaPlayer.getDuration() > 0) {
                    mediaPlayer.seekTo((int) ((long) mediaPlayer.getDuration() * bar.getProgress() / bar.getMax()));
                }
            }
        });
    }

    // ---- set-up (chained) ----

    /** Keeps the host's action bar, hidden while the player is full screen. */
    public VideoPlayerBase showWithActionBar(CustomActionBar actionBar) {
        this.actionBar = actionBar;
        return this;
    }

    /**
     * Portrait size: width wide, with the ratioW:ratioH shape (16:9 when not given), unless
     * {@link #setFixSize} fixed it.
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> moduleData, int ratioW, int ratioH, int width) {
        // A size fixed by setFixSize wins, and the ratio and width are ignored.
        if (fixWidth > 0 && fixHeight > 0) {
            return this;
        }
        if (ratioW <= 0 || ratioH <= 0) {
            ratioW = 16;
            ratioH = 9;
        }
        portraitWidth = width;
        // Worked as a long and truncated; for example, 1080 wide at 16:9 gives 607.
        portraitHeight = (int) ((long) width * ratioH / ratioW);
        return this;
    }

    /** A fixed portrait size, e.g. the size of the list item the player floats over. */
    public void setFixSize(int width, int height) {
        fixWidth = width;
        fixHeight = height;
        portraitWidth = width;
        portraitHeight = height;
    }

    /** The picture shown before the video starts and while an audio-only stream plays. */
    public VideoPlayerBase displayLogo(String url) {
        if (TextUtils.isEmpty(url)) {
            logoView.setVisibility(GONE);
            return this;
        }
        logoView.setVisibility(VISIBLE);
        // Loading with the application context ties Glide's request to the application's
        // lifecycle, not the activity's.
        Glide.with(getContext().getApplicationContext()).load(url).into(logoView);
        return this;
    }

    public VideoPlayerBase setProgramName(String name) {
        programName = name;
        titleView.setText(name);
        return this;
    }

    /** "1" or "true" for an audio-only stream: the logo stays over the (empty) picture. */
    public VideoPlayerBase setIs_audio(String isAudio) {
        // Any other value, null included, means the video has a picture.
        audioOnly = "1".equals(isAudio) || "true".equalsIgnoreCase(isAudio);
        return this;
    }

    public VideoPlayerBase setTopShareBtnVisible(boolean visible) {
        shareView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Whether the screen follows the device rotation while this player is shown. */
    public VideoPlayerBase setAutoRoate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        this.playListener = listener;
        return this;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setVideoVerticalFullListener(VideoOrientationPortraitFullListener listener) {
        this.verticalFullListener = listener;
    }

    // ---- playing ----

    /** Plays the bean's address from the start (title from the bean unless a programme name is set). */
    public void setPlayBean(PlayBean bean) {
        playBean = bean;
        // The bean's title is shown only when it is not empty and no programme name is set.
        if (bean != null && !TextUtils.isEmpty(bean.getTitle()) && TextUtils.isEmpty(programName)) {
            titleView.setText(bean.getTitle());
        }
        // Always restarts from the beginning, even when the bean is the one already playing.
        play();
    }

    /**
     * The episodes of a series; at the end of one the next is played and its index posted as
     * event "vod" / "drama_change".
     */
    public void setDramaDataList(List<PlayBean> list, int selectedIndex) {
        // The list is copied, so later changes to the caller's list do not shift the index;
        // selectedIndex is not range-checked here, but playNextDrama checks its bounds.
        dramaList = list == null ? new ArrayList<PlayBean>() : new ArrayList<>(list);
        dramaIndex = selectedIndex;
    }

    private void play() {
        // Stops the earlier player and its progress updates before a new one is built.
        release();
        String url = playBean == null ? null : playBean.getM3u8();
        if (TextUtils.isEmpty(url)) {
            showMessage(getContext().getString(R.string.player_no_url));
            return;
        }
        messageView.setVisibility(GONE);
        showLoading();
        if (playListener != null) {
            playListener.loadVideoUrl(url);
        }
        // Vertical videos keep the current orientation; other videos follow the sensor only when
        // autoRotate is on.
        if (autoRotate && !(playBean != null && playBean.isVertical())) {
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A callback from a player that was since released is ignored.
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                loadingView.setVisibility(GONE);
                if (!audioOnly) {
                    logoView.setVisibility(GONE);
                }
                // Seeking is turned off for live streams.
                seekBar.setEnabled(!isLive());
                // When the host paused during preparation, the player stays prepared but unstarted
                // until onResume starts it.
                if (!pausedByLifecycle) {
                    mp.start();
                }
                updatePlayState();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                updatePlayState();
                updateProgress();
                if (completionListener != null) {
                    completionListener.onComplement();
                }
                // The completion listener hears first; the next episode may then start and replace
                // mediaPlayer.
                playNextDrama();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    Log.w(TAG, "play error " + what + "/" + extra);
                    release();
                    showMessage(getContext().getString(R.string.player_error));
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot open " + url, e);
            release();
            showMessage(getContext().getString(R.string.player_error));
        }
    }

    private void playNextDrama() {
        // For example, with 3 episodes at index 1 it plays index 2 and posts 2; at index 2 it does
        // nothing.
        if (dramaIndex >= 0 && dramaIndex + 1 < dramaList.size()) {
            dramaIndex++;
            setPlayBean(dramaList.get(dramaIndex));
            // Posted after setPlayBean, so the index names the episode that is now loading.
            EventUtil.getInstance().post("vod", "drama_change", Integer.valueOf(dramaIndex));
        }
    }

    private boolean isLive() {
        return playBean != null && playBean.isLive();
    }

    private boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    private void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        updatePlayState();
    }

    private void resume() {
        // Before the first play, or after an error released the player, the play button starts
        // again from scratch.
        if (mediaPlayer == null) {
            play();
            return;
        }
        // While preparing, nothing is started here; onPrepared starts the video.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        updatePlayState();
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (mediaPlayer != null) {
            // The field is cleared before release, so callbacks from the old player compare
            // unequal and are dropped.
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            old.release();
        }
        loadingView.setVisibility(GONE);
        updatePlayState();
    }

    private void updatePlayState() {
        boolean playing = isPlaying();
        playView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // Removed before posting, so only one progress task is ever queued.
        handler.removeCallbacks(progressTask);
        if (playing) {
            handler.post(progressTask);
        }
    }

    private void updateProgress() {
        if (!prepared || seeking) {
            return;
        }
        int duration = mediaPlayer.getDuration();
        int position = mediaPlayer.getCurrentPosition();
        // Live streams and unknown durations show only the elapsed time and leave the seek bar
        // where it is.
        if (duration > 0 && !isLive()) {
            // For example, max 100, position 30000 and duration 120000 give progress 25 and
            // "00:30/02:00".
            seekBar.setProgress((int) ((long) seekBar.getMax() * position / duration));
            timeView.setText(formatTime(position) + "/" + formatTime(duration));
        } else {
            timeView.setText(formatTime(position));
        }
    }

    /**
     * Truncates to whole seconds; 3725000 ms gives "1:02:05" and 65000 gives "01:05".
     */
    static String formatTime(int ms) {
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void showMessage(String text) {
        loadingView.setVisibility(GONE);
        messageView.setText(text);
        messageView.setVisibility(VISIBLE);
    }

    /** Played position in milliseconds (0 before the video is ready). */
    public long getCurrentPosition() {
        // Also 0 after release() or an error.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    // ---- buttons ----

    public void showLoading() {
        messageView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    /** The top-left button as a close (x) button. */
    public void showVideoCloseBtn() {
        backView.setImageResource(R.drawable.player_close);
        backView.setVisibility(VISIBLE);
    }

    /** The top-left button as a back arrow. */
    public void showVideoBackBtn() {
        backView.setImageResource(R.drawable.player_back);
        backView.setVisibility(VISIBLE);
    }

    public void hideCloseBackBtn() {
        backView.setVisibility(GONE);
    }

    // ---- orientation ----

    public boolean isFull() {
        return full;
    }

    public boolean isVerticalFull() {
        return verticalFull;
    }

    private void toggleFullScreen() {
        if (playListener != null) {
            playListener.fullScreen();
        }
        // Vertical videos never rotate; the button toggles portrait full screen, through the
        // host's listener when one is set so that the host does the resizing.
        if (playBean != null && playBean.isVertical()) {
            if (verticalFull) {
                updateOrientationPortraitFull();
            } else if (verticalFullListener != null) {
                verticalFullListener.verticalFull(true);
            } else {
                onOrientationPortraitFull();
            }
        } else if (full) {
            // The rotation is requested before the view and window are resized.
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            onOrientationPortrait();
        } else {
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            onOrientationLandscape();
        }
    }

    /** Back to the portrait size, with the host's action bar shown. */
    public VideoPlayerBase onOrientationPortrait() {
        full = false;
        verticalFull = false;
        setSize(portraitWidth, portraitHeight);
        setWindowFullScreen(false);
        if (actionBar != null) {
            actionBar.setVisibility(VISIBLE);
            titleView.setPadding(actionBar.getActionBarHeight(), 0, titleView.getPaddingRight(), 0);  // clear of the bar's back item
        }
        return this;
    }

    /** Fills the landscape screen, with the host's action bar hidden. */
    public void onOrientationLandscape() {
        full = true;
        verticalFull = false;
        fillScreen();
        // Landscape always shows the back arrow so the user can leave full screen.
        showVideoBackBtn();
    }

    /** Fills the portrait screen (vertical videos). */
    public void onOrientationPortraitFull() {
        verticalFull = true;
        full = false;
        fillScreen();
    }

    /** Leaves portrait full screen: through the host's listener if set, else directly. */
    public void updateOrientationPortraitFull() {
        if (verticalFullListener != null) {
            verticalFullListener.verticalFull(false);
        } else {
            onOrientationPortrait();
        }
    }

    private void fillScreen() {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setWindowFullScreen(true);
        if (actionBar != null) {
            actionBar.setVisibility(GONE);
            // With the action bar hidden, the left padding equals the right padding, undoing the
            // shift made in portrait.
            titleView.setPadding(titleView.getPaddingRight(), 0, titleView.getPaddingRight(), 0);
        }
    }

    private void setSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view is attached there are no layout params, so plain ViewGroup.LayoutParams
        // are created.
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    private void setWindowFullScreen(boolean fullScreen) {
        Activity activity = findActivity();
        if (activity == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void requestOrientation(int orientation) {
        Activity activity = findActivity();
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        // Walks the ContextWrapper chain to find the activity. Without one, as with an application
        // context, orientation and window changes are skipped.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- host lifecycle ----

    public void onResume() {
        // Only playback that onPause stopped is resumed; a video the user paused stays paused.
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            resume();
        }
    }

    public void onPause() {
        // A playing video is paused, and one still preparing is only marked, so onPrepared will
        // not start it.
        if (isPlaying()) {
            pausedByLifecycle = true;
            pause();
        } else if (mediaPlayer != null && !prepared) {
            pausedByLifecycle = true;
        }
    }

    public void onStop() {
        onPause();
    }

    public void onDestroy() {
        release();
        // Drops any progress task still queued on the handler.
        handler.removeCallbacksAndMessages(null);
    }
}
