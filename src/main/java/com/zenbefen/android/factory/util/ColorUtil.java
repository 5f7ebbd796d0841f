package com.zenbefen.android.factory.util;

/**
 * Colours written as text.
 */
public class ColorUtil {

    /** "#RRGGBB" or "#AARRGGBB" (the "#" may be left out); black when unreadable. */
    public static int getColor(String hex) {
        return ConfigureUtils.parseColor(hex);
    }
}
