/*
 * Shows one paged list of comments in a SmartRecyclerViewLayout, in the mode given by type 0 or
 * type 1 from the arguments. getModuleData reads the type, and getContentView builds the adapter
 * with it and starts a refresh. The layout then calls onLoadMore for both the refresh and each
 * further page. onLoadMore picks the endpoint by type, pages by the adapter's current item count,
 * and either replaces or appends the adapter's data.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModCommunity3CommentInfoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Community3CommentBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.ModCommunity3JsonUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModCommunityStyle3CommentInfoFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private ModCommunity3CommentInfoAdapter adapter;
    /**
     * Stays 0 when there are no arguments; 1 selects the getMyPostComment endpoint in onLoadMore,
     * and any other value selects bbs_get_commentlist.
     */
    private int type;
    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView=inflater.inflate(R.layout.community3_comment_info_layout,null);
        initView();
        initData();
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        Bundle bundle=getArguments();
        if(bundle!=null){
            // type must be set before initView runs, because the adapter receives it at
            // construction.
            type=bundle.getInt(Constants.Type);
        }
    }

    @Override
    public void right2Left() {

    }

    @Override
    public void left2Right() {

    }

    private void initView(){
        smartRecyclerViewLayout=mContentView.findViewById(R.id.rv_comment_info);
        smartRecyclerViewLayout.setPullLoadEnable(true);
        smartRecyclerViewLayout.setPullRefreshEnable(true);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        adapter=new ModCommunity3CommentInfoAdapter(mContext,sign,type,api_data);
        smartRecyclerViewLayout.setAdapter(adapter);
    }

    private void initData(){
        // Starting a refresh makes the layout call onLoadMore with isRefresh true, which loads the
        // first page.
        smartRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        String url;
        if(type==1){
            url=ConfigureUtils.getUrl(api_data,"getMyPostComment");
            url=url+"&my_reply=1";
            url=url+"&manager=1";
        }else{
            url=ConfigureUtils.getUrl(api_data,"bbs_get_commentlist");
            url=url+"&show_my=1";
            url=url+"&manage=1";
            url=url+"&status=0,1,2";
        }
        // Pages of 20 items, with DESC ordering.
        url=url+"&count="+20+"&order_type=DESC";
        // A refresh starts at offset 0; loading more starts after the rows already shown. For
        // example, 40 loaded items give offset=40, which requests the third page.
        int offset = isRefresh?0:adapter.getAdapterItemCount();
        url=url+"&offset="+offset;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // On an invalid response, a refresh clears the list and shows the empty view. A
                // load-more keeps the existing rows, shows the no-more-data toast and stops the
                // loading state.
                if(!ValidateHelper.isValidData(mActivity, response,false)){
                    if( isRefresh  ){
                        adapter.clearData();
                        smartRecyclerViewLayout.showEmpty();
                    }else {
                            CustomToast.showToast(mContext,Util.getString(R.string.no_more_data),0);
                            smartRecyclerViewLayout.stopRefresh();
                    }
                    return;
                }
                ArrayList<Community3CommentBean> commentList=ModCommunity3JsonUtil.getCommentList( response);
                // An empty page on refresh ends with the empty view. On load-more the toast shows
                // and the code carries on, appending nothing and showing the existing rows.
                if(ListUtils.isEmpty(commentList) ){
                    if( isRefresh  ){
                        adapter.clearData();
                        smartRecyclerViewLayout.showEmpty();
                        return;
                    }else {
                        CustomToast.showToast(mContext,Util.getString(R.string.no_more_data),0);
                        smartRecyclerViewLayout.stopRefresh();
                    }
                }
                // A refresh replaces the rows instead of appending to them.
                if( isRefresh  ){
                    adapter.clearData();
                }
                adapter.appendData(commentList);
                smartRecyclerViewLayout.stopRefresh();
                smartRecyclerViewLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, a refresh shows the failure view, while a load-more keeps
                // the rows and only shows the toast and stops loading.
                if(isRefresh){
                    smartRecyclerViewLayout.showFailure();
                }else{
                    CustomToast.showToast(mContext,Util.getString(R.string.no_more_data),0);
                    smartRecyclerViewLayout.stopRefresh();
                }
            }
        });
    }
}
