package com.zenbefen.android.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps the pictures it takes or makes (camera shots, compressed copies).
 */
public class StorageUtils {

    /**
     * The app's picture directory, created if needed, ending with a separator so file names can be
     * appended. External app storage when mounted, else internal files.
     */
    public static String getPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
