package com.zenbefen.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Reads the server's text values as numbers and flags.
 */
public class ConvertUtils {

    /** The text as a whole number (a decimal is cut); 0 when it is none. */
    public static int toInt(String text) {
        return toInt(text, 0);
    }

    public static int toInt(String text, int def) {
        if (text == null) {
            return def;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long toLong(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** "1", "true" (any case) or a non-zero number are true. */
    public static boolean toBoolean(String text) {
        return toBoolean(text, false);
    }

    /** As {@link #toBoolean(String)}; the default for null or empty text. */
    public static boolean toBoolean(String text, boolean def) {
        if (text == null || text.trim().isEmpty()) {
            return def;
        }
        String t = text.trim();
        if (t.equalsIgnoreCase("true") || t.equalsIgnoreCase("yes")) {
            return true;
        }
        if (t.equalsIgnoreCase("false") || t.equalsIgnoreCase("no")) {
            return false;
        }
        try {
            return Double.parseDouble(t) != 0;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The object's text; "" for null. */
    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The value rounded half-up to that many decimals, without trailing zeros ("1.5", "2"). */
    public static String round(float value, int digits) {
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
