package com.zenbefen.android.factory.interfaces;

/**
 * A list view that a {@link DataLoadListener} fills.
 */
public interface DataListView {
    void showData(boolean showEmptyIfNone);

    void setPullLoadEnable(boolean enable);

    void showFailure();

    void stopRefresh();
}
