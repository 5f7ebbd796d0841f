/*
 * Lists entries from the anchor_list endpoint for one channel and programme and keeps their
 * is_care flags in sync. Loading takes two requests. refresh first asks the channel_member
 * endpoint for a member id for the channel, programme and a day chosen by zone1, then starts the
 * list's refresh. Each page request in getZhuBoInfos then fetches entries for that member in pages
 * of 20. channelId can come from the "id" argument, but programId comes only from setChannelId, so
 * nothing loads until both are set. Event-bus messages update is_care flags in place, resync them
 * after login events, and re-query the member when the day offset changes.
 */
package com.zenbefen.android.factory.fragment.audio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModMixMedia19ZhuboAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.constrants.pareUtil;
import com.zenbefen.android.factory.model.ZhuboInfo;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModMixMediaStyle19ZhuboFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private static final String TAG = "ModMixMediaStyle19ZhuboFragment";

    private RecyclerViewLayout recyclerViewLayout;
    private ModMixMedia19ZhuboAdapter adapter;
    /**
     * Both must be non-empty before getchannelMember sends anything.
     */
    private String channelId, programId;

    /**
     * Value of Variable.Mix12SubscribeRefreshTime that refreshAllData last applied; starts at 0.
     */
    private long lastLoadTimestamp;
    /**
     * Result of the channel_member request; null or empty makes each list load clear the adapter
     * instead of sending a request.
     */
    private String memberId;
    /**
     * Whole-day offset added to the current time when building the channel_member date, changed by
     * zone_program events; 0 means today.
     */
    private int zone1;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.mix_media_style_19_channel_fragment, null);

        getCurrentChannelId();
        initView();
        initBaseViews(mContentView);
        initRecyclerLayout();
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no items shown, resuming reruns the whole two-step load, starting from the member
        // lookup.
        if (ListUtils.isEmpty(adapter.getItems())) {
            refresh();
        }
    }

    private void initView() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        recyclerViewLayout = (RecyclerViewLayout) mContentView.findViewById(R.id.rvl_channel_fragment);
    }

    private void initRecyclerLayout() {
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.setPullLoadEnable(true);
        recyclerViewLayout.setListLoadCall(this);

        adapter = new ModMixMedia19ZhuboAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
    }

    private void getCurrentChannelId() {
        if (getArguments() == null) {
            return;
        }
        channelId = getArguments().getString("id");
    }

    private void getZhuBoInfos(String channelId, final boolean isRefresh) {
        // Offset is 0 on refresh and otherwise the current item count, matching the fixed page
        // size of 20 used below.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        // Without a member id from getchannelMember there is nothing to list, so the adapter is
        // emptied and no request is sent.
        if (TextUtils.isEmpty(memberId)) {
            adapter.clearData();
            recyclerViewLayout.showData(false);
            return;
        }
        String api = ConfigureUtils.getUrl(api_data, "anchor_list") + "&need_manager=1&user_id=" + memberId;
        String _url = api + "&count=20&offset=" + offset;
        // Copied to a final variable so the callback can use it as the cache key.
        final String finalUrl = _url;
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String info) {
                try {
                    if (ValidateHelper.isValidData(mContext, info)) {
                        ArrayList<ZhuboInfo> zhubos = pareUtil.getZhuboData(info);

                        // An empty page on refresh still clears the list; on load-more it only
                        // reports no more data.
                        if (zhubos.size() == 0) {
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
                            adapter.appendData(zhubos);
                        }
                        // Any valid reply turns load-more back on, undoing a disable from an
                        // earlier invalid page.
                        recyclerViewLayout.setPullLoadEnable(true);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        // On load-more an invalid reply is taken as the end of the list: the user
                        // is told, and load-more is disabled.
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        if (isRefresh) {
                            // On refresh the raw reply is stored in fdb, keyed by the request URL.
                            Util.save(fdb, DBListBean.class, info, finalUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every success outcome, including a caught exception, so the
                    // layout always leaves its loading state here.
                    recyclerViewLayout.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view replaces the list only when nothing is loaded; otherwise the
                // items stay and only the indicator stops.
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.stopRefresh();

                // The connection message appears only when the device is offline; other errors
                // show no message here.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    public void refresh() {
        if (recyclerViewLayout == null) {
            return;
        }
        // Refresh restarts from the member lookup rather than the list, so a changed channel,
        // programme or day is picked up.
        getchannelMember();
    }

    private void getchannelMember() {
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(programId)) {
            return;
        }
        // zone1 shifts the query date by whole days, e.g. zone1 = 1 adds 86,400,000 ms.
        String times = DataConvertUtil.timestampToString(System.currentTimeMillis() + (zone1 * 1000 * 60 * 60 * 24L), "yyyy-MM-dd");
        String api = ConfigureUtils.getUrl(api_data, "channel_member");
        String _url = api + "&channel_id=" + channelId + "&date=" + times + "&program_id=" + programId;
        mDataRequestUtil.request(_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String info) {
                if (!ValidateHelper.isValidData(mContext, info)) {
                    // An invalid reply resets memberId, so a later list load does not reuse the
                    // previous member's id.
                    memberId = null;
                    adapter.clearData();
                    recyclerViewLayout.showData(false);
                    return;
                }
                memberId = pareUtil.getMemberId(info);
                // Only a valid member reply starts the list's refresh.
                recyclerViewLayout.startRefresh();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure memberId keeps its previous value.
                ValidateHelper.showFailureError(mActivity, error);
                recyclerViewLayout.showData(false);
            }
        });
    }

    @Override
    public void left2Right() {
    }

    @Override
    public void onLoadMore(RecyclerListener msgListener, boolean isRefresh) {
        // channelId is passed, but the request itself is built from memberId.
        getZhuBoInfos(channelId, isRefresh);
    }

    public void clearDatas() {
        if (null != adapter) {
            adapter.clearData();
        }
    }

    public void setChannelId(String channelId, String programId) {
        this.channelId = channelId;
        this.programId = programId;
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, "community3_attention_sign", "community3_attention_action")) {
            try {
                // The payload must be a Bundle; a missing or wrong payload throws, is caught
                // below, and makes the list reload from offset 0.
                Bundle bundle = (Bundle) eventBean.object;
                String id = bundle.getString("id", "");
                boolean is_care = bundle.getBoolean("is_care");

                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        ZhuboInfo followBean = (ZhuboInfo) adapter.getItems().get(i);
                        // Every item with the same id is updated, so duplicates stay consistent;
                        // the flag is stored as "1" or "0".
                        if (TextUtils.equals(id, followBean.getId())) {
                            followBean.setIs_care(is_care ? "1" : "0");
                        }
                    }
                    // Rebinds all items with the "notifyChange" payload instead of replacing the
                    // data.
                    adapter.notifyItemRangeChanged(adapter.getStart(), adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
                onLoadMore(recyclerViewLayout, true);
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action)
                || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            /* 登录成功更新关注状态数据 */
            refreshAllData();
        } else if (EventUtil.isEvent(eventBean, sign, "zone_program")) {
            // The payload is unboxed as an Integer; the member is re-queried only when the offset
            // actually changes.
            int zone = (Integer) eventBean.object;
            if (zone1 != zone) {
                zone1 = zone;
                getchannelMember();
            }
        }
    }

    /**
     * 按订阅缓存刷新列表中的关注状态
     */
    private void refreshAllData() {
        try {
            // Each global refresh time is applied once, so repeated login events with the same
            // value do nothing.
            if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
                return;
            }
            if (adapter != null && adapter.getItems() != null) {
                // Recorded before the loop, so the same value is skipped next time even if the
                // loop throws.
                lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                int count = adapter.getItems().size();
                for (int i = 0; i < count; i++) {
                    ZhuboInfo info = (ZhuboInfo) adapter.getItems().get(i);
                    if (TextUtils.isEmpty(info.getId())) {
                        continue;
                    }
                    Boolean isCare = SubscribeActionUtil.careMap.get(info.getId());
                    // An entry missing from careMap, or mapped to false, is shown as not cared
                    // for.
                    info.setIs_care(isCare != null && isCare ? "1" : "0");
                }
                /* 在已添加数据的基础上修改关注按钮状态 */
                adapter.notifyItemRangeChanged(adapter.getStart(), adapter.getItemCount(), "notifyChange");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in getContentView.
        EventUtil.getInstance().unregister(this);
    }
}
