/*
 * Lazily builds one shared instance over a private preferences file, then stores and reads string
 * and boolean values by key. Writes use apply, so they show in memory at once and reach disk in
 * the background.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small settings store (one SharedPreferences file).
 */
public class SharedPreferenceService {

    private static final String NAME = "zenbefen_settings";
    private static SharedPreferenceService instance;

    private final SharedPreferences preferences;

    private SharedPreferenceService(Context context) {
        // Keeps the application context, so holding the singleton does not hold on to a screen.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads racing on first use cannot build two instances; any context
     * passed after the first call is ignored.
     */
    public static synchronized SharedPreferenceService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceService(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String get(String key, String def) {
        return preferences.getString(key, def);
    }

    public boolean get(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }
}
