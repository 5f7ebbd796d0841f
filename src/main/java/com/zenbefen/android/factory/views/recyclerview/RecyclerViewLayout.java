package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.PullLoadLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A vertical RecyclerView list with pull-to-refresh, load-more and empty/failure tips; loads go
 * to the {@link RecyclerDataLoadListener} set with {@link #setListLoadCall}.
 */
public class RecyclerViewLayout extends PullLoadLayout implements RecyclerListener {
    private final RecyclerView recyclerView;
    private BaseSimpleRecycleAdapter<?> adapter;
    private RecyclerDataLoadListener loadListener;
    private View headerView;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    onContentScrolledToEnd();
                }
            }
        });
        setContentView(recyclerView);
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    public void setAdapter(BaseSimpleRecycleAdapter<?> adapter) {
        this.adapter = adapter;
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }
        recyclerView.setAdapter(adapter);
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (adapter != null) {
            adapter.setHeaderView(view);
        }
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    protected void requestLoad(boolean isRefresh) {
        if (loadListener != null) {
            loadListener.onLoadMore(this, isRefresh);
        }
    }

    @Override
    protected boolean isContentEmpty() {
        return adapter == null || adapter.getAdapterItemCount() == 0;
    }

    @Override
    protected boolean hasContentHeader() {
        return adapter != null && adapter.getStart() > 0;
    }
}
