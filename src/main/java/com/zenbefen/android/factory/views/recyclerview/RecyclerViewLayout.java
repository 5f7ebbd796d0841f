/*
 * Connects the shared list base to a screen: each load the base requests goes to the listener,
 * which gets this layout as the RecyclerListener to report back to and isRefresh to tell the first
 * page from the next one.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A vertical RecyclerView list with pull-to-refresh, load-more and empty/failure tips; loads go
 * to the {@link RecyclerDataLoadListener} set with {@link #setListLoadCall}.
 */
public class RecyclerViewLayout extends RecyclerPullLoadLayout implements RecyclerListener {
    private RecyclerDataLoadListener loadListener;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    /**
     * Takes only the simple adapter type, though the base accepts any header adapter.
     */
    public void setAdapter(BaseSimpleRecycleAdapter<?> adapter) {
        attachAdapter(adapter);
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    protected void requestLoad(boolean isRefresh) {
        // Before setListLoadCall, or after it is given null, a requested load is dropped.
        if (loadListener != null) {
            loadListener.onLoadMore(this, isRefresh);
        }
    }
}
