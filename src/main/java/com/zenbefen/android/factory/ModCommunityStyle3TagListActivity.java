/*
 * Shows a pull-to-refresh list of forum tags, loaded page by page. onCreate builds the list view
 * in code, sets the title, and starts a refresh right away. Later pulls and scroll-to-end calls
 * come back into onLoadMore through the listener. Refresh responses are saved to the local cache
 * under the offset-0 URL.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.Community3TagListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Community3TagBean;
import com.zenbefen.android.factory.bean.DBListBean;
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
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModCommunityStyle3TagListActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private Community3TagListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRecyclerView = new SmartRecyclerViewLayout(mContext);
        setContentView(mRecyclerView);

        actionBar.setTitle("标签");
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        mRecyclerView.setPullRefreshEnable(true);
        // Load-more stays off until a first page proves to be full.
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setSmartRecycleDataLoadListener(this);

        adapter = new Community3TagListAdapter(mContext, sign);
        mRecyclerView.setAdapter(adapter);
        // The first load is a refresh, so it starts at offset 0 and replaces any list content.
        onLoadMore(mRecyclerView, true);

        // Registers with the event bus. onDestroy unregisters it.
        EventUtil.getInstance().register(this);
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        //请求服务端
        final int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        final String url = ConfigureUtils.getUrl(api_data, "bbs_get_taglist")
                + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        if (isRefresh) {
                            //保存缓存
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<Community3TagBean> list = ModCommunity3JsonUtil.getForumTagList(response);
                        // An empty page clears the list on refresh. On load-more it keeps the list
                        // and only shows a toast.
                        if (list.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }

                            //没有更多数据
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(list);
                        }
                        // Paging continues only after a full page. For example, if DEFAULT_COUNT
                        // is 20 and 12 tags arrive, load-more turns off.
                        smartRecycleListener.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // An invalid response clears the list on refresh and stops paging on
                        // load-more. On refresh, it is still cached unless it carries error text.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        //没有更多数据
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (isRefresh && ValidateHelper.getErrorText(response).isEmpty()) {
                            //保存缓存
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every success callback, even when parsing threw.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when the list is empty, so tags already shown stay
                // after a network error.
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


    /**
     * Unregisters from the event bus registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);

    }
}
