/*
 * Holds one lazily created SharedPreferences handle on the private file "audio_player", shared by
 * the whole process.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The audio player's own preferences (file "audio_player"), one per process. */
public class AudioSharedPreference {
    private static AudioSharedPreference instance;

    private final SharedPreferences preferences;

    private AudioSharedPreference(Context context) {
        // The application context is used so that the singleton never keeps an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("audio_player", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later context
     * arguments are ignored.
     */
    public static synchronized AudioSharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new AudioSharedPreference(context);
        }
        return instance;
    }
}
