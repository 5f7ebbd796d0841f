package com.zenbefen.android.factory.util;

/** Texts of the short-video (style 3) rows. */
public class ShortVideo3Util {

    /** A count as shown: the number given, or 0 when there is none. */
    public static String getText(String num) {
        return Util.isEmpty(num) ? "0" : num;
    }
}
