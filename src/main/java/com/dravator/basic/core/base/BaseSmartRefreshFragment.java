/*
 * Fragment base on BasePresenterFragment that shows a BaseQuickAdapter list in a
 * SmartRefreshLayout, with an EmptyLayout inside a NestedScrollView for loading, empty and error
 * states. Once the presenter is started, onPresenterReady finds the views by id and builds the
 * adapter. It then sends refresh and load-more gestures to onRefresh and loadMore, which only
 * update pageNum, isRefresh and hasNoMore. finishRefreshLayout closes the active gesture. EventBus
 * is on by default, so a RefreshEvent scrolls the list to the top and starts a refresh.
 */
package com.dravator.basic.core.base;

import adapters.ListAdapter;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.presenter.BasePresenter;

import app.config.flavor.AppConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ToastUtils2;

import videoplayer.VideoPlayerManager;

/**
 * 采用 SmartRefreshLayout 实现刷新的fragment
 */
public abstract class BaseSmartRefreshFragment<P extends BasePresenter> extends BasePresenterFragment<P> implements View.OnClickListener, OnItemClickListener, ListAdapter.OnItemViewClickListener {

    public SmartRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public EmptyLayout emptyLayout;
    public String tag = getClass().getSimpleName();
    public BaseQuickAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * True for a refresh and false for a load-more; selects the finish call in
     * finishRefreshLayout.
     */
    public boolean isRefresh = true;
    public boolean hasNoMore = false;

    @Override
    public void initViews() {

    }

    @Override
    public void onPresenterReady() {
        super.onPresenterReady();
        // Runs after startPresenter, so a subclass layout must still provide these four ids.
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        scrollView = rootView.findViewById(R.id.nested_scrollView);
        recyclerView = rootView.findViewById( R.id.recyclerview);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        emptyLayout.setOnLayoutClickListener(this);

        // An adapter that a subclass assigned earlier is reused and gets no click listeners here.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setOnItemClickListener(this);
            // A ListAdapter also sends clicks on views inside a row to itemViewClick.
            if (adapter instanceof ListAdapter) {
                ((ListAdapter) adapter).setItemViewClickListener(this);
            }
        }

        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }
        recyclerView.setAdapter(adapter);

        // A subclass returning null keeps whatever layout manager the list already has.
        if (getLayoutManager() != null) {
            recyclerView.setLayoutManager(getLayoutManager());
        }
        refreshLayout.setOnLoadMoreListener(this::handleLoadMore);

        refreshLayout.setOnRefreshListener(this::handleRefresh);


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_smart;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public abstract BaseQuickAdapter createAdapter();

    /**
     * The RefreshLayout argument is ignored; both handlers call the overridable methods.
     */
    public final void handleLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    public final void handleRefresh(RefreshLayout refreshLayout) {
        onRefresh();

    }

    /**
     * autoRefresh runs the header animation and fires the refresh listener, so it ends in
     * handleRefresh and then onRefresh.
     */
    public final void triggerRefresh() {
        refreshLayout.autoRefresh();

    }

    /**
     * Shows the loading state and refreshes without the header animation; a tap on the empty
     * layout leads here.
     */
    public void reload() {
        showLoading();
        onRefresh();
    }

    public void loadMore() {
        noMoreData(false);
        isRefresh = false;
        // pageNum is set to 1 by onRefresh, and each load-more adds one.
        pageNum++;
    }

    public void showError(String message) {
        // The scroll view that holds the empty layout is made visible for each state;
        // hideEmptyLayout hides it again.
        scrollView.setVisibility(View.VISIBLE);
        emptyLayout.setErrorMessage(9, message);
    }

    public void showEmptyState() {
        scrollView.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(1);
    }

    public void finishRefreshLayout() {
        if (isRefresh) {
            if (hasNoMore) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
                // Only a refresh that still has more data clears the no-more-data state, so
                // load-more works again after an earlier last page.
                refreshLayout.resetNoMoreData();
            }
        } else {
            if (hasNoMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    public void handleError(int code, String message) {
        // Only an empty list switches to the empty state; existing items stay and the toast is the
        // only error shown.
        if (adapter.getItemCount() <= 0) {
            showEmptyState();
        }
        ToastUtils2.showToast(message);
    }

    public void hideEmptyLayout() {
        scrollView.setVisibility(View.GONE);
        emptyLayout.setErrorType(4);
    }

    @Override
    public boolean isEventBus() {
        // Turns on EventBus registration in BasePresenterFragment so refreshEvent receives events.
        return true;
    }

    @Override
    public void itemViewClick(ListAdapter listAdapter, View view, int position) {

    }

    public void noMoreData(boolean noMoreData) {
        hasNoMore = noMoreData;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the player consumed the back press.
        if (VideoPlayerManager.handleBackPressed(mContext)) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.empty_view || v.getId() == R.id.img_error_layout) {
            reload();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    public void onRefresh() {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
    }

    /**
     * 刷新事件：列表回到顶部后自动刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        // Same check as in the LRecyclerView base: this fragment must be created, resumed and
        // visible, and a parent, if any, must be marked visible to the user.
        if (isViewCreated && isResumed() && isVisible() && getUserVisibleHint()) {
            Fragment parentFragment = getParentFragment();

            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(() -> triggerRefresh(), 200);
            } else if (parentFragment == null) {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(this::triggerRefresh, 200);
            }
        }
    }

    public void showLoading() {
        scrollView.setVisibility(View.VISIBLE);
        // AppConfig chooses between two loading styles.
        if (AppConfig.isCustomLoading()) {
            emptyLayout.setErrorType(25);
        } else {
            emptyLayout.setErrorType(2);
        }
    }

    public void showNoContent() {
        // Having no data is shown through the error path, using the error_nodata string as the
        // message.
        showError(getResources().getString(com.dravator.basic.common.R.string.error_nodata));
    }
}
