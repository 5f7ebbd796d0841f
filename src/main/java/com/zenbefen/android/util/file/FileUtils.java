package com.zenbefen.android.util.file;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks.
 */
public class FileUtils {

    /** True when the path names an existing file (not a directory). */
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
