package com.zenbefen.android.factory.interfaces;

/**
 * Asked by a list for its first page (pull-to-refresh, {@code isRefresh} true) or the next page.
 */
public interface DataLoadListener {
    void onLoadMore(DataListView dv, boolean isRefresh);
}
