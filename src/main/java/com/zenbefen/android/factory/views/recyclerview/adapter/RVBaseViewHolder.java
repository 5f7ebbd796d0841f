/*
 * Gives list rows a holder that finds child views by id through a per-holder cache and sets text,
 * colour, images, visibility and click listeners on them. Every setter goes through retrieveView,
 * so an id that is not in the row's layout makes the call do nothing instead of throwing. Remote
 * images are loaded with Glide. An empty url clears Glide's request on the view before the
 * placeholder is set.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A RecyclerView holder that finds its row's views by id (once) and sets texts, images and
 * visibility on them. {@code setVisibiity} and {@code setTexColor} keep the spelling callers use.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the view found for it. Only hits are stored, so an id that is absent from
     * the row is searched for again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, and the caller's target type decides it. Asking for a TextView at an
     * id that holds another kind of view throws ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (T) view;
    }

    public void setTextView(int id, CharSequence text) {
        TextView view = retrieveView(id);
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public void setTexColor(int id, int color) {
        TextView view = retrieveView(id);
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public void setImageResource(int id, int res) {
        ImageView view = retrieveView(id);
        if (view != null) {
            view.setImageResource(res);
        }
    }

    public void setImageView(int id, String url, int width, int height) {
        // Same as the five-argument form with no placeholder (0).
        setImageView(id, url, width, height, 0);
    }

    /**
     * Loads {@code url} into the ImageView, sized to width x height; the placeholder (if not 0)
     * shows while loading, and alone when the url is empty.
     */
    public void setImageView(int id, String url, int width, int height, int placeholderRes) {
        ImageView view = retrieveView(id);
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing first cancels a load started for an earlier row bound to this recycled
            // holder, so that load cannot finish after the placeholder is set and replace it.
            Glide.with(view.getContext()).clear(view);
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            } else {
                view.setImageDrawable(null);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        // The size is overridden only when both sizes are positive. With 0 for either, Glide sizes
        // the image from the view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (placeholderRes != 0) {
            // The placeholder also serves as the error image, so a failed load shows it too.
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    public void setVisibility(int id, boolean visible) {
        // false maps to GONE, not INVISIBLE, so the hidden view takes no space in the row.
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibiity(int id, boolean visible) {
        // Same as setVisibility(int, boolean).
        setVisibility(id, visible);
    }

    public void setVisibility(int id, int visibility) {
        View view = retrieveView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = retrieveView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
