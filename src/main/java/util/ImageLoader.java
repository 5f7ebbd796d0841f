package util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Pictures into image views by Glide. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void clear(Activity activity, ImageView view) {
        if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).clear(view);
        }
    }

    /** The picture at url; placeholder while it loads, error when it can't. The style is not used here. */
    public static void loadImage(int style, Context context, ImageView view, String url, int placeholder, int error) {
        if (context != null) {
            Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
        }
    }
}
