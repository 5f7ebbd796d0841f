/*
 * Shows one topic's detail page: a header with its picture, title, tag, participant count and
 * text, above a pull-to-refresh list of its posts, plus a button for sending a new post. onCreate
 * fetches the topic detail by the bundle's "id". Success with valid data, or a network error, then
 * asks the list to refresh, and the list's loads arrive at onLoadMore as its registered data-load
 * listener. Scrolling adds up the vertical offset and toggles the action bar between transparent
 * and dark. Tapping a post's video creates or reuses one VideoPlayerOfRecyclerView that gets the
 * list's scroll events; lifecycle, back-key and configuration callbacks pause, destroy or resize
 * it. Bus events reload the list or change a post's praise count.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModCommunity3PostAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ModCommunity3CommonUtil;
import com.zenbefen.android.factory.utils.ModCommunity3GoUtil;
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
 * Implements SmartRecyclerDataLoadListener so the list layout can hand both refreshes and page
 * loads to onLoadMore.
 */
public class ModCommunityStyle3TopicDetailActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {
    private ImageView topic_indexpic,topic_detail_send;
    private TextView topic_name, topic_title, topic_persons;
    private Community3TopicBean topicBean;
    private String postId;
    private SmartRecyclerViewLayout mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ModCommunity3PostAdapter adapter;
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private SmartRecycleMoveListener smartRecycleMoveListener;
    private FrameLayout parent;
    /**
     * Given to the adapter as its video click listener; the clicked view's tag must hold a
     * ListVideoBean, otherwise nothing happens.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                // A tag of another type throws ClassCastException here, which the catch below only
                // logs.
                listVideoBean = (ListVideoBean) v.getTag();
                if (listVideoBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                    showToast(ResourceUtils.getString(R.string.no_video));
                    return;
                }
                // Only one player instance is kept: the first tap creates it, and later taps
                // destroy its current playback before setting it up again for the new video.
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                // The clicked view's measured size is passed in, so the player is set up at the
                // size of the tapped item.
                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                listVideoPlayer.setParams(parent, (LinearLayoutManager) mRecyclerView.getRecyclerView().getLayoutManager());
                // These listeners are kept so setListener's scroll callback and the refresh layout
                // can forward list movement to the current player.
                listScrollListener = listVideoPlayer.getScrollListener();
                smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                mRecyclerView.setSmartRecycleMoveListener(smartRecycleMoveListener);
                listVideoPlayer.setPlayInfo(listVideoBean, sign);
                listVideoPlayer.startMoveFloatContainer(v, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Last video tapped; written only by imgListener.
     */
    private ListVideoBean listVideoBean;

