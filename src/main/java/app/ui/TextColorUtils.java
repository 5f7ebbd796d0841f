package app.ui;

import android.widget.TextView;

/** Text colours of list rows. */
public final class TextColorUtils {

    private TextColorUtils() {
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }
}
