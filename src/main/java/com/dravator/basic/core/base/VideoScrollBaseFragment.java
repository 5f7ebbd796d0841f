/*
 * Ties a shared video player to a scrolling list and to the fragment's lifecycle, acting only on
 * playback whose tag equals getVideoPlayerTag(). A scroll listener, attached one second after
 * initWidget, releases the player when the playing item leaves the visible range. The listener is
 * removed in landscape and added again in portrait. onPause records whether anything was playing
 * so onResume can resume it, while refresh and destroy release playback that carries this
 * fragment's tag.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import adapter.HeaderCountAdapter;
import videoplayer.VideoPlayerManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 滑动播放视频抽象Fragment
 *
 */
public abstract class VideoScrollBaseFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> {

    /**
     * Set in onPause from whether the player was playing at all, whatever its tag; onResume
     * resumes only when this is set and the tag matches.
     */
    private boolean isPlaying = false;
    private RecyclerView.OnScrollListener onScrollVideoPlayListener;
    private Runnable addScrollRunnable;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        addScrollVideoPlayListener();
    }

    /**
     * Cancels a pending delayed add first, so a listener not yet attached is not attached later,
     * then detaches the listener; both fields are cleared, so the next add builds fresh objects.
     */
    private void removeScrollVideoPlayListener() {
        if (addScrollRunnable != null){
            recyclerView.removeCallbacks(addScrollRunnable);
            addScrollRunnable = null;
        }

        if (onScrollVideoPlayListener != null) {
            recyclerView.removeOnScrollListener(onScrollVideoPlayListener);
            onScrollVideoPlayListener = null;
        }
    }


    /**
     * The listener and the runnable are created only when missing and are reused otherwise; each
     * call posts the add again after the delay.
     */
    private void addScrollVideoPlayListener() {
        if (onScrollVideoPlayListener == null) {
            onScrollVideoPlayListener = new RecyclerView.OnScrollListener() {
                int firstVisiblePosition, lastVisiblePosition;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (!(layoutManager instanceof LinearLayoutManager)) {
                        return;
                    }
                    int headerCount = 0;
                    if (recyclerView.getAdapter() instanceof HeaderCountAdapter){
                         headerCount = ((HeaderCountAdapter) recyclerView.getAdapter()).getHeaderCount();
                    }

                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Both positions are shifted by headerCount, e.g. a header count of 2
                    // and a raw value of 5 give 3.
                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition() - headerCount;//减去列表头部数量
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition() - headerCount;
                    int playPosition = VideoPlayerManager.getPlayer().getPlayPosition();
                    // A negative play position skips the check. The player is released only when
                    // its tag is this fragment's, its item lies outside the visible range (e.g.
                    // position 9 while 3 to 7 are visible), and isPlayingIn is false for this
                    // activity; context must be an Activity or the cast fails.
                    if (playPosition >= 0 &&
                            TextUtils.equals(VideoPlayerManager.getPlayer().getPlayTag(), getVideoPlayerTag())) {
                        if ((playPosition < firstVisiblePosition || playPosition > lastVisiblePosition)) {
                            if (!VideoPlayerManager.isPlayingIn((Activity) context)) {
                                VideoPlayerManager.release();
                            }
                        }
                    }
                }
            };
        }
        if (addScrollRunnable == null){
            addScrollRunnable = () -> recyclerView.addOnScrollListener(onScrollVideoPlayListener);
        }
        //延迟一秒添加滑动监听
        recyclerView.postDelayed(addScrollRunnable,1000);

    }

    /**
     * The default tag is the simple class name, so two instances of one class share a tag and act
     * on each other's playback; subclasses can override it.
     */
    public String getVideoPlayerTag() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean onBackPressed() {
        // When the player consumes the back press, the fragment's own back handling is skipped.
        if (VideoPlayerManager.handleBackPressed(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.getPlayer();
        isPlaying = videoPlayerManager.isPlaying();
        if (isPlaying && videoPlayerManager.getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlaying && VideoPlayerManager.getPlayer().getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.resume();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.getPlayer();
        if (videoPlayerManager.isPlaying() && videoPlayerManager.getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.release();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Any other orientation value leaves the listener as it is.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            addScrollVideoPlayListener();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            removeScrollVideoPlayListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the parent's onDestroy and releases only playback that carries this
        // fragment's tag.
        if (VideoPlayerManager.getPlayer().getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.release();
        }
    }

}
