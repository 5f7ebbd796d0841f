// Stand-in for XRefreshView's com.andview.refreshview.listener.RecyclerHeaderMoveListener (not
// served by any registry): the callback interface the app implements.
package com.andview.refreshview.listener;

/**
 * Told while a pull-to-refresh header moves the list, and when it settles.
 */
public interface RecyclerHeaderMoveListener {
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void onStateFinish();
}
