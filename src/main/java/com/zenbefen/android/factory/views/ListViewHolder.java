package com.zenbefen.android.factory.views;

import android.view.View;

/**
 * The tag a ListView row keeps so that its views are set up once.
 */
public class ListViewHolder {
    public final View convertView;

    public ListViewHolder(View convertView) {
        this.convertView = convertView;
    }
}
