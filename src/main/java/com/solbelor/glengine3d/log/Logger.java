/*
 * Sends debug and error messages to Android's log under the tag "Engine", unless enabled is
 * cleared.
 */
package com.solbelor.glengine3d.log;

import android.util.Log;

public class Logger {
    public static boolean enabled = true;
    public static boolean verbose = false;

    public static void debug(String message) {
        if (enabled)
            Log.d("Engine", message);
    }
    public static void error(String message) {
        if (enabled)
            Log.e("Engine", message);
    }

}
