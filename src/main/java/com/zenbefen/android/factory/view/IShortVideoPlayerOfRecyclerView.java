/*
 * Contract for a video player that floats above a RecyclerView and follows its scrolling. In the
 * implementation shown, initVideoView creates the player, setParams attaches it to the float
 * layout and setPlayInfo gives it a source. The list's scroll callbacks feed the scroll listener
 * to keep it aligned. Lifecycle and orientation calls are forwarded to the player.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

import java.util.Map;

public interface IShortVideoPlayerOfRecyclerView {
    /**
     * 初始化视频播放器
     */
    void initVideoView(Context context, Map<String, String> module_data, int videoWidth, int videoHeight);

    /**
     * 启动跟随列表滚动的浮层
     * @param currentPlayArea 当前播放视图
     * @param fromPlayArea 是否从播放视图定位
     */
    void startMoveFloatContainer(View currentPlayArea, boolean fromPlayArea);

    /**
     * 跟随滚动视图移动
     * @param moveY
     */
    void moveFloatContainer(int moveY);

    /**
     * 获取视频播放器主控
     * @return
     */
    VideoPlayerBase getVideoPlayer();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    void setParams(ViewGroup floatLayout, LinearLayoutManager linearLayoutManager);

    void setFragmentParent(SystemBarTintManager tintManager, View view2);


    void onConfigurationChanged(Configuration newConfig);

    void setPlayInfo(ListVideoBean videoBean, String sign);

    void showLoading();

    /**
     * The list's scroll callbacks should be forwarded to this listener so the floating player
     * tracks the played item.
     */
    ShortVideoPlayerOfRecyclerView.IListScrollListener getScrollListener();

    /**
     * When the new orientation is portrait, isList true returns the player to the container origin
     * and false returns it over the list item.
     */
    void onConfigurationChanged(Configuration newConfig, boolean isList);
}
