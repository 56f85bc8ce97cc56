/*
 * Holds a global ads switch and forwards bitmap loading to AdManager.
 */
package com.solbelor.bannerad;

import android.graphics.Bitmap;

public class AdSettings {
    public static boolean allowAds = true;

    public static Bitmap loadBitmap(String url) {
        return AdManager.loadBitmap(url);
    }
}
