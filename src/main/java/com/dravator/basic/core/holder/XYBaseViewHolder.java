package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The shell's list row holder: BRVAH's holder plus text and image helpers. */
public class XYBaseViewHolder extends BaseViewHolder {

    public XYBaseViewHolder(@NonNull View view) {
        super(view);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    /** Loads the picture at url into the image view id, with the given placeholder and error art. */
    public XYBaseViewHolder setImgView(int id, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        ImageView view = getView(id);
        Glide.with(view).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(view);
        return this;
    }
}
