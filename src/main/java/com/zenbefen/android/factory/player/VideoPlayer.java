package com.zenbefen.android.factory.player;

import android.content.Context;

/**
 * Makes the in-app video players.
 */
public class VideoPlayer {

    /** A player that may follow the device rotation. */
    public static VideoPlayerBase createVideoPlayer(Context context) {
        return createVideoPlayer(context, true);
    }

    /** A player; autoRotate lets it follow the device rotation while playing. */
    public static VideoPlayerBase createVideoPlayer(Context context, boolean autoRotate) {
        return new VideoPlayerBase(context).setAutoRoate(autoRotate);
    }
}
