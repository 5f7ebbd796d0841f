/*
 * Activity base with hidden title bars that hosts one RecyclerView with a BaseQuickAdapter and an
 * optional SmartRefresh RefreshLayout. initWidget finds the list, builds the adapter, decoration
 * and layout manager from overridable factories, and sends pull-down and pull-up gestures to
 * onRefresh and onLoadMore. Those two only update the paging state in page, refreshing and
 * hasNoMore. The refresh layout is closed only by finishRefreshing, which picks its call from that
 * state.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * note: 继承自BaseTitleActivity 默认隐藏标题栏 回调均为下拉刷新 上拉加载
 */
public abstract class BaseRecyclerViewActivity<VB extends ViewBinding> extends BaseTitleActivity<VB> implements OnRefreshLoadMoreListener, OnItemClickListener {
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public BaseQuickAdapter adapter;
    /**
     * Set back to 1 by onRefresh and increased by one on each onLoadMore, so the third pull-up
     * after a refresh asks for page 4.
     */
    public int page = 1;
    /**
     * True for a pull-down refresh and false for a load-more; tells finishRefreshing which gesture
     * to close.
     */
    public boolean refreshing = true;
    /**
     * Cleared at the start of each gesture and set through noMoreData.
     */
    public boolean hasNoMore = false;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        toolbar.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        // 布局为 ActivityBaseRecyclerViewBinding 时直接取其中的控件
        if (viewBinding instanceof ActivityBaseRecyclerViewBinding) {
            ActivityBaseRecyclerViewBinding binding = (ActivityBaseRecyclerViewBinding) viewBinding;
            recyclerView = binding.recyclerView;
            refreshLayout = binding.refreshLayout;
        } else {
            // Other layouts must provide R.id.recyclerView. refreshLayout is optional; without
            // it finishRefreshing does nothing.
            View contentView = viewBinding.getRoot();
            recyclerView = contentView.findViewById(com.dravator.basic.core.R.id.recyclerView);
            refreshLayout = (RefreshLayout) contentView.findViewById(com.dravator.basic.core.R.id.refreshLayout);
        }
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        // An override that returns null leaves the list without a decoration.
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null)
            recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (refreshLayout != null) {
            // Load-more runs only when the user pulls up, not automatically at the end of the
            // list.
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    public void finishRefreshing() {
        if (refreshLayout == null)
            return;
        // Example: refreshing true with hasNoMore true closes the refresh and marks no more data;
        // false with false just ends the load-more.
        if (refreshing) {
            if (hasNoMore) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (hasNoMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    public abstract BaseQuickAdapter createAdapter();

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    public void noMoreData(boolean noMoreData) {
        hasNoMore = noMoreData;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        noMoreData(false);
        refreshing = false;
        page++;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        noMoreData(false);
        refreshing = true;
        page = 1;
    }

    /**
     * A retry takes the same path as a pull-down and resets page to 1; refreshLayout may be null
     * for layouts without one.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        onRefresh(refreshLayout);
    }
}
