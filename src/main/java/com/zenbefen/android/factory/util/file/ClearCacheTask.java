/*
 * execute works out the cache folder on the calling thread, deletes it depth-first on a worker
 * thread, and posts the toast and listener call to the main looper only after the whole tree is
 * processed.
 */
package com.zenbefen.android.factory.util.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;

import java.io.File;

/**
 * Empties the picture cache (the folder whose size the pages show) off the main thread, then
 * tells the listener on the main thread, with a toast when asked.
 */
public class ClearCacheTask {

    public interface ClearListener {
        void clearNext();
    }

    private final Context context;
    private final boolean showToast;
    private final ClearListener listener;

    public ClearCacheTask(Context context, boolean showToast, ClearListener listener) {
        this.context = context;
        this.showToast = showToast;
        this.listener = listener;
    }

    public void execute() {
        final File cache = new File(Util.getPath(context) + HGLImageLoader.getCacheDir());
        new Thread(() -> {
            delete(cache);
            // Toast and listener must run on the main thread, so they are posted there from the
            // worker.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (showToast) {
                    CustomToast.showToast(context, "清除成功");
                }
                if (listener != null) {
                    listener.clearNext();
                }
            });
        }, "ClearCacheTask").start();
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file, ending the recursion; contents go first because a
        // non-empty folder cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The cache folder itself is deleted too, after its contents.
        file.delete();
    }
}
