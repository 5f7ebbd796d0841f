package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.views.PullLoadLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * A RecyclerView list with pull-to-refresh, load-more and empty/failure tips; loads go to the
 * {@link SmartRecyclerDataLoadListener}, and pulling the list tells the
 * {@link SmartRecycleMoveListener} how far it moved.
 */
public class SmartRecyclerViewLayout extends PullLoadLayout implements SmartRecyclerListener {
    private final RecyclerView recyclerView;
    private BaseSimpleSmartRecyclerAdapter<?, ?> adapter;
    private SmartRecyclerDataLoadListener loadListener;
    private SmartRecycleMoveListener moveListener;
    private View headerView;

    public SmartRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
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

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter<?, ?> adapter) {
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

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSmartRecycleMoveListener(SmartRecycleMoveListener listener) {
        this.moveListener = listener;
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

    @Override
    protected void onContentMoved(int dy) {
        if (moveListener != null) {
            moveListener.onMove(dy);
        }
    }
}
