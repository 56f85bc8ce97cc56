/*
 * Parses one JSON object into these public fields. versionCode is required, so getInt throws
 * JSONException when it is missing or not a number; every other field falls back to the optString
 * or optBoolean default.
 */
package com.solbelor.rpc.ads.model;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialConfig {
	public int versionCode;
	public String message;
	public String detail;
	public String packageName;
	public String marketLink;
	public String httpLink;
	public boolean forceExit;

	public static InterstitialConfig fromJson(JSONObject jobj)
			throws JSONException {
		InterstitialConfig ret = new InterstitialConfig();
		ret.versionCode = jobj.getInt("versionCode");
		ret.message = jobj.optString("message");
		ret.detail = jobj.optString("detail");
		ret.packageName = jobj.optString("packageName");
		ret.marketLink = jobj.optString("marketLink");
		ret.httpLink = jobj.optString("httpLink");
		ret.forceExit = jobj.optBoolean("forceExit");
		return ret;
	}
}