    // scroll offset after which the action bar background changes
    int distance;
    /**
     * Running total of every dy since creation: down scrolls add, up scrolls subtract, and
     * refreshes never reset it.
     */
    int sumY;
    /**
     * Despite the name, true means the dark background is set. It starts true while initActionBar
     * paints the bar transparent, so a first call with true returns early; only after a call with
     * false does a later true apply the dark color.
     */
    private boolean isTransparent = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community3_topic_layout, false);
        postId = bundle.getString("id");
        // The header picture's height, 192 passed through Util.toDip as setData2View also uses,
        // less barHeight: the offset at which the picture has scrolled under the action bar.
        distance = Util.toDip(192) - barHeight;
        // Order matters: bindViews creates mRecyclerView and topic_detail_send, which initHeader
        // and setListener use, and loading comes last once views and listeners exist.
        bindViews();
        initHeader();
        setListener();
        getDataFormNet();
        // Registration lets onEventMainThread receive events; onDestroy unregisters.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Transparent at start so the header picture shows under the bar until the list scrolls
        // past distance.
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.hideDivider();
    }

    private void bindViews() {
        mRecyclerView = findViewById(R.id.topic_detail_list);
        parent = (FrameLayout) findViewById(R.id.video_frame);
        topic_detail_send = findViewById(R.id.topic_detail_send);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        mRecyclerView.setPullRefreshEnable(true);
        // Load-more stays off until onLoadMore gets a valid refresh or a non-empty page.
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        adapter = new ModCommunity3PostAdapter(mContext, sign);
        adapter.setVideoPlayListener(imgListener);
        mRecyclerView.setAdapter(adapter);
    }


    private void initHeader() {
        // Inflated with a null root, so the header is attached only through setHeaderView and its
        // root's layout parameters are not applied.
        View mHead = LayoutInflater.from(mContext).inflate(R.layout.community3_topic_detail_header, null);
        topic_indexpic = mHead.findViewById(R.id.topic_list_indexpic);
        topic_name = mHead.findViewById(R.id.topic_list_name);
        topic_title = mHead.findViewById(R.id.topic_list_title);
        topic_persons = mHead.findViewById(R.id.topic_list_persons);
        mRecyclerView.setHeaderView(mHead);
    }

    private void setListener() {
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // listScrollListener is not cleared when the player is destroyed, so the player
                // null check is what stops forwarding.
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
                sumY += dy;
                // Example: with distance 300 and dy values 120, 120, 100, sumY goes 120, 240, 340,
                // giving false, false, true; the first false clears the initial state and the true
                // then darkens the bar.
                boolean isSignificantDelta = sumY > distance;
                setActionBarState(isSignificantDelta);
            }
        });

        topic_detail_send.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The button does nothing until the detail has loaded, since the forum id comes
                // from topicBean.
                if (topicBean == null) {
                    return;
                }
                ModCommunity3GoUtil.goSendPostDetail(mContext,sign,topicBean.getForum_id(),postId,false);
            }
        });


    }

    public void setActionBarState(boolean isSignificantDelta) {
        // Returning when the state is unchanged skips repainting on every scroll event.
        if (isSignificantDelta == isTransparent) {
            return;
        }
        isTransparent = isSignificantDelta;
        if (isTransparent) {
            // Black with alpha 0x6e, a partly see-through dark bar.
            actionBar.setBackgroundColor(0x6e000000);
        } else {
            actionBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void getDataFormNet() {
        // postId is the bundle's "id"; it is sent here as post_id and for the list as post_fid.
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_detail") + "&post_id=" + postId;
        // Only after this request finishes does the post list start loading.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Invalid data leaves the page through goBack, which in landscape only rotates to
                // portrait.
                if (ValidateHelper.isValidData(mActivity, json)) {
                    topicBean = ModCommunity3JsonUtil.getTopicDetailBean(json);
                    setData2View();
                    mRecyclerView.startRefresh();
                } else {
                    goBack();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String json) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                // The post list still loads when the detail fails, but the send button stays inert
                // because topicBean is null.
                mRecyclerView.startRefresh();
            }
        });
    }

    private void setData2View() {
        ModCommunity3CommonUtil.loadImage(mContext,topicBean.getIndexPicBean(),topic_indexpic, Variable.WIDTH, Util.toDip(192),ImageLoaderUtil.loading_400);
        // For title "Travel" and tag "food" the name reads "Travel#food#"; an empty or null tag
        // gives just "Travel".
        String tag = TextUtils.isEmpty(topicBean.getTag()) ? "" : "#" + topicBean.getTag() + "#";
        topic_name.setText(topicBean.getTitle() + tag);
        // The count, formatted by getNum, is followed by a Chinese suffix meaning people taking
        // part.
        topic_persons.setText(ModCommunity3CommonUtil.getNum(topicBean.getPost_num()) + "人参与");
        topic_title.setText(topicBean.getContent());
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh asks from offset 0; a page load starts after the items already shown, so with
        // 20 posts loaded the next request uses offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "bbs_topic_list") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset + "&post_fid=" + postId + "&order_type=" + "desc";
        // The cache is keyed by the full URL, offset included; entries are saved here only on
        // refresh, whose URL carries offset=0.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            ArrayList<Community3TopicBean> cacheData = ModCommunity3JsonUtil.getTopicList(dbListBean.getData());
            if (cacheData != null && cacheData.size() > 0) {
                // A non-empty cached page replaces the adapter contents at once, before the
                // network answer comes in.
                adapter.clearData();
                adapter.appendData(cacheData);
                smartRecycleListener.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, json, false)) {
                        if (isRefresh) {
                            // Only refresh responses are cached, stored before parsing so a valid
                            // response is kept even if parsing then fails.
                            Util.save(fdb, DBListBean.class, json, url);
                        }
                        ArrayList<Community3TopicBean> list = ModCommunity3JsonUtil.getTopicList(json);
                        // If getTopicList returns null, the exception is caught below and the
                        // finally block still runs.
                        int size = list.size();
                        if (size == 0) {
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
                            adapter.appendData(list);
                        }
                        // An empty load-more page or an invalid response during load-more
                        // disables load-more; any other valid response re-enables it.
                        smartRecycleListener.setPullLoadEnable(isRefresh || size > 0);
                    } else {
                        // A refresh with invalid data empties the list; a page load leaves its
                        // items and turns load-more off.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        // An invalid refresh response is still cached when getErrorText finds no
                        // error text.
                        if (isRefresh && ValidateHelper.getErrorText(json).isEmpty()) {
                            Util.save(fdb, DBListBean.class, json, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every success callback, exceptions included.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String json) {
                // Errors stop the activity's own list rather than the listener passed in, and the
                // toast appears only when Util.isConnected reports no connection.
                mRecyclerView.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // In portrait, pausing destroys the player outright; in other orientations it is only
            // paused so playback can resume.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                onDestroyVideoPlayer();
            } else if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Same split as onPause: portrait destroys, other orientations stop.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                onDestroyVideoPlayer();
            } else if (listVideoPlayer != null) {
                listVideoPlayer.onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field makes the next video tap build a new player and stops scroll forwarding.
     */
    public void onDestroyVideoPlayer() {
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
            listVideoPlayer = null;
        }
    }

    @Override
    public void goBack() {
        // In landscape, back rotates to portrait instead of leaving the page.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No branch calls the superclass and every key returns false; back goes to portrait from
        // landscape or through goBack from portrait, and does nothing in any other orientation.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                goBack();
            }
            return false;
        }
        return false;
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // A login for praising or a newly sent post reloads the list from offset 0.
        if (EventUtil.isEvent(eventBean, sign, "praise_login_success") || EventUtil.isEvent(eventBean, sign, "community3_send_post")) {
            onLoadMore(mRecyclerView, true);
        } else if (EventUtil.isEvent(eventBean, sign, "home_praise_success")) {
            // The event's bundle carries a data position and isPraise; this local bundle shadows
            // the activity's field.
            Bundle bundle = (Bundle) eventBean.object;
            int position = bundle.getInt("position");
            boolean isPraise = bundle.getBoolean("isPraise");
            // Positions past the loaded items are ignored.
            if (adapter != null && position < adapter.getAdapterItemCount()) {
                Community3TopicBean item = adapter.getItem(position);
                if (item != null) {
                    if (isPraise) {
                        ModCommunity3CommonUtil.addPraise(item);
                    } else {
                        ModCommunity3CommonUtil.reducePraise(item);
                    }
                    // getStart() turns the data position into an adapter position; with a start of
                    // 1, data position 3 redraws row 4.
                    adapter.notifyItemChanged(position + adapter.getStart());
                }
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without an active video view, rotation leaves the layout as it is.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape hides the bar, list and send button; the video frame is left visible.
                actionBar.setHide_actionBar(true);
                actionBar.setVisibility(View.GONE);
                Util.setVisibility(mRecyclerView, View.GONE);
                Util.setVisibility(topic_detail_send,View.GONE);
            } else {
                // Portrait shows them again, but setHide_actionBar is not reset here.
                Util.setVisibility(actionBar, View.VISIBLE);
                Util.setVisibility(mRecyclerView, View.VISIBLE);
                Util.setVisibility(topic_detail_send,View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and releases any player still held.
        EventUtil.getInstance().unregister(this);
        onDestroyVideoPlayer();
    }

}
