/*
 * Keeps the list of cached ads in shared preferences. An index record holds the package names in
 * order, and each package name is itself the key of a JSON record with that ad's links and show
 * count. Construction loads the saved list once; getAds returns that live list, and saveAds writes
 * records for every ad in a given list and replaces the index. Ad images are read from the
 * external-storage cache by package name and orientation.
 */
package com.solbelor.bannerad.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.solbelor.util.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description Save and restore the advertisement messages;
 */
public class AdStore {
    private Context context;
    private boolean portrait;
    private SharedPreferences prefs;
    private Drawable drawable = null;
    private ArrayList<AdInfo> ads = new ArrayList<AdInfo>();

    public AdStore(Context context, boolean portrait) {
        if (AppConfig.isAdDisabled()) {
            // With ads disabled the store stays empty and its preferences are not opened.
            return;
        }
        this.context = context;
        this.portrait = portrait;
        this.prefs = this.context.getSharedPreferences("game_ad_version_preference", 0);
        restore();
    }

    private void restore() {
        restoreSafely();
    }

    private void restoreSafely() {
        try {
            parseAds();
        } catch (JSONException e) {
            // A missing or malformed record, including having nothing saved yet, throws
            // JSONException and empties the list. Ads already parsed are dropped too, so a partial
            // list is never kept.
            this.ads.clear();
        }
    }

    /**
     * Load the ad picture;
     */
    public Drawable getDrawable(String img_path) {
        String filePath = Environment.getExternalStorageDirectory() + "/.gameAd/" + img_path;
        if (this.portrait) {
            filePath = filePath + "_PORTRAIT.jpg";
        } else {
            filePath = filePath + "_LANDSCAPE.jpg";
        }
        this.drawable = ImageFiles.loadDrawable(filePath);
        // The last loaded drawable is also kept in a field; it is null when the cache file is
        // missing.
        return this.drawable;
    }

    /**
     * Returns the loaded ads;
     */
    public ArrayList<AdInfo> getAds() {
        return this.ads;
    }

    /**
     * Saves the ads;
     */
    public void saveAds(ArrayList<AdInfo> ads) throws JSONException {
        JSONObject rootJson = new JSONObject();

        JSONArray packageNameArr = new JSONArray();

        for (int i = 0; i < ads.size(); i++) {
            AdInfo ad = ads.get(i);
            packageNameArr.put(ad.packageName);


            // Transform the object format to json format and save;
            JSONObject itemJson = new JSONObject();
            itemJson.put("market_link_json_key", ad.marketLink);
            itemJson.put("http_link_json_key", ad.httpLink);
            itemJson.put("image_link_json_key", ad.imageLink);
            itemJson.put("show_count_json_key", ad.showCount);

            // Item records are written before the index, so every package the new index names
            // already has its record.
            prefs.edit().putString(ad.packageName, itemJson.toString()).commit();

        }

        rootJson.put("package_name_json_key", packageNameArr);
        prefs.edit().putString("game_ad_package_name_json_arr", rootJson.toString()).commit();

    }

    /**
     * Restores the ads from the preferences;
     */
    private void parseAds() throws JSONException {

        String packageNameArrAllStr = prefs.getString("game_ad_package_name_json_arr", "");
        JSONObject packageNameArrJson = new JSONObject(packageNameArrAllStr);
        JSONArray packageNameJsonArr = packageNameArrJson.getJSONArray("package_name_json_key");

        int size = packageNameJsonArr.length();
        for (int i = 0; i < size; i++) {
            AdInfo adInfo = new AdInfo();
            adInfo.packageName = packageNameJsonArr.getString(i);

            String packageNameJsonStr = prefs.getString(adInfo.packageName, "");
            JSONObject packageJson = new JSONObject(packageNameJsonStr);
            adInfo.marketLink = packageJson.getString("market_link_json_key");
            adInfo.httpLink = packageJson.getString("http_link_json_key");
            adInfo.imageLink = packageJson.getString("image_link_json_key");
            // All four fields are required; a record missing one of them throws, and the whole
            // restore is discarded.
            adInfo.showCount = packageJson.getInt("show_count_json_key");

            ads.add(adInfo);
        }
    }
}
