/*
 * Shows a list of community anchors, followed users or fans in a pull-to-refresh RecyclerView,
 * with the endpoint chosen from the list type in the fragment's arguments. Each load first shows
 * any cached page stored under the same URL, then asks the network. A refreshed response is saved
 * as the new cache and replaces the items, and a load-more page is appended. It listens on the
 * event bus for follow changes, category switches and login results. It patches is_care flags in
 * place where it can and reloads otherwise.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.ModCommunity3AnchorAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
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
 * Acts as the layout's data-load listener, so refreshes and page loads both come back through
 * onLoadMore.
 */
public class ModCommunityStyle3AnchorFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout mRecyclerView;
    private ModCommunity3AnchorAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Constants.follow or Constants.fans selects that list; any other value, null included, gives
     * the anchor list.
     */
    private String list_type;
    /**
     * Whose follows or fans are listed; for follows it is compared with Variable.SETTING_USER_ID.
     */
    private String user_id;
    private String category_id; // set when a ModCommunityStyle3ClassifyAnchorFragment holds this list
    /**
     * The last Variable.Mix12SubscribeRefreshTime that refreshAllData applied; an equal value
     * means that pass already ran.
     */
    private long lastLoadTimestamp;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Arguments are re-read on every call, even when the view is reused, but the adapter keeps
        // the list_type it was built with.
        Bundle bundle = getArguments();
        if (bundle != null) {
            list_type = bundle.getString(Constants.listType);
            user_id = bundle.getString(Constants.user_id);
            category_id = bundle.getString("id");
        }
        // The list is built once per fragment instance, so the first load and the bus registration
        // also happen once.
        if (mContentView == null) {
            mRecyclerView = new SmartRecyclerViewLayout(mContext);
            mLinearLayoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mContentView = mRecyclerView;
            mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            // Load-more stays off until a valid response turns it on.
            mRecyclerView.setPullLoadEnable(false);
            mRecyclerView.setSmartRecycleDataLoadListener(this);
            adapter = new ModCommunity3AnchorAdapter(mContext, sign, list_type);
            mRecyclerView.setAdapter(adapter);
            // The first page is loaded as a refresh, from offset 0.
            onLoadMore(mRecyclerView, true);
            EventUtil.getInstance().register(this);
        }
        // Detaches the reused view from its old parent, because adding a view that still has a
        // parent throws IllegalStateException.
        ViewGroup vg = (ViewGroup) mContentView.getParent();
        if (vg != null) {
            vg.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh always starts at 0; a load-more uses the number of items held, so 20 loaded
        // items give offset=20.
        int offSet = 0;
        if (!isRefresh) {
            offSet = adapter.getAdapterItemCount();
        }

        String url;
        if (!TextUtils.isEmpty(list_type) && TextUtils.equals(Constants.follow, list_type)) {//关注
            // For the signed-in user's own follows, _member_id is left out; for anyone else,
            // &_member_id=user_id is added.
            if (!TextUtils.isEmpty(user_id) && TextUtils.equals(user_id, Variable.SETTING_USER_ID)) {
                url = ConfigureUtils.getUrl(api_data, "bbs_care_careForum") +
                        "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offSet;
            } else {
                url = ConfigureUtils.getUrl(api_data, "bbs_care_careForum") +
                        "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offSet + "&_member_id=" + user_id;
            }
        } else if (!TextUtils.isEmpty(list_type) && TextUtils.equals(Constants.fans, list_type)) {//粉丝
            url = ConfigureUtils.getUrl(api_data, "bbs_care_showFans") +
                    "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offSet + "&user_id=" + user_id;
        } else {
            // category_id is added only when it is non-empty; for example, an id of 5 appends
            // &category_id=5.
            url = ConfigureUtils.getUrl(api_data, "anchor_list") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offSet
                    + (TextUtils.isEmpty(category_id) ? "" : "&category_id=" + category_id);
        }

        // The full URL, offset included, is the cache key. Only refreshes are saved, so hits come
        // from offset-0 URLs, and a non-empty hit replaces the items before the network answers.
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            String data = dbListBean.getData();
            ArrayList<CommunityColumnBean> dbListDatas = CommunityJsonParse.getColumnData(data);
            if (dbListDatas != null && dbListDatas.size() > 0) {
                adapter.clearData();
                adapter.appendData(dbListDatas);
            }
        }
        // A final copy of url, so the anonymous listener can use it as the cache key.
        final String finalUrl = url;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // When a response fails validation, a refresh empties the list and still
                    // caches the response. A load-more instead shows the no-more-data toast and
                    // turns paging off.
                    if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                        if(isRefresh){
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if(isRefresh){
                            Util.save(fdb, DBListBean.class, response, finalUrl);
                        }
                        return;
                    }

                    if(isRefresh){
                        Util.save(fdb, DBListBean.class, response, finalUrl);
                    }

                    // An empty page clears the list on refresh or shows the toast on load-more. A
                    // non-empty page replaces the items on refresh and is appended otherwise.
                    ArrayList<CommunityColumnBean> newListItemBeans = CommunityJsonParse.getColumnData(response);
                    if (newListItemBeans.size() == 0) {
                        if(isRefresh){
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if(isRefresh){
                            adapter.clearData();
                        }
                        adapter.appendData(newListItemBeans);
                    }
                    // Pull-to-load is re-enabled after every valid response except an empty
                    // load-more page.
                    smartRecycleListener.setPullLoadEnable(isRefresh || newListItemBeans.size() > 0);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every success callback, including the early return and any
                    // exception.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view shows only when no items, cached or loaded, are present;
                // otherwise the items stay and only the refresh stops.
                if (adapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                }
                mRecyclerView.stopRefresh();
                // The connection toast shows only when the device reports no connection.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // A follow was toggled elsewhere. Each loaded item whose id matches the bundle's id gets
        // is_care 1 or 0. The adapter range is then rebound with the notifyChange payload.
        if (EventUtil.isEvent(event, "community3_attention_sign", "community3_attention_action")) {
            try {
                Bundle bundle = (Bundle) event.object;
                String post_id = bundle.getString("id", "");
                boolean isSubscribe = bundle.getBoolean("is_care");
                if (adapter == null || adapter.getItems() == null) {
                    return;
                }
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    CommunityColumnBean bean = (CommunityColumnBean) adapter.getItems().get(i);
                    if (TextUtils.equals(post_id, bean.getId())) {
                        bean.setIs_care(isSubscribe ? "1" : "0");
                    }
                }
                adapter.notifyItemRangeChanged(adapter.getStart(), adapter.getItemCount(), "notifyChange");
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, such as event.object not being a Bundle, falls back to a full
                // reload.
                onLoadMore(mRecyclerView, true);
            }
        } else if (category_id != null && EventUtil.isEvent(event, sign, ModCommunityStyle3ClassifyAnchorFragment.SUB_ACTION_REFRESH_CONTENT)) {
            category_id = ((Bundle) event.object).getString("id");
            onLoadMore(mRecyclerView, true);
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action) ||
                TextUtils.equals("AUTHORITY_PRMS_FAIL", event.action)) {
            // A login success or a permission failure brings the is_care flags back in line with
            // SubscribeActionUtil.careMap.
            refreshAllData();
        }
    }

    private void refreshAllData() {
        // The same refresh time as the last pass means the flags already match, so the pass is
        // skipped.
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return;
        }
        try {
            if (adapter == null || adapter.getItems() == null) {
                return;
            }
            // The time is recorded only after the adapter check, so a call made before items exist
            // does not block a later pass.
            lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
            int count = adapter.getItems().size();
            for (int position = 0; position < count; position++) {
                CommunityColumnBean bean = (CommunityColumnBean) adapter.getItems().get(position);
                if (!TextUtils.isEmpty(bean.getId())) {
                    // Ids mapped to false or missing from careMap become 0. For example, careMap
                    // {7:true} marks item 7 as 1 and every other item with an id as 0.
                    Boolean isSubscribe = SubscribeActionUtil.careMap.get(bean.getId());
                    bean.setIs_care(isSubscribe != null && isSubscribe ? "1" : "0");
                }
            }
            adapter.notifyItemRangeChanged(adapter.getStart(), adapter.getItemCount(), "notifyChange");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getContentView, so events stop reaching the fragment once
        // it is destroyed.
        EventUtil.getInstance().unregister(this);
    }
}
