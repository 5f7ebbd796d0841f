package com.zenbefen.android.factory.wheel.secondary;

import android.content.Context;

/**
 * Text items for WheelView3; the same adapter as weight.AbstractWheelTextAdapter.
 */
public abstract class AbstractWheelTextAdapter extends com.zenbefen.android.factory.weight.AbstractWheelTextAdapter {

    protected AbstractWheelTextAdapter(Context context) {
        super(context);
    }
}
