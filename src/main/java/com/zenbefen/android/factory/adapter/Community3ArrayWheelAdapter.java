/*
 * Feeds a wheel picker with tag titles: appendData swaps in a new list and fires the base class's
 * change event, after which the wheel reads the row count and asks for each row's text by index.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;

import com.zenbefen.android.factory.bean.Community3TagBean;
import com.zenbefen.android.factory.wheel.secondary.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class Community3ArrayWheelAdapter extends AbstractWheelTextAdapter {

    private ArrayList<Community3TagBean> items = new ArrayList<>();

    public Community3ArrayWheelAdapter(Context context) {

        super(context);
    }

    /**
     * Replaces rather than appends: the old items are cleared first, so after two calls only the
     * second list is shown.
     */
    public void appendData(ArrayList<Community3TagBean> itemList) {
        items.clear();
        items.addAll(itemList);
        notifyDataChangedEvent();
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0..size-1, and an empty list, yield null text instead of throwing.
        if (items != null && items.size() > 0)
            if (index >= 0 && index < items.size()) {
                Community3TagBean item = items.get(index);
                return item.getTitle();
            }
        return null;
    }

    @Override
    public int getItemsCount() {
        return null != items && items.size() > 0 ? items.size() : 0;
    }
}
