package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.util.HGLImageLoader;

import java.util.Map;

/**
 * Loads the module screens' pictures (addresses or files) into image views, with the app's
 * placeholders, at a given size.
 */
public class ImageLoaderUtil {

    public static int default_avatar = R.drawable.image_default_avatar;
    public static int loading_50 = R.drawable.image_loading_50;
    public static int loading_400 = R.drawable.image_loading_400;

    /** Option keys of {@link #loadingImg(Context, ImageView, Map, RequestListener)}. */
    public static final String IMAGE_URL = "image_url";
    public static final String PLEASE_HOLDER = "place_holder";
    /** "width,height" of the picture itself (either may be missing). */
    public static final String ORIGINAL_WIDTH_HEIGHT = "original_width_height";
    /** "width,height" to show it at; a height of 0 follows the picture's own proportions. */
    public static final String WIDTH_HEIGHT = "width_height";

    public static void loadingImg(Context context, String url, ImageView view) {
        HGLImageLoader.loadingImg(context, url, view, 0, 0, 0, 0, true, null);
    }

    /** The model is an address or a File. */
    public static void loadingImg(Context context, Object model, ImageView view, int placeholder) {
        HGLImageLoader.loadingImg(context, model, view, 0, 0, placeholder, placeholder, true, null);
    }

    public static void loadingImg(Context context, String url, ImageView view, int width, int height) {
        HGLImageLoader.loadingImg(context, url, view, width, height, loading_400, loading_400, true, null);
    }

    public static void loadingImg(Context context, String url, ImageView view, int placeholder, int width, int height) {
        HGLImageLoader.loadingImg(context, url, view, width, height, placeholder, placeholder, true, null);
    }

    /** Loads with the options under the keys above. */
    public static void loadingImg(Context context, ImageView view, Map<String, Object> options,
                                  RequestListener<Drawable> listener) {
        Object url = options.get(IMAGE_URL);
        Object holder = options.get(PLEASE_HOLDER);
        int placeholder = holder instanceof Integer ? (Integer) holder : loading_400;
        int[] original = size(options.get(ORIGINAL_WIDTH_HEIGHT));
        int[] target = size(options.get(WIDTH_HEIGHT));
        if (target[0] > 0 && target[1] <= 0 && original[0] > 0 && original[1] > 0) {
            target[1] = (int) ((long) target[0] * original[1] / original[0]);
        }
        HGLImageLoader.loadingImg(context, url, view, target[0], target[1], placeholder, placeholder, true, listener);
    }

    public static void loadingImgWithOutAnim(Context context, String path, ImageView view) {
        HGLImageLoader.loadingImg(context, path, view, 0, 0, 0, 0, false, null);
    }

    public static void loadingImgWithOutAnim(Context context, String path, ImageView view, int width, int height) {
        HGLImageLoader.loadingImg(context, path, view, width, height, loading_400, loading_400, false, null);
    }

    public static void loadingImgWithOutAnim(Context context, String path, ImageView view, int placeholder,
                                             int width, int height) {
        HGLImageLoader.loadingImg(context, path, view, width, height, placeholder, placeholder, false, null);
    }

    /** "w,h" as two numbers; a missing or unreadable part is 0. */
    private static int[] size(Object text) {
        int[] size = new int[2];
        if (text == null) {
            return size;
        }
        String[] parts = text.toString().split(",");
        for (int i = 0; i < 2 && i < parts.length; i++) {
            try {
                size[i] = (int) Double.parseDouble(parts[i].trim());
            } catch (NumberFormatException e) {
                size[i] = 0;
            }
        }
        return size;
    }
}
