/*
 * Shows one column of contributed items in a pull-to-refresh list and plays a tapped item's video
 * in a floating player tied to that list. onLoadMore builds a paged URL from the adapter's item
 * count and an optional sort id, shows any cached copy of that URL first, then clears or appends
 * with the network result and caches refreshed pages. A tap re-initialises one shared
 * VideoPlayerOfRecyclerView sized to the tapped view and hands its scroll and move listeners to
 * the list, so list scrolling reaches the player only after a first tap. Lifecycle and
 * configuration callbacks forward to the player and hide the list while the video fills the
 * screen.
 */
package com.zenbefen.android.factory.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModContribute13Adapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModContribute13ListFragment extends BaseFragment implements SmartRecyclerDataLoadListener{

    /**
     * Host view for the floating player, handed to the player through setParams on every tap.
     */
    private ViewGroup video_container;

    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private ModContribute13Adapter adapter;
    private String sortId;
    /**
     * Data of the most recently tapped video item, read from the tapped view's tag.
     */
    private ListVideoBean listVideoBean;
    /**
     * Taken from the player on each tap; stays null until the first tap, so the scroll forwarding
     * in setListener does nothing before then.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private SmartRecycleMoveListener smartRecycleMoveListener;
    /**
     * One player shared by all items, created on the first tap and re-initialised on later taps.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);

        // The tap handler stores this fragment's sign in Variable.InterceptSystemBackSign, which
        // ties this exit event to this fragment; a player in vertical fullscreen is then returned
        // to portrait.
        if (EventUtil.isEvent(eventBean, Variable.InterceptSystemBackSign, "system_exit_action")) {
            if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root are not applied.
        mContentView = inflater.inflate(R.layout.contribute13_list_layout,null);
        // initView must run before setListener, which uses the list created here.
        initView();
        setListener();
        return mContentView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Column id passed by the parent pager under "id"; when empty, onLoadMore adds no sort_id
        // parameter.
        sortId = getArguments().getString("id");
    }

    private void initView() {
        video_container = (ViewGroup) mContentView.findViewById(R.id.video_container);
        smartRecyclerViewLayout = (SmartRecyclerViewLayout) mContentView.findViewById(R.id.smartRecyclerViewLayout);
        adapter = new ModContribute13Adapter(mContext,sign);
        adapter.setVideoPlayListener(videoListener);
        smartRecyclerViewLayout.setAdapter(adapter);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        smartRecyclerViewLayout.setPadding(0, SizeUtils.dp2px(12),0,0);
        // Load-more stays off until a valid network response turns it on in onLoadMore.
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,
                "attrs/listBackground", "#ffffff"));
        // Requests a refresh as soon as the view is built, so the first page is fetched without a
        // user pull.
        smartRecyclerViewLayout.startRefresh();
    }

    private void setListener() {
        smartRecyclerViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll events are forwarded only once a tap has created the player and fetched
                // its listener.
                if (listVideoPlayer!=null&&listScrollListener!=null){
                    listScrollListener.onScrollStateChanged(recyclerView,newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer!=null&&listScrollListener!=null){
                    listScrollListener.onScrolled(recyclerView,dx,dy);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tears the player down whenever this page stops being visible to the user.
        if (!isVisibleToUser) {
            if (listVideoPlayer != null)
                listVideoPlayer.onDestroy();
        }
    }

    private OnClickEffectiveListener videoListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View view) {
            try {
                // The adapter's tag holds the item's video data; a wrong type throws and is caught
                // below.
                listVideoBean = (ListVideoBean) view.getTag();
                if (listVideoBean == null) return;
                // An item with no URL shows a toast and leaves any current player as it is.
                if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                    showToast(ResourceUtils.getString(R.string.no_video));
                    return;
                }
                // A running player is torn down before being re-initialised for the new item.
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                // Makes system back/exit events for this sign reach onEventMainThread above.
                Variable.InterceptSystemBackSign = sign;
                // The player is initialised with the tapped view's measured size.
                int height = view.getMeasuredHeight();
                int width = view.getMeasuredWidth();

                listVideoPlayer.initVideoView(mContext, module_data, width, height);
                listVideoPlayer.setParams((ViewGroup) video_container, (LinearLayoutManager) smartRecyclerViewLayout.getRecyclerView().getLayoutManager());
                // These listeners are fetched again on every tap and passed to the list, replacing
                // the previous ones.
                listScrollListener = listVideoPlayer.getScrollListener();
                smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                smartRecyclerViewLayout.setSmartRecycleMoveListener(smartRecycleMoveListener);
                listVideoPlayer.setPlayInfo(listVideoBean, sign);
                listVideoPlayer.startMoveFloatContainer(view, true);
                listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        public void verticalFull(boolean fullScreen) {
            // Full screen hides the list; leaving it restores the portrait player and shows the
            // list again.
            if (fullScreen){
                if (listVideoPlayer!= null){
                    listVideoPlayer.updateVericalFull();
                }
                Util.setVisibility(smartRecyclerViewLayout,View.GONE);
            }else {
                if (listVideoPlayer!= null){
                    listVideoPlayer.updatePortraitVideo();
                }
                Util.setVisibility(smartRecyclerViewLayout,View.VISIBLE);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // In portrait the player is torn down; in any other orientation it is only paused, so
            // onResume can continue it.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null)
                    listVideoPlayer.onDestroy();
            } else {
                if (listVideoPlayer != null)
                    listVideoPlayer.onPause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Same orientation rule as onPause: destroy in portrait, otherwise only stop.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null)
                    listVideoPlayer.onDestroy();
            } else {
                if (listVideoPlayer != null)
                    listVideoPlayer.onStop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (listVideoPlayer != null)
                listVideoPlayer.onDestroy();
            // Stops this fragment from receiving onEventMainThread events.
            EventUtil.getInstance().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only when the player has built its inner video player.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // The list shows only in portrait; in landscape the screen is left to the video.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(smartRecyclerViewLayout,View.VISIBLE);
        } else {
            Util.setVisibility(smartRecyclerViewLayout,View.GONE);
        }
    }
    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener,final boolean isRefresh) {
        // Refresh starts at 0, load-more at the current item count: with 20 items loaded the next
        // request uses offset=20.
        int offset = 0;
        if (isRefresh){
            offset = 0;
        }else {
            offset = adapter.getAdapterItemCount();
        }
        String sort_id = "";
        if (!Util.isEmpty(sortId)) {
            sort_id = "&sort_id=" + sortId;
        }
        // With sortId "5" and offset 20 this appends "&offset=20&sort_id=5" to the configured
        // contribute_show URL.
        final String url = ConfigureUtils.getUrl(api_data,"contribute_show") + "&offset=" + offset +sort_id;
        // show cached data first, then refresh from the network
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        // The cache is keyed by the full URL, offset included, so each page is cached separately.
        if (dbListBean != null){
            try {
                ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(dbListBean.getData());
                adapter.clearData();
                adapter.appendData(list);
                smartRecycleListener.showData(false);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // Only refreshes are written to the cache; an empty list clears the adapter on
                    // refresh and shows a no-more-data toast on load-more.
                    if (ValidateHelper.isHogeValidData(mContext, result, false)) {
                        if (isRefresh){
                            Util.save(fdb, DBListBean.class, result, url);
                        }
                        ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(result);
                        if (list.size() == 0){
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh){
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        }else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(list);
                        }
                        // Any valid response, even an empty one, turns load-more on.
                        smartRecycleListener.setPullLoadEnable(true);
                    }else {
                        // An invalid response clears the list on refresh, while on load-more it
                        // shows the toast and turns load-more off.
                        if (isRefresh){
                            adapter.clearData();
                        }
                        if (!isRefresh){
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        // An invalid refresh result is still cached when ValidateHelper finds no
                        // error text in it.
                        if (isRefresh && ValidateHelper.getErrorText(result).isEmpty()){
                            Util.save(fdb, DBListBean.class, result, url);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // Runs even when parsing throws, so the list is updated after every successful
                    // response.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // A network error stops the refresh indicator, shows the failure and leaves the
                // adapter's items unchanged.
                smartRecycleListener.stopRefresh();
                ValidateHelper.showFailureError(mActivity,result);
            }
        });
    }
}
