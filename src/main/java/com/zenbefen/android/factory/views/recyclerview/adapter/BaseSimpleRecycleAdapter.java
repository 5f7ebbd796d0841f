package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over an untyped list of rows (subclasses cast them), used with
 * {@link com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseSimpleRecycleAdapter<VH extends RVBaseViewHolder> extends BaseHeaderRecyclerAdapter<VH> {
    protected ArrayList items = new ArrayList();

    public BaseSimpleRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    public ArrayList getItems() {
        return items;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void appendData(List data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Inserts {@code data} at data position {@code index} (0 puts it first). */
    public void appendDataWithIndex(List data, int index) {
        if (data != null) {
            items.addAll(Math.max(0, Math.min(index, items.size())), data);
        }
        notifyDataSetChanged();
    }
}
