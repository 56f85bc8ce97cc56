/*
 * Other names for PreferenceUtil's static getters and setters: getValue/putValue and
 * loadValue/saveValue pass their arguments on unchanged, and the type of the default or value
 * picks the overload. Because the int and float overloads share a name, the literal decides the
 * stored type: loadValue(c, k, 0) reads an int, while loadValue(c, k, 0f) reads a float.
 */
package com.solbelor.util.prefs;

import android.content.Context;

/**
 * {@link PreferenceUtil} under the names the game's state calls it by.
 */
public class PrefsUtil extends PreferenceUtil {

	public static boolean getValue(Context context, String key, boolean defValue) { return getBoolean(context, key, defValue); }
	public static int getValue(Context context, String key, int defValue) { return getInt(context, key, defValue); }
	public static int loadValue(Context context, String key, int defValue) { return getInt(context, key, defValue); }
	public static float loadValue(Context context, String key, float defValue) { return getFloat(context, key, defValue); }
	public static void putValue(Context context, String key, boolean value) { setBoolean(context, key, value); }
	public static void putValue(Context context, String key, int value) { setInt(context, key, value); }
	public static void saveValue(Context context, String key, int value) { setInt(context, key, value); }
	public static void saveValue(Context context, String key, float value) { setFloat(context, key, value); }
}
