package attach;

import android.content.Context;

/** Keeps the application's base context from attachBaseContext on, for helpers that run without one. */
public final class ContextAttacher {

    private static Context context;

    private ContextAttacher() {
    }

    public static void attach(Context base) {
        context = base;
    }

    public static Context getContext() {
        return context;
    }
}
