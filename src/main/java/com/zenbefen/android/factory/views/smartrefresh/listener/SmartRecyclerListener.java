package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * The list states a screen sets after a load it was asked for.
 */
public interface SmartRecyclerListener {
    void showData(boolean showEmptyIfNone);

    void setPullLoadEnable(boolean enable);

    void showFailure();

    void stopRefresh();
}
