/*
 * Typed reads and writes of the app's default SharedPreferences. Each call fetches the store again
 * through prefs. Each setter opens its own editor for one key and calls commit, so the value is
 * written before the setter returns.
 */
package com.solbelor.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The values the app keeps in its default shared preferences.
 */
public class PreferenceUtil {

	static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The default comes back only when the key is absent. A key stored under another type makes
	 * the platform getter throw ClassCastException, and the same holds for the other getters.
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static float getFloat(Context context, String key, float defValue) {
		return prefs(context).getFloat(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		// commit writes synchronously on the calling thread, so many setter calls in a row each
		// cost a separate write.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void setInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void setFloat(Context context, String key, float value) {
		prefs(context).edit().putFloat(key, value).commit();
	}

	public static void setString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
