/*
 * Single-method callback passing four long edges of a changed rectangle.
 */
package app.ui.callback;

public interface RectCallback {

    void onRectChanged(long left, long top, long right, long bottom);
}
