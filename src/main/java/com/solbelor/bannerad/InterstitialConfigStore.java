/*
 * Persists one InterstitialConfig as a JSON string under its own key, in the shared-preferences
 * file that AdConfigStore also uses, and reads it back.
 */
package com.solbelor.bannerad;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbelor.rpc.ads.model.InterstitialConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description Keeps the upgrade prompt from the server until it has been shown.
 */
public class InterstitialConfigStore {
    private static final String KEY = "banner_ad_upgrade_json";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("game_ad_version_preference", 0);
    }

    public static boolean hasSaved(Context context) {
        return load(context) != null;
    }

    /**
     * Returns null when nothing is stored, because the empty default string is not valid JSON. It
     * also returns null when InterstitialConfig.fromJson throws JSONException.
     */
    public static InterstitialConfig load(Context context) {
        try {
            return InterstitialConfig.fromJson(new JSONObject(prefs(context).getString(KEY, "")));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Writes all seven fields, but put drops a null string field. On a JSONException nothing is
     * stored.
     */
    public static void save(Context context, InterstitialConfig config) {
        try {
            JSONObject json = new JSONObject();
            json.put("versionCode", config.versionCode);
            json.put("message", config.message);
            json.put("detail", config.detail);
            json.put("packageName", config.packageName);
            json.put("marketLink", config.marketLink);
            json.put("httpLink", config.httpLink);
            json.put("forceExit", config.forceExit);
            // commit writes synchronously, so the value is on disk when save returns.
            prefs(context).edit().putString(KEY, json.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY).commit();
    }
}
