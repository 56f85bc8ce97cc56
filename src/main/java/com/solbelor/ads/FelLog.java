/*
 * Writes info and error messages to Android's log under the tag FelAd, and only while enabled is
 * true.
 */
package com.solbelor.ads;

import android.util.Log;

public class FelLog {
    public static boolean enabled = false;

    public static void info(String log) {
        if (enabled) {
            Log.i("FelAd", log);
        }
    }

    public static void error(String log) {
        if (enabled) {
            Log.e("FelAd", log);
        }
    }
}
