package com.zenbefen.android.factory.smartrefresh.listener;

/**
 * Told by {@link com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout} when its
 * list is pulled down or springs back, so that a view floating over a row can follow it.
 */
public interface SmartRecycleMoveListener {
    /**
     * @param dy pixels the list content moved: positive down (pulled), negative up (released)
     */
    void onMove(int dy);
}
