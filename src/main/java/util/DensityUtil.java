package util;

import android.content.res.Resources;

/** dp to pixels on the system's display. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
