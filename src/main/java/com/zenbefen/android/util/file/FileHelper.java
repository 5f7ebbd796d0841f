package com.zenbefen.android.util.file;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files.
 */
public class FileHelper {

    /**
     * Saves the bitmap as a JPEG named fileName in dir, creating dir if needed.
     */
    public static void savBitmap(Bitmap bitmap, String fileName, String dir) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(new File(folder, fileName));
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot encode " + fileName);
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
