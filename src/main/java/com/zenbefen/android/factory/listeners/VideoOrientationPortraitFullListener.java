package com.zenbefen.android.factory.listeners;

/**
 * Told when a vertical video asks to enter (true) or leave (false) portrait full screen.
 */
public interface VideoOrientationPortraitFullListener {
    void verticalFull(boolean fullScreen);
}
