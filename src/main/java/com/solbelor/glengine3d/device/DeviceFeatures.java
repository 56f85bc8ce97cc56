/*
 * Asks the Android package manager whether multitouch is available and stores the answer in
 * ScreenMetrics.multitouchSupported.
 */
package com.solbelor.glengine3d.device;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceFeatures {

    public static void checkMultitouch(Context context) {
        ScreenMetrics.multitouchSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }

}
