package com.zenbefen.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into image views with Glide: the first-level loader under ImageLoaderUtil.
 */
public class HGLImageLoader {

    /** Name of the picture cache directory under the app's files. */
    private static final String CACHE_DIR = "image_manager_disk_cache";

    /** The picture cache's directory name (Glide's disk cache). */
    public static String getCacheDir() {
        return CACHE_DIR;
    }

    /**
     * Loads the model (an address, file or uri) into the view at width x height px (0 keeps the
     * picture's size), showing placeholder while it loads and error when it fails (0 for none).
     */
    public static void loadingImg(Context context, Object model, ImageView view, int width, int height,
                                  int placeholder, int error, boolean animate, RequestListener<Drawable> listener) {
        if (view == null) {
            return;
        }
        if (isEmpty(model)) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        RequestOptions options = options(width, height, placeholder, error);
        if (!animate) {
            options = options.dontAnimate();
        }
        RequestBuilder<Drawable> request = Glide.with(appContext(context, view)).load(model).apply(options);
        if (listener != null) {
            request = request.listener(listener);
        }
        request.into(view);
    }

    /** Loads an animated gif into the view, as loadingImg does a still picture. */
    public static void loadingGifImg(Context context, String url, ImageView view, int width, int height,
                                     int placeholder, int error, RequestListener<GifDrawable> listener) {
        if (view == null) {
            return;
        }
        if (isEmpty(url)) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        RequestBuilder<GifDrawable> request = Glide.with(appContext(context, view)).asGif().load(url)
                .apply(options(width, height, placeholder, error));
        if (listener != null) {
            request = request.listener(listener);
        }
        request.into(view);
    }

    private static RequestOptions options(int width, int height, int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0 || placeholder != 0) {
            options = options.error(error != 0 ? error : placeholder);
        }
        if (width > 0 && height > 0) {
            options = options.override(width, height).centerCrop();
        }
        return options;
    }

    private static boolean isEmpty(Object model) {
        return model == null || (model instanceof CharSequence && ((CharSequence) model).toString().trim().isEmpty());
    }

    /** Loads follow the app's lifetime, so a screen closing mid-load cannot break them. */
    private static Context appContext(Context context, ImageView view) {
        Context c = context != null ? context : view.getContext();
        return c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }
}
