package app.scan;

import com.zenbefen.android.factory.base.BaseApplication;

import java.io.File;

/** Where the web cache keeps its files: the kept copies (root) and the downloads in progress (cache). */
public final class StoragePaths {

    private StoragePaths() {
    }

    public static String getRootPath() {
        return new File(BaseApplication.getInstance().getFilesDir(), "web_cache").getPath();
    }

    public static String getCachePath() {
        return new File(BaseApplication.getInstance().getCacheDir(), "web_cache").getPath();
    }
}
