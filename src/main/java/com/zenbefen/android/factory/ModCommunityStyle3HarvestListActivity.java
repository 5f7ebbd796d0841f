/*
 * Shows a pull-to-refresh list of community items fetched for the forum id passed in the bundle,
 * titled from the same bundle. Each load first paints any cached copy of that exact request from
 * fdb, then applies the network result. Refreshes start at offset 0 and store their raw response
 * as the new cache, while load-more pages append from the current item count. Event-bus messages
 * keep each item's is_care flag in step with follow actions elsewhere, falling back to a full
 * reload when an update fails.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.ModCommuity3HarvestListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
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
 * 收获
 */
public class ModCommunityStyle3HarvestListActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener{

    private SmartRecyclerViewLayout mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ModCommuity3HarvestListAdapter adapter;
    /**
     * Last value of Variable.Mix12SubscribeRefreshTime applied by refreshAllData, so each global
     * change is applied once.
     */
    private long lastLoadTimestamp;
    /**
     * Forum id sent as fid in every list request.
     */
    private String id;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = new SmartRecyclerViewLayout(mContext);
        setContentView(mRecyclerView);
        id = bundle.getString("id");
        title = bundle.getString(Constants.Title);
        actionBar.setTitle(title);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        mRecyclerView.setPullRefreshEnable(true);
        // Load-more stays off until a valid response enables it.
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        adapter = new ModCommuity3HarvestListAdapter(mContext, sign);
        mRecyclerView.setAdapter(adapter);
        // The initial load is a refresh, so it starts at offset 0 and may show cached rows first.
        onLoadMore(mRecyclerView,true);

        EventUtil.getInstance().register(this);
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleDataLoadListener, final boolean isRefresh) {

        final int [] offset = {0};
        // Load-more uses the current item count as offset: with 20 items shown, the next request
        // asks for offset=20.
        if (!isRefresh) {
            offset[0] = adapter.getAdapterItemCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "bbs_interaction_forum_list") + "&fid=" + id + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset[0];

        // The cache is keyed by the full URL, offset included; since only refreshes save, in
        // practice only offset 0 finds an entry.
        DBListBean communityListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (communityListBean != null) {

            ArrayList<CommunityColumnBean> beans = CommunityJsonParse.getColumnData(communityListBean.getData());
            if (beans != null && beans.size() > 0) {
                // A cache hit clears the list before showing the cached rows.
                adapter.clearData();
                adapter.appendData(beans);
                smartRecycleDataLoadListener.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Invalid responses take the else branch below, which still caches them on
                    // refresh.
                    boolean isValid = ValidateHelper.isHogeValidData(mContext, response, false);
                    if (isValid) {
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<CommunityColumnBean> data = CommunityJsonParse.getColumnData(response);
                        // An empty refresh clears the list; an empty load-more only shows a toast.
                        if (data.size() == 0) {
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
                            adapter.appendData(data);
                        }

                        // Any valid response, except an empty load-more page, enables load-more.
                        smartRecycleDataLoadListener.setPullLoadEnable(isRefresh || data.size() > 0);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleDataLoadListener.setPullLoadEnable(false);
                        }
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Ends the loading state even when parsing throws.
                    smartRecycleDataLoadListener.showData(false);
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // The failure view appears only when nothing is shown, so a failed load-more keeps
                // existing rows.
                if (adapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                }
                mRecyclerView.stopRefresh();
                // The toast appears only when the device is offline.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // The payload is a Bundle with id and is_care; every item with that id gets "1" or "0".
        if (EventUtil.isEvent(eventBean, "community3_attention_sign", "community3_attention_action")) {
            try {
                Bundle bundle = (Bundle) eventBean.object;
                String id = bundle.getString("id", "");
                boolean is_attention = bundle.getBoolean("is_care");
                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        CommunityColumnBean communityColumnBean = adapter.getItems().get(i);
                        if (TextUtils.equals(id, communityColumnBean.getId())) {
                            communityColumnBean.setIs_care(is_attention ? "1" : "0");
                        }
                    }
                    // Notifies from getStart with a payload so bound rows update in place.
                    adapter.notifyItemRangeChanged(adapter.getStart(), adapter.getItemCount(), "notifyChange");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a non-Bundle payload, falls back to a full refresh.
                onLoadMore(mRecyclerView, true);
            }
        } else if (TextUtils.equals("community_care_success", eventBean.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            refreshAllData();
        }
    }

    /**
     * 全局刷新登录帖子关注信息
     */
    private void refreshAllData() {
        // Skips when this global refresh time has already been applied.
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return;
        }
        try {
            if (adapter != null && adapter.getItems() != null) {
                // Recorded only when the adapter has items.
                lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                for (int i = 0, size = adapter.getItems().size(); i < size; i++) {
                    CommunityColumnBean communityBean = adapter.getItems().get(i);
                    if (!TextUtils.isEmpty(communityBean.getId())) {
                        Boolean isAttention = SubscribeActionUtil.careMap.get(communityBean.getId());
                        // Ids missing from careMap count as not followed.
                        communityBean.setIs_care(isAttention != null && isAttention ? "1" : "0");
                    }
                }
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
            }
        } catch (Exception e) {
            onLoadMore(mRecyclerView, true);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventUtil.getInstance().unregister(this);
    }
}
