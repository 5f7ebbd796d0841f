/*
 * Feeds a wheel picker with voting column labels taken from a list held by reference.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CommunityStyle4EventVotingColumnBean;
import com.zenbefen.android.factory.weight.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunityStyle4EventSortsWheelAdapter extends AbstractWheelTextAdapter {

    private List<CommunityStyle4EventVotingColumnBean> items = new ArrayList<>();

    public CommunityStyle4EventSortsWheelAdapter(Context context, List<CommunityStyle4EventVotingColumnBean> items) {
        super(context);

        // Keeps the caller's list, not a copy; a null argument leaves items null, which both
        // methods handle as empty.
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (items != null && items.size() > 0)
            if (index >= 0 && index < items.size()) {
                CommunityStyle4EventVotingColumnBean item = items.get(index);
                if (item != null) {
                    // Prefers the title and falls back to the name when the title is null or
                    // empty.
                    return TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle();
                } else
                    return "";
            }
        // Out-of-range indexes and null entries give an empty string, never null.
        return "";
    }

    @Override
    public int getItemsCount() {
        return null != items && items.size() > 0 ? items.size() : 0;
    }
}
