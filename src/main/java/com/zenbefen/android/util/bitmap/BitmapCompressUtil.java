package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures for upload: decodes them at a reduced size and saves them as JPEG.
 */
public class BitmapCompressUtil {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    private static final int QUALITY = 80;

    /**
     * Decodes the picture at path, sampled down so it is not much larger than 480 x 800.
     * Null when the file cannot be decoded.
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The largest power of two that keeps both sides at or above the target size. */
    static int calculateInSampleSize(int width, int height) {
        int sample = 1;
        while (width / (sample * 2) >= MAX_WIDTH && height / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Writes the bitmap as JPEG to path and reports the path, or failed() when there is no bitmap
     * or it cannot be written.
     */
    public static void saveBitmapToSD(String path, Bitmap bitmap, ISaveImageListener listener) {
        if (bitmap == null) {
            listener.failed();
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
        } catch (IOException e) {
            listener.failed();
            return;
        }
        listener.success(path);
    }

    /** Result of {@link #saveBitmapToSD}. */
    public interface ISaveImageListener {
        void success(String imgPath);

        void failed();
    }
}
