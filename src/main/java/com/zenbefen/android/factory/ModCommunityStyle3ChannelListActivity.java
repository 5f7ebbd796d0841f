/*
 * Shows a pull-to-refresh list of community channels, or of one channel's programs, and pages it
 * from the server. onCreate builds the list view, reads the channel id and the program flag from
 * the inherited bundle, and starts a refresh; each later pull calls onLoadMore again. onLoadMore
 * picks the endpoint, sends the request through the inherited request helper, and fills the shared
 * adapter from the reply. The adapter's item count is also the paging offset, so replies must be
 * appended in order.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.Community3ChannelListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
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
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

/**
 * Registered as the list's data-load listener, so both pull-to-refresh and pull-to-load-more
 * arrive in onLoadMore.
 */
public class ModCommunityStyle3ChannelListActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {

    private Community3ChannelListAdapter adapter;
    private SmartRecyclerViewLayout mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Channel id from the launching bundle; only sent in program mode, as channel_id.
     */
    private String id;
    /**
     * Chooses between program mode and channel mode for the title, the adapter, the endpoint and
     * the JSON parser.
     */
    private boolean program;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRecyclerView = new SmartRecyclerViewLayout(mContext);
        setContentView(mRecyclerView);

        id = bundle.getString("id");
        // The flag arrives as a string in the bundle and is converted here.
        program = ConvertUtils.toBoolean(bundle.getString("program"));

        actionBar.setTitle(program ? "选择节目" : "选择频率");
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        mRecyclerView.setPullRefreshEnable(true);
        // Load-more starts off and is switched on only after a reply fills a whole page.
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        adapter = new Community3ChannelListAdapter(mContext, sign, program);
        mRecyclerView.setAdapter(adapter);

        // First load is a refresh, so it starts at offset 0 and the reply is cached.
        onLoadMore(mRecyclerView,true);

        // Unregistered in onDestroy, so the two calls stay paired.
        EventUtil.getInstance().register(this);
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh always restarts at 0; load-more continues after the items already shown. For
        // example, after two full pages the offset is twice Variable.DEFAULT_COUNT.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        // Program mode pages one channel's programs; channel mode pages the channel index for the
        // current member id.
        String url;
        if (program) {
            url = ConfigureUtils.getUrl(api_data, "bbs_program") + "&channel_id=" + id + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        }else {
            url = ConfigureUtils.getUrl(api_data, "bbs_channel_index") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset + "&member_id=" + Variable.SETTING_USER_ID;
        }
        mDataRequestUtil.request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String json) {
                        try {
                            ArrayList<CommunityColumnBean> beans;

                            // The false argument is passed to the validator; valid replies are
                            // parsed, and invalid ones go to the else branch.
                            if (ValidateHelper.isHogeValidData(mContext, json, false)) {
                                if (isRefresh) {
                                    // Only first pages are cached, keyed by the request URL, so a
                                    // later page never replaces the cached first page.
                                    Util.save(fdb, DBListBean.class, json, url);
                                }

                                if (program) {
                                    beans = ModCommunity3JsonUtil.getProgramList(json);
                                }else {
                                    beans = ModCommunity3JsonUtil.getChannelList(json);
                                }
                                // An empty page empties the list on refresh but keeps the shown
                                // items on load-more and only shows a toast.
                                if (beans.size() == 0) {
                                    if (isRefresh) adapter.clearData();
                                    if (!isRefresh) {
                                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                                    }

                                } else {
                                    // Clearing just before appending replaces old data only once
                                    // the new page has arrived.
                                    if (isRefresh) adapter.clearData();
                                    adapter.appendData(beans);
                                }
                                // A short page means the server has nothing more. With a page size
                                // of 20, a reply of 12 turns load-more off and a reply of 20 keeps
                                // it on.
                                smartRecycleListener.setPullLoadEnable(beans.size() >= Variable.DEFAULT_COUNT);
                            } else {
                                // An invalid reply empties the list on refresh; on load-more it
                                // keeps the items, shows a toast and stops further loading.
                                if (isRefresh) adapter.clearData();
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                                    smartRecycleListener.setPullLoadEnable(false);
                                }

                                // An invalid reply with no error text is still cached for a
                                // refresh.
                                if (isRefresh && ValidateHelper.getErrorText(json).isEmpty()) {
                                    Util.save(fdb, DBListBean.class, json, url);
                                }
                                // The return still runs the finally block, so the loading state
                                // ends on every path, including parse exceptions.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            smartRecycleListener.showData(false);
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String exception) {
                        // The failure view replaces the list only when there is nothing to show;
                        // otherwise the loaded items stay visible.
                        if (adapter.getAdapterItemCount() == 0) {
                            mRecyclerView.showFailure();
                        }
                        mRecyclerView.stopRefresh();
                        // The toast appears only when the device is offline; other request errors
                        // stay silent.
                        if (!Util.isConnected()) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                        }
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
