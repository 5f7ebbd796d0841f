package com.zenbefen.android.factory.constants;

/** Settings shared by the Weex page screens and their modules. */
public class ModWeexConstants {
    /** Whether a swipe from the left closes a Weex page ("1"/"true"); a page sets it. */
    public static String ALLOW_SLIDE_BACK = "";
    /** Argument key: the submodule a Weex tab shows (its other string arguments then reach the page). */
    public static final String WEEX_SUBMODULE = "weex_submodule";
    /** Whether the Weex page last opened is a main-screen tab (a page reads it as "isRoot"). */
    public static boolean isMainTab;
}
