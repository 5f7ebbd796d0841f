package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Asked by a list for its first page (pull-to-refresh, {@code isRefresh} true) or the next page.
 */
public interface RecyclerDataLoadListener {
    void onLoadMore(RecyclerListener listener, boolean isRefresh);
}
