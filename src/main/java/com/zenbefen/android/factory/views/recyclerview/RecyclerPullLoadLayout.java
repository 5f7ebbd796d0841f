/*
 * Builds a vertical RecyclerView, installs it as the PullLoadLayout content and tells that base
 * when the user scrolls down to the list's end. The header view and the adapter may be set in
 * either order: each setter stores its value and hands it to the other if that is already set, so
 * the header reaches whichever adapter gets attached.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.PullLoadLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseHeaderRecyclerAdapter;

/**
 * The part both RecyclerView lists share: a vertical RecyclerView that asks for the next page at
 * its end, an optional header row, and the empty/header answers {@link PullLoadLayout} needs.
 */
public abstract class RecyclerPullLoadLayout extends PullLoadLayout {
    protected final RecyclerView recyclerView;
    private BaseHeaderRecyclerAdapter<?> adapter;
    private View headerView;

    public RecyclerPullLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only a downward scroll (dy > 0) that leaves the list unable to move further down
                // counts, so upward scrolls never ask for another page.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    onContentScrolledToEnd();
                }
            }
        });
        setContentView(recyclerView);
    }

    protected void attachAdapter(BaseHeaderRecyclerAdapter<?> adapter) {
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

    @Override
    protected boolean isContentEmpty() {
        // The header row is not counted, so a list showing only its header is still empty; with no
        // adapter yet it is empty too.
        return adapter == null || adapter.getAdapterItemCount() == 0;
    }

    @Override
    protected boolean hasContentHeader() {
        return adapter != null && adapter.getStart() > 0;
    }
}
