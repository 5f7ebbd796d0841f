/*
 * Puts a ListView inside PullLoadLayout and answers the base class's hooks: requestLoad forwards
 * to the listener, isContentEmpty asks the adapter, and hasContentHeader counts header views.
 * Load-more is triggered from the scroll listener when the last row comes into view during a
 * scroll.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;

/**
 * A ListView list with pull-to-refresh, load-more and empty/failure tips; loads go to the
 * {@link DataLoadListener} set with {@link #setListLoadCall}.
 */
public class ListViewLayout extends PullLoadLayout implements DataListView {
    private final ListView listView;
    private DataListAdapter adapter;
    private DataLoadListener loadListener;
    /**
     * True while the list is being dragged or flung, so an onScroll call made without scrolling,
     * such as after laying out a short first page, triggers no load-more.
     */
    private boolean userScrolling;

    public ListViewLayout(Context context) {
        this(context, null);
    }

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                userScrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end counts as reached when the first visible index plus the visible count
                // covers the total; for example, rows 15 to 19 visible out of 20 gives 15 + 5 ≥
                // 20. totalItemCount includes header views.
                if (userScrolling && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onContentScrolledToEnd();
                }
            }
        });
        setContentView(listView);
    }

    public void setHeaderView(View view) {
        // Any header added here makes hasContentHeader true.
        listView.addHeaderView(view);
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        // The adapter is kept so isContentEmpty can count its rows; header views are not part of
        // that count.
        listView.setAdapter(adapter);
    }

    public void setListLoadCall(DataLoadListener listener) {
        this.loadListener = listener;
    }

    /** Shows the refreshing header and asks the listener for the first page. */
    public void onRefresh() {
        startRefresh();
    }

    @Override
    protected void requestLoad(boolean isRefresh) {
        if (loadListener != null) {
            // Without a listener, a load request does nothing; otherwise the listener gets this
            // layout and the refresh flag.
            loadListener.onLoadMore(this, isRefresh);
        }
    }

    @Override
    protected boolean isContentEmpty() {
        // A missing adapter counts as empty.
        return adapter == null || adapter.getCount() == 0;
    }

    @Override
    protected boolean hasContentHeader() {
        return listView.getHeaderViewsCount() > 0;
    }
}
