package com.zenbefen.android.factory.list.recycler;

import android.content.res.Configuration;

import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.view.ShortVideoPlayerOfRecyclerView;

/**
 * The floating player of the lists that use SmartRecyclerViewLayout: the list player of
 * {@link ShortVideoPlayerOfRecyclerView}, moved by the layout's pull-to-refresh header through a
 * {@link SmartRecycleMoveListener}, and following rotations by itself.
 */
public class VideoPlayerOfRecyclerView extends ShortVideoPlayerOfRecyclerView {

    // The pull-down moves the list content; the player moves with it, as with a refresh header.
    private final SmartRecycleMoveListener smartRecycleMoveListener = new SmartRecycleMoveListener() {
        @Override
        public void onMove(int dy) {
            getHeaderMoveListener().onHeaderMove(0, 0, dy);
        }
    };

    public SmartRecycleMoveListener getSmartRecycleMoveListener() {
        return smartRecycleMoveListener;
    }

    /** Back to the player's place in the list. */
    public void updatePortraitVideo() {
        updatePortraitVideo(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig, false);
    }
}
