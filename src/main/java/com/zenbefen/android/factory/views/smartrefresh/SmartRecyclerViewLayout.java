/*
 * Connects a pull-to-refresh list base to two optional callbacks. A load that the base asks for
 * goes to the data load listener, together with this layout as the SmartRecyclerListener to report
 * back on. Content moves go to the move listener. Either listener may be left unset, and then its
 * events are dropped. The adapter goes to the base class through attachAdapter.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.views.recyclerview.RecyclerPullLoadLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * A RecyclerView list with pull-to-refresh, load-more and empty/failure tips; loads go to the
 * {@link SmartRecyclerDataLoadListener}, and pulling the list tells the
 * {@link SmartRecycleMoveListener} how far it moved.
 */
public class SmartRecyclerViewLayout extends RecyclerPullLoadLayout implements SmartRecyclerListener {
    private SmartRecyclerDataLoadListener loadListener;
    private SmartRecycleMoveListener moveListener;

    public SmartRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter<?, ?> adapter) {
        attachAdapter(adapter);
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
            // this is passed so that the listener can call showData, setPullLoadEnable,
            // showFailure or stopRefresh once its load has finished.
            loadListener.onLoadMore(this, isRefresh);
        }
    }

    @Override
    protected void onContentMoved(int dy) {
        if (moveListener != null) {
            moveListener.onMove(dy);
        }
    }
}
