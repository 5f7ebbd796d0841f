/*
 * Feeds a list with a fixed row layout: an optional title, the given items, then the cancel row. A
 * row position maps to the title, an item index, or cancel by subtracting the title row, and the
 * title row is reported as disabled so it cannot be tapped. Each row is a 50 dp TextView restyled
 * on every getView.
 */
package com.zenbefen.android.factory.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of CustomAlert's bottom menu: the title when there is one (not tappable), the items, then the
 * cancel row (cancelStr, or cancelTxt when cancelStr is empty).
 */
public class AlertAdapter extends BaseAdapter {
    private final Context context;
    private final String title;
    private final String[] items;
    private final String cancel;

    public AlertAdapter(Context context, String title, String[] items, String cancelStr, String cancelTxt) {
        this.context = context;
        // An empty title is stored as null, so titleRows() then reports no title row.
        this.title = TextUtils.isEmpty(title) ? null : title;
        // A null items array becomes empty, leaving only the title and cancel rows.
        this.items = items == null ? new String[0] : items;
        this.cancel = TextUtils.isEmpty(cancelStr) ? cancelTxt : cancelStr;
    }

    private int titleRows() {
        return title == null ? 0 : 1;
    }

    @Override
    public int getCount() {
        // Example: a title and two items give 4 rows: 0 title, 1 and 2 items, 3 cancel.
        return titleRows() + items.length + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position < titleRows()) {
            return title;
        }
        int i = position - titleRows();
        // Any index past the items is the cancel row.
        return i < items.length ? items[i] : cancel;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False whenever a title row exists, which makes the list ask isEnabled for each row.
        return title == null;
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= titleRows();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may have been the title or cancel row, so text, size, colour and height
        // are set again on every call.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        boolean isTitle = position < titleRows();
        boolean isCancel = position == getCount() - 1;
        row.setText(String.valueOf(getItem(position)));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(0xFFFFFFFF);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTitle ? 13 : 16);
        // The title is lightest grey, cancel a mid grey, and items darkest.
        row.setTextColor(isTitle ? 0xFF999999 : (isCancel ? 0xFF666666 : 0xFF333333));
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        return row;
    }
}
