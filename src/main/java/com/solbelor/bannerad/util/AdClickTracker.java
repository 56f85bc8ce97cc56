package com.solbelor.bannerad.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solbelor.bannerad.AdLauncher;
import com.solbelor.util.AppConfig;

/**
 * @Description Opens the store page of an ad that was clicked.
 */
public class AdClickTracker {

    public static void openAd(Context context, String packageName, String marketLink, String httpLink) {
        if (AppConfig.isAmazon()) {
            AdLauncher.openAmazonStore(context, packageName);
        } else {
            AdLauncher.openUrl(context, marketLink, httpLink);
        }
    }

    public static void trackClick(Context context, String packageName, String marketLink, String httpLink) {
        openAd(context, packageName, marketLink, httpLink);
    }

    // Opens the store page of the package; true when the store was opened
    public static boolean isClicked(Context context, String packageName) {
        try {
            Uri uri = Uri.parse(AppConfig.isAmazon() ? "http://www.amazon.com/gp/mas/dl/android?p=" + packageName
                    : "market://details?id=" + packageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
