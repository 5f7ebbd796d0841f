package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * The list states a screen sets after a load it was asked for.
 */
public interface RecyclerListener {
    void showData(boolean showEmptyIfNone);

    void setPullLoadEnable(boolean enable);

    void showFailure();

    void stopRefresh();
}
