/*
 * Reads one frame of a local video with MediaMetadataRetriever, scales it and writes it as a PNG,
 * reporting success as a boolean.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.zenbefen.android.util.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Video helpers. */
public class MultiMediaUtil {

    /** Saves the video's first frame, scaled to width x height, as a PNG at outPath; false when it cannot. */
    public static boolean getVideoThumbnail(String videoPath, String outPath, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            // A video with no decodable frame gives false without creating the output file.
            if (frame == null) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(outPath)) {
                // Returns compress's own result, so a failed encode also yields false.
                return Bitmap.createScaledBitmap(frame, width, height, true).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.e("MultiMediaUtil", "no thumbnail for " + videoPath, e);
            return false;
        } finally {
            // Runs on every path, including the early false return, so the retriever is always
            // released; a failed release is only logged and does not change the result.
            try {
                retriever.release();
            } catch (IOException e) {
                LogUtil.e("MultiMediaUtil", "release failed", e);
            }
        }
    }
}
