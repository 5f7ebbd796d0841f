/*
 * Base fragment that shows a pull-to-refresh LRecyclerView list, with an EmptyLayout for empty,
 * error and retry states. onCreateView inflates the layout once and sets up the header, empty
 * layout and adapter through initRecyclerView, then starts a network listener; the initialized
 * flag stops this setup from running again when the view is recreated. Subclasses supply the
 * adapter and the loadData, onRefresh and onLoadMore callbacks. The first load runs from
 * onActivityCreated or setUserVisibleHint, and only once the view exists, the fragment is visible
 * and the adapter is empty. Inline video is coordinated with the shared VideoPlayerManager: a
 * detached row can release its player, and network type changes are passed to the holder of the
 * playing item.
 */
package com.dravator.basic.core.base;

import adapters.ListAdapter;
import adapters.VideoListAdapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.view.CustomRefreshHeader;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.events.NotifyItemChangedEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import helper.DividerFactory;
import app.scan.SubscribeRefresher;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.ToastUtils2;

import videoplayer.VideoPlayerManager;

/**
 * 支持LRecyclerView fragment 基类
 */

@Deprecated
public abstract class BaseLRecyclerViewFragment<T, K extends XYBaseViewHolder> extends BaseFragment implements ListAdapter.OnItemClickListener<T>, View.OnClickListener {

    /**
     * Set from getContext() in onCreate; initRecyclerView uses it for the divider and the layout
     * manager.
     */
    public Context context;
    /**
     * initRecyclerView creates this only if a subclass has not already assigned it, and registers
     * this fragment as its item click listener.
     */
    public ListAdapter<T, K> adapter;
    /**
     * Wrapper around adapter that is handed to the RecyclerView; kept so onResume can attach the
     * same wrapper again.
     */
    public fa.a_2 lRecyclerAdapter;
    public EmptyLayout emptyLayout;
    public da.a_2 itemDecoration;
    public CustomRefreshHeader refreshHeader;
    /**
     * Simple class name of the runtime subclass, not of this base class.
     */
    public String tag = getClass().getSimpleName();
    public int page = 1;
    /**
     * Passed to the recycler view by handleError when a load fails.
     */
    public int pageSize = 10;
    /**
     * Inflated once and reused when the view is recreated, so the widgets and the initialized
     * state carry over.
     */
    public View rootView;
    public LRecyclerView recyclerView;
    /**
     * Set in onViewCreated; loading in onActivityCreated, setUserVisibleHint and refreshEvent
     * waits for it.
     */
    public boolean viewCreated = false;
    public boolean initialized = false;
    /**
     * True only while the onRefresh call made from onClick is running, so code reached from that
     * call can tell the refresh came from the error view.
     */
    public boolean errorRefreshing = false;

    /**
     * Created once by registerNetListener, then paused and resumed with the fragment's lifecycle
     * and visibility.
     */
    public NetInfoModule netInfoModule;


    /**
     * handleError installs this as the network error retry when the list already has items, so a
     * retry repeats the load-more instead of refreshing the whole list.
     */
    private void retryLoadMore() {
        onLoadMore();
    }

