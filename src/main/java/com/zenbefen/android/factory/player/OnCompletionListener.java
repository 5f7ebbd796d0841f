package com.zenbefen.android.factory.player;

/**
 * Called when the player has played its video to the end.
 */
public interface OnCompletionListener {
    void onComplement();
}
