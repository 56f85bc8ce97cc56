/*
 * Bundles an ad's data with its decoded icon and image bitmaps.
 */
package com.solbelor.bannerad;

import android.graphics.Bitmap;

import com.solbelor.rpc.ads.model.AdInfo;

public class AdListItem {
    public AdInfo ad;
    public Bitmap icon;
    public Bitmap image;
}
