/*
 * Plays one short video in a floating container over a RecyclerView and keeps it aligned with the
 * list item being played. startMoveFloatContainer anchors the container to the item's screen
 * position. List scrolls and pull-to-refresh header moves then shift it from that anchor.
 * mOriginalHeight holds the anchor y and mMoveDeltaY the offset since it. initVideoView must run
 * before setParams, which adds the player, and setParams before any move or orientation call.
 * Orientation changes resize the container, reposition it and post tab and play-state events.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**短视频，视频跟随列表滚动
 *
 */
public class ShortVideoPlayerOfRecyclerView implements IShortVideoPlayerOfRecyclerView {

    private Map<String, String> module_data;
    private VideoPlayerBase mVideoPlayer;
    private Context mContext;
    private String sign;

    private ViewGroup mVideoFloatContainer;

    //播放列表父布局左顶点x位置及悬浮移动前布局的固有y
    private float mOriginalHeight;
    /**
     * Screen x of the played item, used as the container's x translation and restored on return to
     * portrait.
     */
    private int mCurrentPlayAreaX;

    private View mCurrentPlayArea;//当前播放列表上的播放视图
    /**
     * Current y translation; startMoveFloatContainer recomputes it and moveFloatContainer adds to
     * it.
     */
    private float mCurrentY;

    //滑动的距离
    private float mMoveDeltaY;

    /**
     * Remembered so updatePortraitVideo hides the close and back buttons again instead of showing
     * close.
     */
    private boolean hideAll;

    private SystemBarTintManager tintManager;

    /**
     * Size given to initVideoView, restored as the container size on return to portrait.
     */
    private int videoHeight;
    private int videoWidth;

