/*
 * Sends messages to the Android error log only while the private enabled flag is true; nothing in
 * this class sets it, so it stays false as declared, and logDefault always uses one fixed tag.
 */
package com.solbelor.strikeforce2.util;

public class DebugLog
{
	private static boolean enabled = false;

	public static void logError(String tag, String msg)
	{
		if (enabled)
		{
			android.util.Log.e(tag, msg);
		}
	}

	public static void logDefault(String msg)
	{
		if (enabled)
		{
			android.util.Log.e("xxx", msg);
		}
	}
}
