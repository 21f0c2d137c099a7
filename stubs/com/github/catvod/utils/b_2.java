package com.github.catvod.utils;

import android.preference.PreferenceManager;

import app.App;

/** Stand-in for the catvod preference helper: reads the app's default SharedPreferences. */
public final class b_2 {
    private b_2() {
    }

    public static boolean i(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean(key, defaultValue);
    }
}
