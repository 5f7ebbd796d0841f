/*
 * Shows a logged-in user's followed-topic feed: a login prompt when no user token is set,
 * otherwise a pull-to-refresh list of topics from the "bbs_topic_list" API with is_care=1.
 * onLoadMore first fills the adapter from a local cache keyed by the full request URL, then
 * replaces or extends it with the network reply. A tap on a row's video creates or reuses one
 * VideoPlayerOfRecyclerView that floats inside the parent ViewGroup and takes over the list's
 * scroll and move callbacks. Lifecycle callbacks pass pause, stop and destroy on to that player.
 * Login and event-bus registrations made in getContentView are removed in onDestroy.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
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
 * 关注
 */

public class ModCommunityStyle3AttentionFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    /**
     * Holds the topic rows; onLoadMore clears and appends to it, and its item count is the offset
     * for the next page.
     */
    private ModCommunity3PostAdapter adapter;
    private SmartRecyclerViewLayout mRecyclerView;
    private Button submit_login_btn;
    private LinearLayout login_layout;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Host for the floating video player, taken from the constructor or built in onCreateView.
     */
    private ViewGroup parent;

    /**
     * Leaves parent null, so onCreateView builds a FrameLayout for the player.
     */
    public ModCommunityStyle3AttentionFragment() {
    }

    public ModCommunityStyle3AttentionFragment(ViewGroup parent) {
        this.parent = parent;
    }

    /**
     * Corner radius of 5dp converted to pixels for the login button.
     */
    private int corner = Util.dip2px(5);
    /**
     * GradientDrawable.setCornerRadii takes an x and y radius for each of the four corners, hence
     * eight copies.
     */
    private float[] ALLCorner = {corner, corner, corner, corner, corner, corner, corner, corner};
    /**
     * Read from the arguments key "sign_of_listcontainer"; when non-empty it replaces sign in the
     * video play info.
     */
    private String containerSign;
    /**
     * Told onScorll(false) when the login prompt is shown, so it only gets that call if set before
     * showLayout runs.
     */
    private AppBarOnScrollListener scrollListener;

    /**
     * initView must run first: setListener and showLayout use the views and adapter it creates.
     * Registering with LoginUtil and EventUtil lets this fragment receive login callbacks and
     * onEventMainThread events.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.community3_attention_layout, null);
        initView();
        setListener();
        showLayout();
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    public void setAppBarOnScrollListener(AppBarOnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Pull-refresh starts on and load-more starts off; a valid reply in onLoadMore turns load-more
     * on.
     */
    private void initView() {
        submit_login_btn = (Button) mContentView.findViewById(R.id.submit_login_btn);
        submit_login_btn.setBackgroundDrawable(getModuleIconSelector());
        login_layout = (LinearLayout) mContentView.findViewById(R.id.login_layout);
        mRecyclerView = (SmartRecyclerViewLayout) mContentView.findViewById(R.id.smartRecyclerViewLayout);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        containerSign = getArguments().getString("sign_of_listcontainer");
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        adapter = new ModCommunity3PostAdapter(mContext, sign);
        // imgListener reads a ListVideoBean from the tag of the clicked view and starts the
        // floating player.
        adapter.setVideoPlayListener(imgListener);
        adapter.setShowFormnView(false, true);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Pressed shows #dddddd; focused, selected and the default state use the module's configured
     * button colour, falling back to #FD5056. StateListDrawable uses the first entry whose states
     * match, in the order added, so a button that is both focused and pressed shows the normal
     * colour.
     */
    public StateListDrawable getModuleIconSelector() {
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadii(ALLCorner);
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#FD5056"));

        GradientDrawable press = new GradientDrawable();
        press.setCornerRadii(ALLCorner);
        press.setShape(GradientDrawable.RECTANGLE);
        press.setColor(Color.parseColor("#dddddd"));

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, press);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, normal);
        // An empty state set matches every state, so this entry has to come last.
        stateListDrawable.addState(new int[]{}, normal);

        return stateListDrawable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When no host is given, a wrap_content FrameLayout (-2, -2) is made inside mRootLayout to
        // hold the floating video player. Video clicks do nothing while parent is null.
        if (parent == null) {
            parent = new FrameLayout(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            parent.setLayoutParams(params);
            mRootLayout.addView(parent);
        }
        return mRootLayout;
    }

    /**
     * The null check covers calls made before the views exist, such as setUserVisibleHint before
     * getContentView. It is called from getContentView, from setUserVisibleHint(true) and from
     * login events, so each of these starts a fresh refresh when a token is present.
     */
    private void showLayout() {
        if (login_layout != null && mRecyclerView != null) {
            if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                login_layout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                onLoadMore(mRecyclerView, true);
            } else {
                login_layout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                if (scrollListener != null) {
                    scrollListener.onScorll(false);
                }
            }
        }
    }


    /**
     * Scroll events reach the player only after a video tap has set listVideoPlayer and
     * listScrollListener.
     */
    private void setListener() {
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

        submit_login_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The success callback does nothing here; the list appears once showLayout runs
                // again on an AUTHORITY_LOGIN_SUCCESS event or when the page becomes visible.
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {

                    }
                });
            }
        });
    }

    /**
     * Refresh requests offset 0; load-more uses the current item count, so with 40 rows loaded the
     * URL ends "&count=<DEFAULT_COUNT>&offset=40&is_activity=3&is_care=1". Because the offset is
     * in the URL, each page has its own cache key, and this method saves replies only on refresh,
     * so it writes only the offset-0 entry.
     */
    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "bbs_topic_list") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset + "&is_activity=3&is_care=1";
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            ArrayList<Community3TopicBean> list = ModCommunity3JsonUtil.getTopicList(dbListBean.getData());
            // A missing, empty or unparsable cache entry leaves the adapter as it is; a non-empty
            // one replaces its contents before the network reply arrives.
            if (list != null && list.size() > 0) {
                adapter.clearData();
                adapter.appendData(list);
                smartRecycleListener.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        if (isRefresh) {
                            // Only refresh replies are stored, overwriting the cached first page.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<Community3TopicBean> topicList = ModCommunity3JsonUtil.getTopicList(response);
                        // Any exception thrown while parsing is printed and swallowed by the catch
                        // below.
                        if (topicList.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data),
                                        0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(topicList);
                        }
                        // Any valid reply, except an empty load-more page, turns load-more back on.
                        smartRecycleListener.setPullLoadEnable(isRefresh || topicList.size() > 0);
                    } else {
                        // An invalid reply on refresh empties the list and, unless it is an error
                        // answer, is still cached under the URL. On load-more it stops further paging.
                        if (isRefresh) {
                            adapter.clearData();
                        }

                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (isRefresh && ValidateHelper.getErrorText(response).isEmpty()) {
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every successful reply, including one whose parsing threw.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            // The failure view appears only when nothing is listed, neither cached nor from
            // earlier pages. stopRefresh ends the pull animation, and the toast shows only when
            // the device is offline.
            @Override
            public void errorResponse(String s) {
                if (adapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                }
                mRecyclerView.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the player only if a video was started earlier.
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page tears the player down; showing it again runs showLayout, which
        // refreshes when a token is set.
        if (!isVisibleToUser && listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        if (isVisibleToUser) {
            showLayout();
        }
    }

    /**
     * Lets the host stop playback from outside without waiting for a lifecycle callback.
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

            // In portrait the player is destroyed; in any other orientation it is only paused.
            // Errors are printed and ignored.
            if (mContext != null && mContext.getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_PORTRAIT) {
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
            // Same orientation rule as onPause, with onStop instead of onPause.
            if (mContext != null && mContext.getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_PORTRAIT) {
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only when a player with a video view exists: other orientations hide the list and
        // portrait shows it again.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Util.setVisibility(mRecyclerView, View.VISIBLE);
            } else {
                Util.setVisibility(mRecyclerView, View.GONE);
            }
        }
    }

    //视频播放相关control
    private VideoPlayerOfRecyclerView listVideoPlayer;
    //滑动监听
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    //视频数据
    private ListVideoBean listVideoBean;

    @Override
    public void onEventMainThread(EventBean event) {

        // A null event returns before the superclass sees it.
        if (event == null)
            return;
        super.onEventMainThread(event);
        switch (event.action) {
            case "AUTHORITY_LOGIN_SUCCESS":
            case "AUTHORITY_PRMS_FAIL":
                showLayout();
                break;
            default:
                break;
        }
        // A new post or a successful comment under this fragment's sign triggers a full refresh.
        if (EventUtil.isEvent(event, sign, "community3_send_post") || EventUtil.isEvent(event, sign, "community3_comment_success")) {
            onLoadMore(mRecyclerView, true);
        }
        if (EventUtil.isEvent(event, "scroll_to_top_sign", "scroll_to_top_action")) {
            // event.object carries the flag. Enabling pull-refresh waits 300ms, while disabling
            // happens at once.
            final boolean enable = (boolean) event.object;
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


    /**
     * Taken from the player on each video tap and installed on the list so list moves reach the
     * player.
     */
    private SmartRecycleMoveListener smartRecycleMoveListener;

    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                listVideoBean = (ListVideoBean) v.getTag();
                if (listVideoBean == null) {
                    return;
                }
                // Taps do nothing when there is no host for the floating player.
                if (parent == null) return;
                if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                    showToast(ResourceUtils.getString(R.string.no_video));
                    return;
                }

                // One player instance is reused for the fragment's life; its previous playback is
                // destroyed before the new one starts.
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                // The player is sized to the clicked view's measured width and height.
                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                listVideoPlayer.setParams(parent, (LinearLayoutManager) mRecyclerView.getRecyclerView().getLayoutManager());
                listScrollListener = listVideoPlayer.getScrollListener();
                smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                mRecyclerView.setSmartRecycleMoveListener(smartRecycleMoveListener);
                // containerSign wins when set; otherwise the fragment's own sign is used.
                if (Util.isEmpty(containerSign)) {
                    listVideoPlayer.setPlayInfo(listVideoBean, sign);
                } else {
                    listVideoPlayer.setPlayInfo(listVideoBean, containerSign);
                }
                // Starts the float animation from the position of the clicked view.
                listVideoPlayer.startMoveFloatContainer(v, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, then undoes the two registrations made in getContentView.
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }
}
