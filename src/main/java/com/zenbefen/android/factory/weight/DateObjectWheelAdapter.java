/*
 * Adapter that turns each DateObject into a one-line centred TextView for a WheelView. It keeps
 * the list it is given, so the item count follows that list.
 */
package com.zenbefen.android.factory.weight;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.wheel.AbstractWheelAdapter;

import java.util.List;

/**
 * Wheel items showing the labels of DateObjects (days, hours or minutes) of DatePicker and TimePicker.
 */
class DateObjectWheelAdapter extends AbstractWheelAdapter {
    private final Context context;
    private final List<DateObject> items;

    DateObjectWheelAdapter(Context context, List<DateObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= items.size()) {
            // A null result makes WheelView skip drawing that slot.
            return null;
        }
        // Views are styled only when created; a reused view already has the style, so only its
        // text is set.
        TextView text = cachedView instanceof TextView ? (TextView) cachedView : null;
        if (text == null) {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xFF333333);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // 8 dp above and below sets the measured row height, which WheelView uses for every
            // item.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            text.setPadding(0, pad, 0, pad);
            text.setMaxLines(1);
        }
        text.setText(items.get(index).getListItem());
        return text;
    }
}
