/*
 * Holds the single ConfigStorage for the app's preferences; init must run before getPrefs, which
 * otherwise returns null.
 */
package com.obvanex.gameo.utils;

import android.content.Context;

import com.obvanex.gameo.utils.storage.ConfigStorage;

public class Prefs {

    private static ConfigStorage prefs;

    public static void init(Context mContext) {
        prefs = new ConfigStorage(mContext, "com.obvanex.gameo.PREF");
    }

    public static ConfigStorage getPrefs() {
        return prefs;
    }

}
