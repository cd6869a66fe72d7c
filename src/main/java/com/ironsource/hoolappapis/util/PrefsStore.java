/*
 * Static wrapper over one private SharedPreferences file; init must run before putString or
 * getString, or prefs is null and they throw NullPointerException.
 */
package com.ironsource.hoolappapis.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	private static SharedPreferences prefs;
	
	public static void init(Context context){
		prefs = context.getSharedPreferences("hoolapp", Context.MODE_PRIVATE);
	}
	
	public static void putString(String key, String value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// apply writes in the background, so the value is readable at once but may not yet be
		// saved to disk.
		editor.apply();
	}
	
	public static String getString(String key, String defValue){
		return prefs.getString(key, defValue);
	}
}
