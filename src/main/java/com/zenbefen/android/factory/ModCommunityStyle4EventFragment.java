/*
 * Shows a pull-to-refresh list of event posts fetched from the bbs_post_index request, filtered by
 * arguments for enrolled events or for a forum. When a refresh starts with an empty adapter, the
 * cached response for the same URL is shown first and then replaced by the network reply. Refresh
 * responses are saved under that URL. Paging turns on only after a reply brings at least
 * Variable.DEFAULT_COUNT posts, and a load-more asks for the next posts by using the number
 * already shown as its offset.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.CommunityStyle4EventAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CommunityStyle4TopicBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.CommunityStyle4JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModCommunityStyle4EventFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout mRecyclerView;
    private CommunityStyle4EventAdapter adapter;
    /**
     * Holds the arguments, or an empty bundle when there are none, so it is never null after
     * onCreate.
     */
    protected Bundle bundle;
    private String is_activity;
    /**
     * When set, the list shows events the user enrolled in: "1" adds time_status=2 and any other
     * value adds time_status=3.
     */
    private String event_type;
    private String forum_id;
    private LinearLayoutManager mLinearLayoutManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mActivity = this.getActivity();
        this.mContext = this.getActivity();

        if (getArguments() != null) {
            bundle = getArguments();

            event_type = bundle.getString("event_type");
            forum_id = bundle.getString("column_id");
            is_activity = bundle.getString("is_activity");
        } else {
            bundle = new Bundle();
        }
    }

    @Override
    protected View getContentView(LayoutInflater mLayoutInflater) {
        // The list view is built only once and reused. On later calls it is detached from its old
        // parent so it can be attached again.
        if (mContentView == null) {
            mRecyclerView = new SmartRecyclerViewLayout(mContext);
            mLinearLayoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mContentView = mRecyclerView;
            mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));

            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);

            mRecyclerView.setPullRefreshEnable(true);
            // Paging stays off until a reply shows a full page.
            mRecyclerView.setPullLoadEnable(false);//默认不加载更多
            mRecyclerView.setSmartRecycleDataLoadListener(this);
            adapter = new CommunityStyle4EventAdapter(mContext, is_activity, sign);
            mRecyclerView.setAdapter(adapter);

            // The first load is a refresh, so it starts at offset 0 and may show cached data.
            onLoadMore(mRecyclerView, true);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh starts at 0, while a load-more continues after the items already shown. For
        // example, with 20 posts loaded the request carries &offset=20.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();

        String query_url = "";

        if (!TextUtils.isEmpty(event_type)) {//我参加的
            query_url = query_url + "&my_enroll=1";
            query_url = query_url + (TextUtils.equals("1", event_type) ? "&time_status=2" : "&time_status=3");
        }

        if (!TextUtils.isEmpty(forum_id)) {//圈子列表
            // A forum id replaces query_url as a whole, including any enrollment parameters added
            // above.
            query_url = "&forum_id=" + forum_id;
        }

        // The full URL is also the cache key, so each offset and filter combination is cached on
        // its own.
        final String url = ConfigureUtils.getUrl(api_data, "bbs_post_index") + "&offset=" + offset + "&is_activity=" + is_activity + query_url;
        // The cache is read only on a refresh with an empty list, so posts already on screen are
        // never swapped for cached ones.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbBean != null) {
                ArrayList<CommunityStyle4TopicBean> dbList = CommunityStyle4JsonUtil.getPostList(dbBean.getData());
                if (dbList != null && dbList.size() > 0) {
                    adapter.clearData();
                    adapter.appendData(dbList);
                    smartRecycleListener.showData(false);
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {

                        // Only refresh replies are saved, keyed by the URL whose offset is 0.
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<CommunityStyle4TopicBean> postList = CommunityStyle4JsonUtil.getPostList(response);
                        // An empty page clears the list on a refresh. On a load-more it shows "no
                        // more data" and keeps the posts already loaded.
                        if (postList.size() == 0) {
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
                            adapter.appendData(postList);
                        }
                        // A page shorter than Variable.DEFAULT_COUNT is taken as the last page and
                        // paging is turned off.
                        smartRecycleListener.setPullLoadEnable(postList.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // On an invalid reply, a refresh clears the list and caches the response
                        // unless it is an error answer. A load-more shows "no more data" and turns
                        // paging off.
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
                    // Runs even when parsing throws, so the loading state always ends after a
                    // reply.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, the failure view appears only when nothing is shown, so
                // cached or loaded posts stay visible.
                smartRecycleListener.stopRefresh();
                ValidateHelper.showFailureError(mActivity, error);
                if (adapter.getAdapterItemCount() == 0) {
                    smartRecycleListener.showFailure();
                }
            }
        });
    }

    /**
     * Jumps to the first item at once, with no scroll animation.
     */
    public void scrollToTop() {
        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);

    }
}
