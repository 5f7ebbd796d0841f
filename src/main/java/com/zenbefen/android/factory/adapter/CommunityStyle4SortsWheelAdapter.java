/*
 * Feeds a wheel picker with voting column titles taken from a list held by reference.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;

import com.zenbefen.android.factory.bean.CommunityStyle4EventVotingColumnBean;
import com.zenbefen.android.factory.weight.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunityStyle4SortsWheelAdapter extends AbstractWheelTextAdapter {

    private List<CommunityStyle4EventVotingColumnBean> items = new ArrayList<>();

    public CommunityStyle4SortsWheelAdapter(Context context, List<CommunityStyle4EventVotingColumnBean> items) {
        super(context);

        // Holds the caller's list, not a copy; null is treated as empty by both methods.
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (items != null && items.size() > 0)
            if (index >= 0 && index < items.size()) {
                CommunityStyle4EventVotingColumnBean item = items.get(index);
                if (item != null) {
                    // No fallback: a null title is returned as null, while a null item or a bad
                    // index gives "".
                    return item.getTitle();
                } else
                    return "";
            }
        return "";
    }

    @Override
    public int getItemsCount() {
        return null != items && items.size() > 0 ? items.size() : 0;
    }
}
