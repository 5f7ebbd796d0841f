package com.zenbefen.android.factory.wheel;

import com.zenbefen.android.factory.wheel.secondary.WheelView3;

/**
 * Told when the current item of a wheel changes, by a new position or by scrolling. The
 * WheelView form comes from weight.OnWheelChangedListener; each wheel kind calls its own form.
 */
public interface OnWheelChangedListener extends com.zenbefen.android.factory.weight.OnWheelChangedListener {

    void onChanged(WheelView2 wheel, int oldValue, int newValue);

    void onChanged(WheelView3 wheel, int oldValue, int newValue);
}
