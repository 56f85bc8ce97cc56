/*
 * Persists one AdConfig as a JSON string in a private shared-preferences file and reads it back.
 * save writes it, load parses it, hasSaved tests whether it parses and clear removes it.
 */
package com.solbelor.bannerad;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbelor.rpc.ads.model.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description Keeps the link message from the server until it has been shown.
 */
public class AdConfigStore {
    private static final String KEY = "banner_ad_config_json";

    /**
     * InterstitialConfigStore uses the same file, and only the key keeps the two entries apart.
     * Mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("game_ad_version_preference", 0);
    }

    public static boolean hasSaved(Context context) {
        return load(context) != null;
    }

    /**
     * Returns null when nothing is stored, because the empty default string fails to parse. A
     * stored object without an integer version also gives null.
     */
    public static AdConfig load(Context context) {
        try {
            return AdConfig.fromJson(new JSONObject(prefs(context).getString(KEY, "")));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * put drops a null string field, so that field loads back as an empty string.
     */
    public static void save(Context context, AdConfig config) {
        try {
            JSONObject json = new JSONObject();
            json.put("version", config.version);
            json.put("message", config.message);
            json.put("detail", config.detail);
            json.put("packageName", config.packageName);
            json.put("url", config.url);
            prefs(context).edit().putString(KEY, json.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY).commit();
    }
}
