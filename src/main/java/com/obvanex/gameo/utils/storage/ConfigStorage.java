/*
 * Wraps one private SharedPreferences file with typed get and put calls; every put opens its own
 * editor and applies it, and lists are stored as JSON array strings.
 */
package com.obvanex.gameo.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Typed values in one SharedPreferences file. A list is kept as a JSON array, in its order.
 */
public class ConfigStorage {

    private final SharedPreferences preferences;

    public ConfigStorage(Context context, String name) {
        // MODE_PRIVATE keeps the file readable by this app only.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * A new, changeable list each call; the default when nothing readable is stored.
     */
    public List<String> getList(String key, List<String> defaultValue) {
        // A missing key returns the caller's default instance itself, not a copy.
        String json = preferences.getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        try {
            // Any parse error, including a plain string that is not a JSON array, gives the
            // default; e.g. the stored text ["a","b"] gives the list [a, b].
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public void putList(String key, List<String> list) {
        // The whole list is written as one string under the key, so getString on the same key
        // returns the raw JSON text.
        putString(key, new JSONArray(list).toString());
    }
}
