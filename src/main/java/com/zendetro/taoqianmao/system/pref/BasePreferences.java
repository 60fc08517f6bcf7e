package com.zendetro.taoqianmao.system.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes on one private SharedPreferences file.
 */
public class BasePreferences {

    private final SharedPreferences preferences;

    public BasePreferences(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    protected void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    protected int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    protected void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    protected String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    protected void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
