package util;

import android.app.Application;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.CustomToast;

/**
 * Short messages of the media-review shell, shown with the factory's {@link CustomToast} on the
 * application context.
 */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void showToast(String message) {
        CustomToast.showToast(app(), message);
    }

    public static void show(String message) {
        CustomToast.showToast(app(), message);
    }

    public static void showWarning(String message) {
        CustomToast.showToast(app(), message, 102);
    }

    private static Application app() {
        return BaseApplication.getInstance();
    }
}