    public void resetEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.reset();
        }
    }

    /**
     * Needs recyclerView and emptyLayout already looked up, which onCreateView does before calling
     * this. Pull-down and pull-up gestures are sent to the abstract onRefresh and onLoadMore.
     */
    public void initRecyclerView() {
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setItemClickListener(this);
        }
        lRecyclerAdapter = new fa.a_2(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);

        itemDecoration = DividerFactory.createDecoration(context);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.e2(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        recyclerView.setOnLoadMoreListener(this::onLoadMore);

        recyclerView.setOnRefreshListener(this::onRefresh);
        // Taps on the empty layout go to onClick, which starts a retry.
        emptyLayout.setOnLayoutClickListener(this);
        // From here on, onCreateView skips its whole setup block.
        initialized = true;

        // 非全屏且正在播放的列表视频，按需释放播放器
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without R.id.video_view return null and are ignored.
                XYVideoPlayer videoPlayer = view.findViewById(R.id.video_view);
                if (videoPlayer != null) {
                    if (!videoPlayer.isIfCurrentIsFullscreen()) {
                        // When VideoPlayerManager.isPlayingIn(activity) holds, the detach releases
                        // nothing.
                        if (VideoPlayerManager.isPlayingIn(activity)) {
                            return;
                        }
                        // The shared player is released only for a non-fullscreen player that is
                        // in a playing state.
                        if (videoPlayer.isInPlayingState()) {
                            VideoPlayerManager.release();
                        }
                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
        });
    }

    public boolean isEventBus() {
        return false;
    }

    public abstract ListAdapter createAdapter();

    public abstract void onLoadMore();

    @Override
    public abstract void itemClick(int position, Object data, View view);

    public abstract void loadData();

    public abstract void onRefresh();

    public final void refreshList() {
        recyclerView.b2();
    }

    public void onVisible() {

    }

    public final void registerNetListener() {
        if (netInfoModule == null) {
            // The null check keeps one NetInfoModule per fragment instance. The callback acts only
            // while the shared player is playing and the adapter is a VideoListAdapter.
            netInfoModule = new NetInfoModule(getActivity().getApplicationContext(), new NetInfoModule.NetChangeListener() {
                @Override
                public void changed(String newStatus) {
                    if (VideoPlayerManager.getPlayer().isPlaying()) {

                        if (adapter != null && adapter instanceof VideoListAdapter) {
                            // "WIFI" and "MOBILE" take the same path: the item whose id equals the
                            // player's play tag gets the new status through its holder. Any other
                            // status is ignored.
                            if (TextUtils.equals(newStatus, "WIFI")) {

                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    // Every item of a VideoListAdapter is cast to NewsItemBean
                                    // here, so that adapter must hold only that type.
                                    NewsItemBean newsItemBean = (NewsItemBean) adapter.getData().get(i);
                                    if (TextUtils.equals(VideoPlayerManager.getPlayer().getPlayTag(), newsItemBean.getId())) {
                                        ((NewsVideoHolder) ((VideoListAdapter) adapter).getHolder(103, newsItemBean.getId())).setVideoNetStatus(newsItemBean.getId(), newStatus);
                                    }
                                }

                            } else if (TextUtils.equals(newStatus, "MOBILE")) {
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    NewsItemBean newsItemBean = (NewsItemBean) adapter.getData().get(i);
                                    if (TextUtils.equals(VideoPlayerManager.getPlayer().getPlayTag(), newsItemBean.getId())) {
                                        ((NewsVideoHolder) ((VideoListAdapter) adapter).getHolder(103, newsItemBean.getId())).setVideoNetStatus(newsItemBean.getId(), newStatus);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // Listening starts at once; later pause and resume calls come from the lifecycle and
            // visibility callbacks.
            netInfoModule.onHostResume();
        }
    }

    public void showEmpty() {
        emptyLayout.setErrorType(1);
    }

    public void showError(String message) {
        emptyLayout.setErrorMessage(9, message);
    }

    public void showNetError() {
        if (emptyLayout != null) {
            emptyLayout.setErrorType(7);
        }
    }

    /**
     * 初始化布局
     *
     * @return -1 默认为 单recyclerView fragment
     */
    public int getContentView() {
        return -1;
    }

    /**
     * With no items the empty layout takes over. With items the list keeps them and its network
     * error retry points to retryLoadMore. The message is shown as a toast in both cases.
     */
    public void handleError(int code, String message) {
        recyclerView.c2(pageSize);
        if (adapter.getItemCount() <= 0) {
            emptyLayout.setErrorType(1);
        } else {
            this.recyclerView.setOnNetWorkErrorListener(this::retryLoadMore);
        }
        ToastUtils2.showToast(message);
    }

    public boolean isHeadStatus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyItemChangedEvent(NotifyItemChangedEvent event) {
        // Events that are null or have no content id are dropped.
        if (event == null || TextUtils.isEmpty(event.getContentId()))
            return;
        SubscribeRefresher.refreshItemsById(event.getContentId(), adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when its activity is created, so the first
        // load does not wait for setUserVisibleHint; a non-empty adapter skips the load.
        if (viewCreated && getUserVisibleHint()) {
            if (adapter != null && adapter.getItemCount() <= 0) {
                loadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both the empty layout and its error image start a retry.
        if (v.getId() == R.id.empty_view || v.getId() == R.id.img_error_layout) {
            errorRefreshing = true;
            emptyLayout.setErrorType(2);
            onRefresh();
            // The flag is cleared right after onRefresh returns, so work that onRefresh finishes
            // later sees it as false.
            errorRefreshing = false;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // A subclass layout (a value other than -1) must still contain R.id.recyclerview and
            // R.id.empty_view, which the block below looks up. It is inflated without a parent.
            rootView = inflater.inflate(getContentView() == -1 ? R.layout.fragment_base : getContentView(), null);
        }
        // The isRegistered check prevents a second registration when the view is recreated;
        // onDestroyView unregisters.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // rootView and initialized survive view recreation, so this block runs once per fragment
        // instance.
        if (!initialized) {
            recyclerView = rootView.findViewById(R.id.recyclerview);
            if (refreshHeader == null) {
                refreshHeader = new CustomRefreshHeader(getContext());
            }
            refreshHeader.setStatus(isHeadStatus());
            recyclerView.setRefreshHeader(refreshHeader);
            emptyLayout = rootView.findViewById(R.id.empty_view);
            initRecyclerView();
            registerNetListener();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Network callbacks stop when the view is destroyed.
        if (netInfoModule != null) {
            netInfoModule.onHostPause();
            netInfoModule.onHostDestroy();
        }
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        if (netInfoModule != null) {
            netInfoModule.onHostPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An adapter with no observers is no longer attached to the list, so the stored wrapper is
        // set again when the fragment returns.
        if (adapter != null && !adapter.hasObservers() && recyclerView != null) {
            recyclerView.setAdapter(lRecyclerAdapter);
        }
        if (netInfoModule != null)
            netInfoModule.onHostResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        // Acts only when this fragment is created, resumed, visible and marked visible to the
        // user. A nested fragment also needs its parent marked visible; otherwise the event is
        // ignored.
        if (viewCreated && isResumed() && isVisible() && getUserVisibleHint()) {
            Fragment parent = getParentFragment();
            if (parent != null && parent.getUserVisibleHint()) {
                recyclerView.I1(0);
                recyclerView.postDelayed(this::refreshList, 200);
            } else if (parent == null) {
                recyclerView.I1(0);
                recyclerView.postDelayed(() -> recyclerView.b2(), 200);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When visible with a view, it loads if the list is empty, resumes network listening and
        // calls the onVisible hook. When hidden, it pauses listening so an off-screen list gets no
        // status changes.
        if (viewCreated && getUserVisibleHint()) {
            if (adapter != null) {
                if (adapter.getItemCount() <= 0) {
                    loadData();
                }
            }
            if (netInfoModule != null)
                netInfoModule.onHostResume();
            onVisible();
        } else {
            if (netInfoModule != null) {
                netInfoModule.onHostPause();
            }
        }
    }


}