    @Override
    public void initVideoView(Context context, Map<String, String> module_data, int width, int height) {
        mContext = context;
        this.module_data = module_data;
        this.videoHeight = height;
        this.videoWidth = width;
        // The player must exist before setParams adds it to the float container.
        this.mVideoPlayer = VideoPlayer.createVideoPlayer(context,false);
        this.mVideoPlayer.setFixSize(width,height);
        // The player gets the sign from module_data, while the sign used for orientation events
        // comes later from setPlayInfo.
        this.mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"),module_data,width,height,
                Variable.WIDTH).setOnVideoPlayListener(videoPlayListener).onOrientationPortrait();
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mVideoPlayer.showVideoCloseBtn();
    }

    public void hideCloseBackBtn(boolean hiddenAll) {
        this.hideAll = hiddenAll;
        if (hiddenAll) {
            mVideoPlayer.hideCloseBackBtn();
        }
    }

    @Override
    public void startMoveFloatContainer(View currentPlayArea, boolean isPlayAreaMove) {
        // Nothing moves while the container is hidden, so scroll and header events are ignored
        // then.
        if(mVideoFloatContainer.getVisibility() != View.VISIBLE) return;
        float moveY;
        if (isPlayAreaMove) {
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            int[] locationStart = new int[2];
            int[] locationEnd = new int[2];

            mCurrentPlayArea = currentPlayArea;
            mCurrentPlayArea.getLocationOnScreen(locationStart);
            mVideoFloatContainer.getLocationOnScreen(locationEnd);
            // Example: the item top at screen y 600 and the container at y 200 give moveY 400,
            // which becomes the anchor.
            moveY = locationStart[1] - locationEnd[1];

            mOriginalHeight = moveY;
            mCurrentPlayAreaX = locationStart[0];

            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
        } else {
            moveY = mMoveDeltaY;
        }

        // Anchoring uses moveY alone, while following adds the delta to the anchor. For example,
        // anchor 400 and delta -50 give y 350.
        float y = moveY + (isPlayAreaMove ? 0 : mOriginalHeight);
        mCurrentY = y;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(y);
    }

    @Override
    public void moveFloatContainer(int moveY) {
        // Relative to the last computed y, unlike startMoveFloatContainer, which starts again from
        // the anchor.
        mCurrentY += moveY;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    private RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
            //视频随下拉刷新频幕移动，调整播放界面
            mOriginalHeight = mVideoFloatContainer.getTranslationY();
            mMoveDeltaY = deltaY;
            // Passing null is fine because the false branch never reads the play area.
            startMoveFloatContainer(null,false);
        }

        @Override
        public void onStateFinish() {

        }
    };

    /**
     * 当前屏幕播放区域上边到列表父布局的距离
     * @return
     */
    public float getmOriginalHeight() {
        return mOriginalHeight;
    }

    //当前屏幕播放视图左顶点在布局上的x
    public int getmCurrentPlayAreaX() {
        return mCurrentPlayAreaX;
    }

    @Override
    public VideoPlayerBase getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Every callback is empty, so these player events have no effect here.
     */
    private VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void comment() {

        }

        @Override
        public void share() {

        }

        @Override
        public void back() {

        }

        @Override
        public void finish() {

        }

        @Override
        public void fullScreen() {

        }

        @Override
        public void loadVideoUrl(String url) {

        }


    };

    @Override
    public void onStop() {
        if(mVideoPlayer != null){
            mVideoPlayer.onStop();
        }
    }

    @Override
    public void onResume() {
        if(mVideoPlayer != null){
            mVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        if(mVideoPlayer != null){
            mVideoPlayer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // After the first call the player is null, so later onDestroy calls do nothing.
        if(mVideoPlayer != null){
            ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
            // setParams must have run first, since this clears the container it set.
            mVideoFloatContainer.removeAllViews();
        }
    }

    @Override
    public void setParams(ViewGroup floatLayout, LinearLayoutManager linearLayoutManager) {
        // initVideoView must have run, since this adds mVideoPlayer; the layout manager is not
        // kept.
        mVideoFloatContainer = floatLayout;
        mVideoFloatContainer.addView(mVideoPlayer);
    }

    @Override
    public void setFragmentParent(SystemBarTintManager tintManager, View view2) {
        // Only the tint manager is kept, for the status bar colour set on return to portrait.
        this.tintManager = tintManager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void setPlayInfo(ListVideoBean videoBean, String sign) {
        // This sign is the one used for events in the orientation updates.
        this.sign = sign;
        PlayBean bean = new PlayBean();
        // The item's URL is given to the player as its m3u8 source.
        bean.setM3u8(videoBean.getUrl());
        bean.setTitle(videoBean.getTitle());
        bean.setVertical(videoBean.getIsVertical());
        mVideoPlayer.setPlayBean(bean);
    }

    @Override
    public void showLoading(){
        mVideoPlayer.showLoading();
    }

    public interface IListScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    private IListScrollListener scrollListener = new IListScrollListener() {
        // dy summed since scrolling last stopped.
        int totalY;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                // On idle the current translation becomes the new anchor and the sum restarts at
                // zero.
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalY = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            totalY += dy;
            // Negated because scrolling the list by dy moves items up. For example, 120 px
            // scrolled since idle moves the container 120 above the anchor.
            mMoveDeltaY = -totalY;
            startMoveFloatContainer(null,false);
        }
    };

    @Override
    public IListScrollListener getScrollListener(){
        return scrollListener;
    }

    /**
     *
     * @param newConfig
     * @param isList true 播放器回到原点，false 回到列表中的播放位置
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onConfigurationChanged(Configuration newConfig, boolean isList) {
        // Any orientation other than portrait is handled as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updatePortraitVideo(isList);
        } else {
            updateLandScapeVideo();
        }
    }

    /**
     * Portrait full screen: the container takes Variable.WIDTH by HEIGHT and moves to the origin,
     * posting code 2 as landscape does.
     */
    public void updateVericalFull(){
        ViewGroup.LayoutParams pl = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", Integer.valueOf(2));
        }
        EventUtil.getInstance().post(sign, "video_play_action", Integer.valueOf(2));
        pl.width = Variable.WIDTH;
        pl.height = Variable.HEIGHT;
        mVideoPlayer.onOrientationPortraitFull();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    private void updateLandScapeVideo() {
        ViewGroup.LayoutParams pl = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", Integer.valueOf(2));
        }
        EventUtil.getInstance().post(sign, "video_play_action", Integer.valueOf(2));
        // The sizes are swapped relative to updateVericalFull, giving a container wider than it is
        // tall.
        pl.height = Variable.WIDTH;
        pl.width = Variable.HEIGHT;
        mVideoPlayer.onOrientationLandscape();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void updatePortraitVideo(boolean isList) {
        ViewGroup.LayoutParams pl = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            // Posts code 1 where the full-screen paths post 2; the main tab event is skipped when
            // isMoreModule is true.
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", Integer.valueOf(1));
        }
        EventUtil.getInstance().post(sign, "video_play_action", Integer.valueOf(1));
        // The status bar colour comes from the attrs/statusbar_color config entry, with black as
        // the fallback.
        SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/statusbar_color","#000000"));
        pl.height = videoHeight;
        pl.width = videoWidth;
        mVideoPlayer.onOrientationPortrait();
        // With false, the saved anchor x and y put the container back over the list item.
        if (isList) {
            ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        } else {
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
            ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
        }

        // Applies the choice last made through hideCloseBackBtn.
        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        } else {
            mVideoPlayer.showVideoCloseBtn();
        }
    }
}
