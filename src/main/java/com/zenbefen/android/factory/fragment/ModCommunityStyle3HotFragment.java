/*
 * Shows hot community topics, requested with is_hot=1 and sorted by comment count, in a
 * pull-to-refresh list, and plays a topic's video in a floating player over that list.
 * getContentView builds the list and adapter and calls onLoadMore for the first page, which fills
 * the adapter first from the reply cached under the request URL and then from the network reply.
 * Clicks on video views reach imgListener, which creates or resets the one
 * VideoPlayerOfRecyclerView and wires its scroll listeners into the list; lifecycle callbacks then
 * pause, stop or destroy that player. Events received through EventUtil update follow state on
 * loaded topics or reload the first page.
 */
package com.zenbefen.android.factory.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModCommunity3PostAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listener.AppBarOnScrollListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.utils.ModCommunity3JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

/**
 * Implements SmartRecyclerDataLoadListener so the list layout calls onLoadMore both for
 * pull-to-refresh and for load-more.
 */
public class ModCommunityStyle3HotFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    /**
     * Container the floating video player is placed in; set by the second constructor, or created
     * in onCreateView when still null.
     */
    private ViewGroup parent;

    public ModCommunityStyle3HotFragment() {
    }

    public ModCommunityStyle3HotFragment(ViewGroup parent) {
        this.parent = parent;
    }

    private SmartRecyclerViewLayout mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ModCommunity3PostAdapter adapter;
    /**
     * Created on the first video click and reused afterwards; every lifecycle method checks it for
     * null because no video may have been played yet.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Taken from the player in imgListener; the scroll listener added in setListener forwards list
     * scrolling to it only once both it and the player exist.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private SmartRecycleMoveListener smartRecycleMoveListener;
    /**
     * Holds the Variable.Mix12SubscribeRefreshTime value that refreshAllData last applied,
     * starting at 0, so the same refresh stamp is not applied twice.
     */
    private long lastLoadTimestamp;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mRecyclerView = new SmartRecyclerViewLayout(mContext);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // getArguments() must be non-null here or this call throws; a non-empty value is later
        // preferred over sign when playback starts.
        containerSign = getArguments().getString("sign_of_listcontainer");
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        adapter = new ModCommunity3PostAdapter(mContext, sign);
        // Video views in the adapter report clicks to imgListener, which reads a ListVideoBean
        // from the clicked view's tag.
        adapter.setVideoPlayListener(imgListener);
        adapter.setShowFormnView(true, true);
        mRecyclerView.setAdapter(adapter);
        setListener();
        // Loads the first page at once: cached data if present, then the network reply.
        onLoadMore(mRecyclerView, true);
        // Registration here is paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(this);
        return mRecyclerView;
    }

    private AppBarOnScrollListener scrollListener;

    public void setAppBarOnScrollListener(AppBarOnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private String containerSign;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With no parent from the constructor, a FrameLayout is added to mRootLayout. It becomes the
        // container handed to the video player in imgListener.
        if (parent == null) {
            parent = new FrameLayout(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            parent.setLayoutParams(params);
            mRootLayout.addView(parent);
        }
        return mRootLayout;
    }

    private void setListener() {
        // Forwards scroll events to the video player's listener; before the first video click both
        // checks fail and events are dropped.
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener recyclerListener, final boolean isRefresh) {
        // A refresh always starts at offset 0; load-more uses the current item count, so with 20
        // items loaded the next request asks from offset 20.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        // The full URL, paging included, is also the key for Util.find and Util.save, so each
        // offset has its own cache entry.
        final String url = ConfigureUtils.getUrl(api_data, "bbs_topic_list") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset + "&is_activity=3&is_hot=1&order_field=comment_num";
        // The cache lookup runs for refresh and load-more alike, and a non-empty cached list
        // replaces the adapter's whole contents before the request goes out.
        DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (listBean != null) {
            String json = listBean.getData();
            ArrayList<Community3TopicBean> beans = ModCommunity3JsonUtil.getTopicList(json);
            if (beans != null && beans.size() > 0) {
                adapter.clearData();
                adapter.appendData(beans);
                recyclerListener.showData(false);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String json) {
                        try {
                            // A reply that fails validation empties the list on refresh and is
                            // still saved under the URL; on load-more it shows a no-more-data
                            // toast and turns load-more off. The return below still runs the
                            // finally block, so showData(false) is called on this path too.
                            if (!ValidateHelper.isHogeValidData(mContext, json, false)) {
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, getResources().getString(
                                            R.string.no_more_data), 0);
                                    recyclerListener.setPullLoadEnable(false);
                                }
                                if (isRefresh) {
                                    Util.save(fdb, DBListBean.class, json, url);
                                }
                                return;
                            }
                            // Only refresh replies are saved, so the cache holds just the offset-0
                            // page.
                            if (isRefresh) {
                                Util.save(fdb, DBListBean.class, json, url);
                            }
                            // Any exception from parsing or from the adapter is caught below and
                            // only logged; finally still calls showData(false).
                            ArrayList<Community3TopicBean> beans = ModCommunity3JsonUtil.getTopicList(json);
                            if (beans.size() == 0) {
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, getResources().getString(
                                            R.string.no_more_data), 0);
                                }
                            } else {
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                adapter.appendData(beans);
                            }
                            // A reply that passes validation turns load-more back on, unless
                            // loading more returned an empty page. This is the only place load-more
                            // gets enabled, because getContentView starts it off.
                            recyclerListener.setPullLoadEnable(isRefresh || beans.size() > 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            recyclerListener.showData(false);
                        }

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String msg) {
                        // On failure only the refresh indicator stops; the adapter keeps whatever
                        // the cache or earlier pages put there. The connection toast appears only
                        // when the device is offline.
                        mRecyclerView.stopRefresh();
                        if (!Util.isConnected()) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                        }
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page destroys the player rather than pausing it; becoming visible tells the
        // app bar listener through onScorll(true).
        if (!isVisibleToUser && listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        if (isVisibleToUser && scrollListener != null) {
            scrollListener.onScorll(true);
        }
    }

    /**
     * Public entry point for code outside the fragment to end playback.
     */
    public void videoDestory() {
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // In portrait the player is destroyed, in any other orientation only paused, so
            // landscape playback can pick up again through onResume.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onPause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // Same orientation split as onPause, calling the player's onStop instead of onPause
            // outside portrait.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onStop();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);

        // A follow change for one forum: every loaded topic with that forum id gets is_care "1" or
        // "0", and the items are rebound with the "notifyChange" payload instead of a reload.
        if (EventUtil.isEvent(eventBean, "community3_attention_sign", "community3_attention_action")) {
            try {
                Bundle bundle = (Bundle) eventBean.object;
                String id = bundle.getString("id", "");
                boolean isCare = bundle.getBoolean("is_care");
                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        Community3TopicBean topicBean = (Community3TopicBean) adapter.getItems().get(i);
                        if (TextUtils.equals(id, topicBean.getForum_info_id())) {
                            topicBean.setIs_care(isCare ? "1" : "0");
                        }
                    }
                    adapter.notifyItemRangeChanged(adapter.getStart(), adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                // A payload of the wrong type or an item that is not a Community3TopicBean ends
                // here, and the first page is reloaded instead.
                e.printStackTrace();
                onLoadMore(mRecyclerView, true);
            }
        } else if (TextUtils.equals("community_care_success", eventBean.action)
                || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            // Both actions resync follow state from SubscribeActionUtil.careMap, without a network
            // request.
            refreshAllData();
        }
        // Posting or commenting under this fragment's sign reloads the first page; this check runs
        // even when an earlier branch already matched the same event.
        if (EventUtil.isEvent(eventBean, sign, "community3_send_post")||EventUtil.isEvent(eventBean, sign, "community3_comment_success")) {
            onLoadMore(mRecyclerView, true);
        }
        // Scroll-to-top event toggles pull-to-refresh
        if (EventUtil.isEvent(eventBean, "scroll_to_top_sign", "scroll_to_top_action")) {
            // eventBean.object is expected to be a Boolean here; enabling waits 300 ms while
            // disabling applies at once.
            final boolean enable = (boolean) eventBean.object;
            if (enable) {
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setPullRefreshEnable(enable);
                    }
                }, 300);
            } else {
                mRecyclerView.setPullRefreshEnable(enable);
            }
        }
    }

    private void refreshAllData() {
        // Skips the pass when the stamp equals the one last applied, so repeated care events do
        // nothing until Variable.Mix12SubscribeRefreshTime changes.
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return;
        }
        try {
            if (adapter != null && adapter.getItems() != null) {
                // The stamp is recorded before the loop, so a pass that throws part way is not
                // repeated for the same stamp; the catch reloads instead.
                lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                int length = adapter.getItems().size();
                for (int i = 0; i < length; i++) {
                    Community3TopicBean topicBean = (Community3TopicBean) adapter.getItems().get(i);
                    // Topics without a forum id keep their current follow state.
                    if (TextUtils.isEmpty(topicBean.getForum_info_id())) {
                        continue;
                    }
                    // Ids missing from careMap count as not followed and are set to "0".
                    Boolean isCare = SubscribeActionUtil.careMap.get(topicBean.getForum_info_id());
                    topicBean.setIs_care(isCare != null && isCare ? "1" : "0");
                }
                // Unlike the single-forum event, this rebinds from position 0 through the full
                // item count.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
            }
        } catch (Exception e) {
            onLoadMore(mRecyclerView, true);
            e.printStackTrace();
        }
    }

    /**
     * Bean of the last clicked video, read from the clicked view's tag.
     */
    private ListVideoBean listVideoBean;

    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                listVideoBean = (ListVideoBean) v.getTag();
                // Clicks without a ListVideoBean tag, or with no container, do nothing; an empty
                // URL only shows a toast.
                if (listVideoBean == null || parent == null) {
                    return;
                }
                if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                    showToast(ResourceUtils.getString(R.string.no_video));
                    return;
                }
                // One player instance is kept: a later click destroys the current playback and
                // initializes the same instance again, sized to the clicked view's measured width
                // and height.
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                listVideoPlayer.setParams(parent, (LinearLayoutManager) mRecyclerView.getRecyclerView().getLayoutManager());
                listScrollListener = listVideoPlayer.getScrollListener();
                smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                // From here the list's move listener and the forwarding scroll listener both drive
                // this player.
                mRecyclerView.setSmartRecycleMoveListener(smartRecycleMoveListener);
                // containerSign from the arguments wins over sign when it is set.
                if (Util.isEmpty(containerSign)) {
                    listVideoPlayer.setPlayInfo(listVideoBean, sign);
                } else {
                    listVideoPlayer.setPlayInfo(listVideoBean, containerSign);
                }
                // Starts playback anchored to the clicked view; any exception in this flow is only
                // logged.
                listVideoPlayer.startMoveFloatContainer(v, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only while a player with a video player exists: portrait shows the list, any other
        // orientation hides it.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                Util.setVisibility(mRecyclerView, View.VISIBLE);
            } else {
                //横屏
                Util.setVisibility(mRecyclerView, View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, if any, before the event registration from getContentView is
        // dropped.
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        EventUtil.getInstance().unregister(this);
    }
}
