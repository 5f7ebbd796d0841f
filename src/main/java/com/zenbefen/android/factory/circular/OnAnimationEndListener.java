package com.zenbefen.android.factory.circular;

/**
 * Called when a {@link CircularProgressButton} has morphed back to a button.
 */
public interface OnAnimationEndListener {
    void onAnimationEnd();
}
