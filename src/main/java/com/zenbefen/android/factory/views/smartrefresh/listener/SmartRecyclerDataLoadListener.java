package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * Asked by a list for its first page (pull-to-refresh, {@code isRefresh} true) or the next page.
 */
public interface SmartRecyclerDataLoadListener {
    void onLoadMore(SmartRecyclerListener listener, boolean isRefresh);
}
