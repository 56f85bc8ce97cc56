/*
 * Reads the Settings.Secure ANDROID_ID and never returns null; getDeviceInfo and getAdvertisingId
 * return that same value.
 */
package com.solbelor.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getDeviceInfo(Context context) {
		return getDeviceId(context);
	}

	public static String getAdvertisingId(Context context) {
		return getDeviceId(context);
	}
}
