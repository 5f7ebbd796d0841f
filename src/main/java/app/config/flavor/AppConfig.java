package app.config.flavor;

import user.UserManager;

/** The media-review shell's app-wide switches. */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }

    /** Lists show the plain loading state, not a custom animation. */
    public static boolean isCustomLoading() {
        return false;
    }
}
