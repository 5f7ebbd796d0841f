package app.config.flavor;

import user.UserManager;

/** The media-review shell's app-wide switches. */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }

    /** The custom switch of variant M1; off in this build. */
    public static boolean isCustomSwitchOn() {
        return false;
    }

    /** The configured switch of variant Y1; off in this build. */
    public static boolean isConfigSwitchOn() {
        return false;
    }

    /** The vod detail screen style (1: with comments). */
    public static int getVodDetailStyle() {
        return 0;
    }

    /** The radio detail screen style (1: the radio detail screen). */
    public static int getRadioDetailStyle() {
        return 0;
    }

    /** Lists show the plain loading state, not a custom animation. */
    public static boolean isCustomLoading() {
        return false;
    }
}
