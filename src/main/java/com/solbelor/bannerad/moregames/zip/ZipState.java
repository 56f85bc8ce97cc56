/*
 * Global state: the external storage root path, read once at class load, and a first-install flag.
 */
package com.solbelor.bannerad.moregames.zip;

import android.os.Environment;

public class ZipState {
	public static String sdcardPath = Environment.getExternalStorageDirectory().toString();
	public static boolean firstInstall = true;
}
