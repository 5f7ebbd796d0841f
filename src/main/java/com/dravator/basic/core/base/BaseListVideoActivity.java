/*
 * Activity base for recycler lists that play inline video through the shared VideoPlayerManager.
 * It adds a scroll listener to the recyclerView that BaseRecyclerViewActivity sets up. The
 * listener releases the player when the playing position leaves the visible range and the player's
 * play tag equals this page's tag. Back presses go to the player first. onPause pauses and
 * onResume resumes only a video tagged with this page, and getPageTag is the key that links the
 * two.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import videoplayer.VideoPlayerManager;

public abstract class BaseListVideoActivity<VB extends ViewBinding> extends BaseRecyclerViewActivity<VB> {

    /**
     * Recorded in onPause before pausing; onResume resumes only when it is true.
     */
    public boolean wasPlaying = false;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Recomputed on every scroll as adapter positions with the header rows removed.
            public int firstVisiblePosition, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // With any other layout manager, scrolling leaves playback alone.
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }

                // The header count is subtracted from both positions. With 1 header and
                // findFirstVisibleItemPosition() giving 3, firstVisiblePosition is 2, and lastVisiblePosition is
                // findLastVisibleItemPosition()
                // minus 1.
                int headerCount = 0;
                if (recyclerView.getAdapter() instanceof BaseQuickAdapter) {
                    headerCount = ((BaseQuickAdapter) recyclerView.getAdapter()).getHeaderLayoutCount();
                }

                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) layoutManager;
                firstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition() - headerCount;
                lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition() - headerCount;
                // 正在播放的视频滑出可见范围时释放
                if (VideoPlayerManager.getPlayer().getPlayPosition() >= 0) {
                    int playPosition = VideoPlayerManager.getPlayer().getPlayPosition();
                    if (TextUtils.equals(VideoPlayerManager.getPlayer().getPlayTag(), getPageTag())) {
                        if ((playPosition < firstVisiblePosition || playPosition > lastVisiblePosition)) {
                            if (!VideoPlayerManager.isPlayingIn(BaseListVideoActivity.this)) {
                                VideoPlayerManager.release();
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Must equal the player's play tag for the release, pause and resume logic here to act on the
     * current video.
     */
    public String getPageTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (VideoPlayerManager.handleBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only if the last video was tagged with this page, leaving another page's video
        // alone.
        if (VideoPlayerManager.getPlayer().getPlayTag().equals(getPageTag())) {
            VideoPlayerManager.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager player = VideoPlayerManager.getPlayer();
        // Recorded even when the playing video belongs to another page; that video is not paused,
        // and onResume checks the tag again before resuming.
        wasPlaying = player.isPlaying();
        if (wasPlaying && player.getPlayTag().equals(getPageTag())) {
            VideoPlayerManager.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying && VideoPlayerManager.getPlayer().getPlayTag().equals(getPageTag())) {
            VideoPlayerManager.resume();
        }
    }
}
