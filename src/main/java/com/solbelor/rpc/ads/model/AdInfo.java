/*
 * Turns JSON ad records into AdInfo objects. fromJsonArray walks an array and hands each element
 * to fromJson. fromJson reads six required strings and then optional banner, notification,
 * cleanup, appearance and feature settings. A missing required key makes getString throw
 * JSONException to the caller, while missing optional keys keep the field defaults.
 */
package com.solbelor.rpc.ads.model;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {
	public String iconLink;

	public String desc;

	public String marketLink;

	public String httpLink;

	public String gameName;

	public String packageName;
	
	public String bannerLink = "";
	public boolean needNoti = false;
	public boolean cleanable = true;
	public boolean appearOnce = true;
	public String featureHLink = "";
	public String featureSLink = "";

	public static AdInfo fromJson(JSONObject jobj) throws JSONException {
		AdInfo ret = new AdInfo();
		ret.iconLink = jobj.getString("iconLink");
		ret.desc = jobj.getString("desc");
		ret.marketLink = jobj.getString("marketLink");
		ret.httpLink = jobj.getString("httpLink");
		ret.gameName = jobj.getString("gameName");
		ret.packageName = jobj.getString("packageName");
		
		// Optional fields; the defaults stay when they are missing
		try {
			ret.bannerLink = jobj.optString("bannerLink", ret.bannerLink);
			// The JSON keys carry an "is" prefix and different casing from the fields; for example
			// "isCleanAble" fills cleanable.
			ret.needNoti = jobj.optBoolean("isNeedNoti", ret.needNoti);
			ret.cleanable = jobj.optBoolean("isCleanAble", ret.cleanable);
			ret.appearOnce = jobj.optBoolean("isAppearOnce", ret.appearOnce);
			ret.featureHLink = jobj.optString("featureHLink", ret.featureHLink);
			ret.featureSLink = jobj.optString("featureSLink", ret.featureSLink);
		} catch(Exception e) {
		}
		
		return ret;
	}

	public static List<AdInfo> fromJsonArray(JSONArray jarray)
			throws JSONException {
		// Entries keep the array's order, and an empty array yields an empty list.
		final List<AdInfo> ret = new LinkedList<AdInfo>();
		final int count = jarray.length();
		for (int i = 0; i < count; ++i) {
			final JSONObject jobj = jarray.getJSONObject(i);
			if (jobj != null) {
				ret.add(fromJson(jobj));
			}
		}
		return ret;
	}
}
