/*
 * Hides views with GONE, so they take no layout space.
 */
package views;

import android.view.View;

/** Shows and hides views. */
public final class ViewVisibility {

    private ViewVisibility() {
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
