package com.zenbefen.android.factory.listener;

/**
 * Lets a page inside a collapsing header turn the header's collapsing on (true) or off (false).
 */
public interface AppBarOnScrollListener {

    void onScorll(boolean enable);
}
