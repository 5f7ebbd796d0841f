package videoplayer;

import android.app.Activity;
import android.content.Context;

import com.zenbefen.android.factory.player.VideoPlayerBase;

/**
 * The one list video playing at a time (the factory's {@link VideoPlayerBase}), with the tag of
 * the page and the list position that started it.
 */
public final class VideoPlayerManager {

    private static final VideoPlayerManager PLAYER = new VideoPlayerManager();

    private VideoPlayerBase player;
    private String playTag = "";
    private int playPosition = -1;
    private boolean playing;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getPlayer() {
        return PLAYER;
    }

    /** The player that now plays for the page tag at the list position. */
    public static void setPlayer(VideoPlayerBase player, String tag, int position) {
        release();
        PLAYER.player = player;
        PLAYER.playTag = tag == null ? "" : tag;
        PLAYER.playPosition = position;
        PLAYER.playing = player != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getPlayTag() {
        return playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /** Whether the player plays full screen in the activity (it keeps playing when scrolled). */
    public static boolean isPlayingIn(Activity activity) {
        VideoPlayerBase player = PLAYER.player;
        return player != null && PLAYER.playing && player.getContext() == activity && player.isFull();
    }

    public static void release() {
        if (PLAYER.player != null) {
            PLAYER.player.onDestroy();
        }
        PLAYER.player = null;
        PLAYER.playTag = "";
        PLAYER.playPosition = -1;
        PLAYER.playing = false;
    }

    public static void pause() {
        if (PLAYER.player != null && PLAYER.playing) {
            PLAYER.player.onPause();
            PLAYER.playing = false;
        }
    }

    public static void resume() {
        if (PLAYER.player != null && !PLAYER.playing) {
            PLAYER.player.onResume();
            PLAYER.playing = true;
        }
    }

    /** A full-screen player goes back to its place; true when the back press was used so. */
    public static boolean handleBackPressed(Context context) {
        VideoPlayerBase player = PLAYER.player;
        if (player != null && player.isFull()) {
            player.onOrientationPortrait();
            return true;
        }
        return false;
    }
}
