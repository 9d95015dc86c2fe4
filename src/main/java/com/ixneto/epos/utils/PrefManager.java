/*
 * Keeps the app's settings in one private shared preferences file, reached through a single lazily
 * made instance, so every read and write in the process goes through the same SharedPreferences
 * object.
 */
package com.ixneto.epos.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one shared preferences file.
 */
public class PrefManager {
    private static PrefManager instance;
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("epos_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads arriving first cannot build two instances; only the first
     * caller's context is used, and only its application context is kept.
     */
    public static synchronized PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
