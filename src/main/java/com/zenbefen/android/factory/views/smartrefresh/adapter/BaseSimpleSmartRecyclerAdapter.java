/*
 * Keeps the data rows of a header-capable list adapter in a typed list and redraws the whole list
 * after each change. getItem takes a data position, not an adapter position. With a header, a
 * caller holding an adapter position must subtract getStart() first.
 */
package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.content.Context;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseHeaderRecyclerAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over rows of type {@code T}, used with
 * {@link com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout}.
 */
public abstract class BaseSimpleSmartRecyclerAdapter<T, VH extends RVBaseViewHolder> extends BaseHeaderRecyclerAdapter<VH> {
    protected List<T> items = new ArrayList<>();

    public BaseSimpleSmartRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        // The live list is returned. Changes made through it show only after notifyDataSetChanged
        // is called.
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void appendData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        // The list is notified even when data is null.
        notifyDataSetChanged();
    }
}
