/*
 * Downloads an ad's image into an external-storage cache file named after its package and
 * orientation. It then puts the ad at the front of the given list, unless an ad with the same
 * package name is already there.
 */
package com.solbelor.bannerad.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.solbelor.util.FileDownloader;

import java.io.IOException;
import java.util.ArrayList;

public class AdImageSaver {
    private Context context;
    private boolean portrait;
    private SharedPreferences prefs;

    public AdImageSaver(Context context, boolean portrait) {
        this.context = context;
        this.portrait = portrait;
        this.prefs = this.context.getSharedPreferences("game_ad_version_preference", 0);
    }

    public void cacheAd(AdInfo adInfo, ArrayList<AdInfo> ads) {
        if (adInfo == null) {
            return;
        }
        String cacheFile = Environment.getExternalStorageDirectory() + "/.gameAd/" + adInfo.packageName;
        if (this.portrait) {
            // For example, package com.example.game in portrait becomes
            // .gameAd/com.example.game_PORTRAIT.jpg under the external storage root, the same name
            // AdStore.getDrawable builds.
            cacheFile = cacheFile + "_PORTRAIT.jpg";
        } else {
            cacheFile = cacheFile + "_LANDSCAPE.jpg";
        }
        try {
            FileDownloader.download(adInfo.imageLink, cacheFile, true);

            boolean isDuplicate = false;
            for (AdInfo ad : ads) {
                if (ad.packageName.equals(adInfo.packageName)) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                ads.add(0, adInfo);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
