/*
 * Shows one forum's detail screen: a four-column grid of sub-forums above a pull-to-refresh list
 * of topics with inline video playback. onCreate reads the forum id and title from the bundle and
 * builds both adapters. getSubscribe then fetches the sub-forum grid and, on success or failure,
 * chains into onLoadMore with isRefresh true to fetch the first topic page. A topic page is first
 * filled from a database cache keyed by its request URL and then replaced by the network answer.
 * Event-bus messages hide or restore the screen chrome around fullscreen video and sync each
 * topic's followed flag; the activity registers in onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModCommunity3FormAdapter;
import com.zenbefen.android.factory.adapter.ModCommunity3PostAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.CommunityJsonParse;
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

public class ModCommunityStyle3ForumDetailActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {

    private RecyclerView form_recycler;
    private SmartRecyclerViewLayout mRecyclerView;
    private ModCommunity3PostAdapter adapter;
    private ModCommunity3FormAdapter formAdapter;
    private String forumId;
    private RelativeLayout emptyLayout, content_layout;
    /**
     * Holds the last Variable.Mix12SubscribeRefreshTime handled by refreshAllData; while that
     * value is unchanged, further refreshAllData calls return at once.
     */
    private long lastLoadTimestamp;
    private String title;
    /**
     * True when getSubscribe left the sub-forum grid visible; used to restore the grid after
     * fullscreen video, because fullscreen hides it unconditionally.
     */
    private boolean showFormGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community3_form_layout);

        // If no id is passed, forumId stays empty and getSubscribe shows the empty view without
        // requesting anything.
        forumId = bundle.getString("id");
        title = bundle.getString(Constants.Title);
        actionBar.setTitle(title);
        // initView must run before setListens and getSubscribe, which use the recycler views and
        // adapters it creates.
        initView();
        initBaseViews();
        setListens();
        getSubscribe();
        EventUtil.getInstance().register(this);
    }

    private void initView() {
        form_recycler = (RecyclerView) findViewById(R.id.community3_form_recycler);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        content_layout = (RelativeLayout) findViewById(R.id.community3_content_layout);
        mRecyclerView = (SmartRecyclerViewLayout) findViewById(R.id.community3_form_post);
        // The video frame is the container handed to the player; if it is missing, taps on videos
        // are ignored.
        parent = (ViewGroup) findViewById(R.id.video_frame);
        formAdapter = new ModCommunity3FormAdapter(mContext, sign, forumId, title);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        form_recycler.setLayoutManager(manager);
        form_recycler.setAdapter(formAdapter);
        mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        mRecyclerView.setPullRefreshEnable(true);
        // Load-more stays off until a page response turns it on through setPullLoadEnable in
        // onLoadMore.
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        adapter = new ModCommunity3PostAdapter(mContext, sign);
        adapter.setVideoPlayListener(imgListener);
        adapter.setShowFormnView(true,true);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Created lazily on the first video tap and reused after that; a later tap destroys the old
     * playback first.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private SmartRecycleMoveListener smartRecycleMoveListener;
    private ViewGroup parent;
    private ListVideoBean listVideoBean;

    private void setListens() {
        // Scroll events are forwarded to the player only after a tap has created it and fetched
        // its scroll listener; before that they are dropped.
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null)
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null)
                    listScrollListener.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 获取栏目数据
     */
    private void getSubscribe() {
        if (TextUtils.isEmpty(forumId)) {
            showEmptyView();
            return;
        }
        showProgressView(false, content_layout);
        // For example, forumId "12" appends "&fid=12" to the configured forum-list URL.
        String url = ConfigureUtils.getUrl(api_data, "bbs_interaction_forum_list") + "&fid=" + forumId;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                showContentView(false, content_layout);
                // An invalid answer only hides the grid; the topic list is still loaded below.
                if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                    form_recycler.setVisibility(View.GONE);
                } else {
                    ArrayList<CommunityColumnBean> formData = CommunityJsonParse.getColumnData(response);
                    if (formData != null && formData.size() != 0) {
                        form_recycler.setVisibility(View.VISIBLE);
                    } else {
                        form_recycler.setVisibility(View.GONE);
                    }
                    // Clearing before appending keeps a repeated call from duplicating sub-forums.
                    formAdapter.clearData();
                    formAdapter.appendData(formData);
                }
                // Read after every visibility branch above has run, so it reflects the final grid
                // state.
                showFormGrid = form_recycler.getVisibility() == View.VISIBLE;
                onLoadMore(mRecyclerView, true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                // The grid failing does not block the topics: the first page is requested anyway.
                onLoadMore(mRecyclerView, true);
                form_recycler.setVisibility(View.GONE);
                showContentView(false, content_layout);
            }
        });
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh asks from offset 0; load-more starts after the items already shown, e.g. 20
        // loaded items send offset=20.
        int loadOffset = 0;
        if (!isRefresh) {
            loadOffset = adapter.getAdapterItemCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "bbs_topic_list") + "&count=" + Variable.DEFAULT_COUNT
                + "&offset=" + loadOffset + "&is_activity=3&parent_forum=" + forumId;
        //请求DBlist缓存数据,保存到adapter中
        DBListBean db = (DBListBean) Util.find(fdb, DBListBean.class, url);
        // A non-empty cached page replaces the adapter's items and is shown before the network
        // answer arrives.
        if (db != null) {
            ArrayList<Community3TopicBean> child = ModCommunity3JsonUtil.getTopicList(db.getData());
            if (child != null && child.size() > 0) {
                adapter.clearData();
                adapter.appendData(child);
                smartRecycleListener.showData(false);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        if (isRefresh) {
                            // Only refresh answers are saved, so this method writes cache entries
                            // only for offset 0.
                            Util.save(fdb, DBListBean.class, response, url);//数据库缓存
                        }
                        ArrayList<Community3TopicBean> arrayList = ModCommunity3JsonUtil.getTopicList(response);
                        if (arrayList.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(arrayList);
                        }
                        // Any valid response, except an empty load-more page, re-enables load-more.
                        smartRecycleListener.setPullLoadEnable(isRefresh || arrayList.size() > 0);
                    } else {
                        // An invalid response on refresh empties the list and, unless it is an
                        // error answer, is still cached. On load-more it disables further paging.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (isRefresh && ValidateHelper.getErrorText(response).isEmpty()) {
                            Util.save(fdb, DBListBean.class, response, url);//数据库缓存
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing throws, so the refresh and load indicators are always
                    // released.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                // The failure view appears only when nothing, neither cached nor loaded items, is
                // on screen.
                if (adapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                }
                mRecyclerView.stopRefresh();
                // The connection toast is shown only when the device is offline; other errors just
                // stop the refresh.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {
            try {
                // The tapped view's tag must hold a ListVideoBean; a tag of another type throws
                // and is caught below.
                listVideoBean = (ListVideoBean) v.getTag();
                if (listVideoBean == null || parent == null)
                    return;
                if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                    showToast(ResourceUtils.getString(R.string.no_video));
                    return;
                }
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    // Tearing down the previous playback before re-initializing keeps one player
                    // instance across taps.
                    listVideoPlayer.onDestroy();
                }

                // The player is sized to the tapped view's measured width and height.
                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                // The cast assumes the list uses a LinearLayoutManager or a subclass of it.
                listVideoPlayer.setParams(parent, (LinearLayoutManager) mRecyclerView.getRecyclerView().getLayoutManager());
                listScrollListener = listVideoPlayer.getScrollListener();

                smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                // The player's move listener is handed to the refresh layout, replacing any
                // listener set by an earlier tap.
                mRecyclerView.setSmartRecycleMoveListener(smartRecycleMoveListener);

                listVideoPlayer.setPlayInfo(listVideoBean, sign);
                listVideoPlayer.startMoveFloatContainer(v, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // In portrait, pausing destroys the player; in other orientations it is only paused,
            // and onResume resumes it.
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
            // Same orientation rule as onPause: portrait destroys the player, other orientations
            // only stop it.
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
        if (EventUtil.isEvent(eventBean, sign, "video_play_action")) {
            // 2 means the video entered fullscreen
            if (((Integer) eventBean.object) == 2) {
                actionBar.setHide_actionBar(true);
                actionBar.setVisibility(View.GONE);
                form_recycler.setVisibility(View.GONE);
            } else {
                // Any value other than 2 restores the action bar and, when it has sub-forums, the grid.
                actionBar.setVisibility(View.VISIBLE);
                form_recycler.setVisibility(showFormGrid ? View.VISIBLE : View.GONE);
            }
        } else if (EventUtil.isEvent(eventBean, "community3_attention_sign", "community3_attention_action")) {
            try {
                Bundle bundle = (Bundle) eventBean.object;
                // A missing id defaults to "", which matches only topics whose forum id is also
                // empty.
                String formId = bundle.getString("id", "");
                boolean is_care = bundle.getBoolean("is_care");
                // Every topic of the followed or unfollowed forum gets the new flag, since several
                // topics can share one forum.
                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        Community3TopicBean forumListData = (Community3TopicBean) adapter.getItems().get(i);
                        if (TextUtils.equals(formId, forumListData.getForum_info_id())) {
                            forumListData.setIs_care(is_care ? "1" : "0");
                        }
                    }
                    // The "notifyChange" payload asks for a partial rebind of the shown items
                    // rather than a full one.
                    adapter.notifyItemRangeChanged(adapter.getStart(), adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the bundle or item casts fail, the whole first page is reloaded instead.
                onLoadMore(mRecyclerView, true);
            }
        } else if (TextUtils.equals("community_care_success", eventBean.action)
                || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            // Both actions resync every topic's followed flag from SubscribeActionUtil.careMap.
            refreshAllData();
        }
    }


    private void refreshAllData() {
        // Several events can arrive for one change; the stored timestamp lets only the first of
        // them rebuild the flags.
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return;//防止重复执行
        }
        try{
            if (adapter != null && adapter.getItems() != null) {
                // The timestamp is recorded only when there are items to update, so an empty
                // adapter does not block a later call.
                lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                for (int i = 0, len = adapter.getItems().size(); i < len; i++) {
                    Community3TopicBean forumListData = (Community3TopicBean) adapter.getItems().get(i);
                    if (!TextUtils.isEmpty(forumListData.getForum_info_id())) {
                        // A forum missing from careMap, or mapped to false, is marked "0"; only an
                        // explicit true gives "1".
                        Boolean isCareForm = SubscribeActionUtil.careMap.get(forumListData.getForum_info_id());
                        forumListData.setIs_care(isCareForm != null && isCareForm ? "1" : "0");

                    }
                }
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
            }
        }catch (Exception e){
            // On any failure while updating flags, the first page is reloaded from the server.
            onLoadMore(mRecyclerView, true);
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        EventUtil.getInstance().unregister(this);
    }

    /**
     * The empty view hides the loading, failure and content layouts so it is the only state shown.
     */
    private void showEmptyView() {
        Util.setVisibility(emptyLayout, View.VISIBLE);
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
        Util.setVisibility(content_layout, View.GONE);
    }

    /**
     * Each of these overrides hides the empty layout, so showing content, progress or failure
     * always clears it.
     */
    @Override
    protected void showContentView(boolean showContent, View visibleView) {
        super.showContentView(showContent, visibleView);
        Util.setVisibility(emptyLayout, View.GONE);
    }

    @Override
    protected void showProgressView(boolean showProgress, View visibleView) {
        super.showProgressView(showProgress, visibleView);
        Util.setVisibility(emptyLayout, View.GONE);
    }

    @Override
    protected void showLoadingFailureContainer(boolean isShowFailure, View visibleView) {
        super.showLoadingFailureContainer(isShowFailure, visibleView);
        Util.setVisibility(emptyLayout, View.GONE);
    }
}
