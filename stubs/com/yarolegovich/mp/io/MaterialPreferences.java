/*
 * Each call builds a new module over the default shared preferences; saves go through apply(), so
 * later reads see them at once.
 */
package com.yarolegovich.mp.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for MaterialPreferences' storage: its module keeps ints and booleans in the default
 * shared preferences.
 */
public class MaterialPreferences {

    public static StorageModule getStorageModule(Context context) {
        return new StorageModule(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static class StorageModule {

        private final SharedPreferences preferences;

        StorageModule(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public int getInt(String key, int defaultValue) {
            return preferences.getInt(key, defaultValue);
        }

        public void saveInt(String key, int value) {
            preferences.edit().putInt(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }

        public void saveBoolean(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
