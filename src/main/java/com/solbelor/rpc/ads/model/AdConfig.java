/*
 * Server ad message with a version, parsed from JSON.
 */
package com.solbelor.rpc.ads.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
	public int version;
	public String message;
	public String detail;
	public String packageName;
	public String url;

	/**
	 * version is required, and a missing or non-numeric value throws JSONException. Each string
	 * field comes back as an empty string when absent.
	 */
	public static AdConfig fromJson(JSONObject jobj) throws JSONException {
		AdConfig ret = new AdConfig();
		ret.version = jobj.getInt("version");
		ret.message = jobj.optString("message");
		ret.detail = jobj.optString("detail");
		ret.packageName = jobj.optString("packageName");
		ret.url = jobj.optString("url");
		return ret;
	}
}
