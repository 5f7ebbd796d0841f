/*
 * A BaseAdapter over an untyped list whose position is also its id. clearData and appendData
 * change the list and always notify the view.
 */
package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A ListView/GridView adapter over an untyped list of rows (subclasses cast them and write
 * {@code getView}).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class DataListAdapter extends BaseAdapter {
    protected ArrayList items = new ArrayList();

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    // A null list adds nothing but still calls notifyDataSetChanged.
    public void appendData(ArrayList data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows are inserted before the end.
        return position;
    }
}
