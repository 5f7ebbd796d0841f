/*
 * Single-method callback that passes a new int index to a listener.
 */
package app.ui.callback;

public interface IndexCallback {

    void onValueChanged(int index);
}
