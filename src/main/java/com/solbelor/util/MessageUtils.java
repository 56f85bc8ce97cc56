/*
 * Shows a short toast from a string or a string resource id; it must run on a Looper thread,
 * usually the UI thread.
 */
package com.solbelor.util;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
