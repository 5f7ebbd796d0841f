/*
 * Shows the topic list in a pull-to-refresh recycler fed by the bbs_topic_list API. onLoadMore
 * handles both refresh and paging. It computes the offset, shows any cached copy of that exact
 * URL, then requests the network and updates the adapter, cache and load-more state. Events
 * trigger a refresh after a topic is sent and switch pull-to-refresh on or off as the parent's app
 * bar reaches or leaves the top. When the page becomes visible, it asks the parent, through the
 * scroll listener, to allow header scrolling.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.ModCommunity3TopicAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.listener.AppBarOnScrollListener;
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
 * 论坛首页--底部二级模块--话题Fragment
 */
public class ModCommunityStyle3TopicFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private AppBarOnScrollListener scrollListener;
    private SmartRecyclerViewLayout mRecyclerView;
    private ModCommunity3TopicAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Builds a new recycler, layout manager and adapter on every call instead of caching them.
        mRecyclerView = new SmartRecyclerViewLayout(mContext);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        mRecyclerView.setBackgroundColor(Color.parseColor("#f5f7f9"));
        mRecyclerView.setPullRefreshEnable(true);
        // Load more starts disabled; the success path of onLoadMore turns it on.
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        adapter = new ModCommunity3TopicAdapter(mContext, sign);
        mRecyclerView.setAdapter(adapter);
        // The first load passes the layout itself as the SmartRecyclerListener with isRefresh
        // true, so the offset is 0.
        onLoadMore(mRecyclerView, true);
        EventUtil.getInstance().register(this);
        return mRecyclerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the becoming-visible case is handled, and this fragment only ever asks the parent
        // for true.
        if (isVisibleToUser && scrollListener != null) {
            scrollListener.onScorll(true);
        }
    }

    /**
     * 设置滚动监听
     *
     * @param scrollListener
     */
    public void setAppBarOnScrollListener(AppBarOnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh always starts at offset 0, while paging starts after the items already shown.
        // Example: with 20 items loaded, a load-more request uses offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "bbs_topic_list") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset + "&post_fid=0&except_activity=3";
        // The full URL, offset included, is the cache key, and a hit is shown before the network
        // answers.
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            ArrayList<Community3TopicBean> attentionList = ModCommunity3JsonUtil.getTopicList(dbListBean.getData());
            if (attentionList != null && attentionList.size() > 0) {
                adapter.clearData();
                adapter.appendData(attentionList);
                smartRecycleListener.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String fromJson) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, fromJson, false)) {
                        // Only refresh responses are written to the cache.
                        if (isRefresh)
                            Util.save(fdb, DBListBean.class, fromJson, url);
                        ArrayList<Community3TopicBean> topicList = ModCommunity3JsonUtil.getTopicList(fromJson);
                        // On refresh an empty page clears the list. On load more it keeps the
                        // shown items and displays a no-more-data toast instead.
                        if (topicList.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources()
                                        .getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(topicList);
                        }
                        // Load more stays enabled after any valid refresh or non-empty page and
                        // turns off after an empty load-more page.
                        smartRecycleListener.setPullLoadEnable(isRefresh || topicList.size() > 0);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        // On refresh, an invalid response whose error text is empty is still
                        // cached.
                        if (isRefresh && ValidateHelper.getErrorText(fromJson).isEmpty()) {
                            Util.save(fdb, DBListBean.class, fromJson, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // showData(false) runs however the success path exits, including after an
                    // exception.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view replaces only an empty list; when items already exist, they
                // stay and only the refresh stops.
                if (adapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                }
                mRecyclerView.stopRefresh();
                // The connection toast appears only when Util reports no connection.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // After a topic is sent, the list is refreshed from offset 0.
        if (EventUtil.isEvent(eventBean, sign, "community3_send_topic")) {
            onLoadMore(mRecyclerView, true);
        }
        if (EventUtil.isEvent(eventBean, "scroll_to_top_sign", "scroll_to_top_action")) {
            // The parent posts true when its app bar is fully expanded. Enabling pull-to-refresh
            // is delayed by 300 ms through the handler, while disabling takes effect at once.
            boolean enable = (boolean) eventBean.object;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in getContentView.
        EventUtil.getInstance().unregister(this);
    }
}
