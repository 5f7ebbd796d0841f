package com.zenbefen.android.factory.player;

/**
 * What the player reports to its host: the address it starts loading and the buttons pressed.
 */
public interface VideoPlayListener {
    void loadVideoUrl(String url);

    void comment();

    void finish();

    void back();

    void share();

    void fullScreen();
}
