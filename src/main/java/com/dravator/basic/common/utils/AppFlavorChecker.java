package com.dravator.basic.common.utils;

/** The flavor this build is, fixed when it is built: none of the named ones. */
final class AppFlavorChecker {

    private AppFlavorChecker() {
    }

    static boolean isJmjpt() {
        return false;
    }

    static boolean isBh() {
        return false;
    }

    static boolean isPzh() {
        return false;
    }

    static boolean isSj() {
        return false;
    }

    static boolean isDg() {
        return false;
    }

    static boolean isMas() {
        return false;
    }

    static boolean isMasVariant() {
        return false;
    }

    static boolean isGnh() {
        return false;
    }
}
