/*
 * Client for the ad server: each public method builds a JSON object from its arguments, posts it
 * through the shared RpcChannel under a method name, and maps the JSON reply into a model object.
 * Transport, URI and JSON failures are all rethrown as AdApiException. The static instance is
 * built with AdsServerConfig, and useAmazonServer or setServerUrl change the channel's base URL
 * for every later call.
 */
package com.solbelor.rpc.ads;

import com.solbelor.rpc.ads.model.AdConfig;
import com.solbelor.rpc.ads.model.AdInfo;
import com.solbelor.rpc.ads.model.AdResponse;
import com.solbelor.rpc.ads.model.Gift;
import com.solbelor.rpc.ads.model.InterstitialConfig;
import com.solbelor.rpc.ads.model.ServeInfo;
import com.solbelor.rpc.config.AdsServerConfig;
import com.solbelor.rpc.exception.AdApiException;
import com.solbelor.rpc.http.HttpRpcChannel;
import com.solbelor.rpc.RpcChannel;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdApiClient {
	/**
	 * Created at class load, so the channel takes its base URL from AdsServerConfig at that
	 * moment.
	 */
	public static AdApiClient instance = new AdApiClient(new AdsServerConfig());

	protected AdsServerConfig config;
	protected RpcChannel channel;

	protected AdApiClient(AdsServerConfig config) {
		this.config = config;
		try {
			this.channel = new HttpRpcChannel(config);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passing false does nothing and never switches back to the default server. Passing true
	 * updates the config and then copies its URL into the channel, because the channel holds its
	 * own copy of the URL.
	 */
	public void useAmazonServer(boolean isUsing) {
		if (isUsing) {
			config.useAmazonServer();
			channel.setBaseUrl(config.getBaseUrl());
		}
	}

	/**
	 * Changes only the channel's URL; the config keeps its old value.
	 */
	public void setServerUrl(String url) {
		channel.setBaseUrl(url);
	}

	public AdResponse loadBannerAds(String imei, String lan, String con,
			int os, String pname, String buildType, String UseInfo)
			throws AdApiException {
		try {
			JSONObject jcall = new JSONObject();
			jcall.put("imei", imei);
			jcall.put("lan", lan);
			jcall.put("con", con);
			jcall.put("os", os);
			jcall.put("pname", pname);
			jcall.put("buildType", buildType);
			jcall.put("imsi", UseInfo);

			// Posts to the base URL plus "loadBannerads". The reply must hold an "ads" array and
			// an integer "percentage", or the JSONException becomes AdApiException.
			String jReturn = channel.call("loadBannerads", jcall.toString());

			JSONObject jreturn = new JSONObject(jReturn);
			final JSONArray jAds = jreturn.getJSONArray("ads");

			final AdResponse ret = new AdResponse();
			ret.ads = AdInfo.fromJsonArray(jAds);
			ret.percentage = jreturn.getInt("percentage");
			// The following parts are optional in the server response
			try {
				ret.adMessage = AdConfig.fromJson(jreturn.getJSONObject("adMessage"));
			} catch(Exception e) {}
			
			// Both fields share one try, so a missing or malformed "adUpgrade" also skips
			// "paymentPackage", while a missing "paymentPackage" leaves adUpgrade already set.
			try {
				ret.adUpgrade = InterstitialConfig.fromJson(jreturn.getJSONObject("adUpgrade"));
				ret.paymentPackage = jreturn.getString("paymentPackage");
			} catch(Exception e) {}
			
			return ret;

		} catch (URISyntaxException e) {
			throw new AdApiException(e);
		} catch (IOException e) {
			throw new AdApiException(e);
		} catch (JSONException e) {
			throw new AdApiException(e);
		}
	}

	public Gift getGift(String pname, String imei, String code)
			throws AdApiException {
		try {
			JSONObject jcall = new JSONObject();
			jcall.put("pname", pname);
			jcall.put("imei", imei);
			jcall.put("code", code);

			String jReturn = channel.call("getGift", jcall.toString());

			JSONObject jreturn = new JSONObject(jReturn);
			Gift ret = new Gift();
			// "count" and "type" are required integers in the reply.
			ret.count = jreturn.getInt("count");
			ret.type = jreturn.getInt("type");
			return ret;

		} catch (URISyntaxException e) {
			throw new AdApiException(e);
		} catch (IOException e) {
			throw new AdApiException(e);
		} catch (JSONException e) {
			throw new AdApiException(e);
		}
	}

	public ServeInfo fetchServeInfo(String imei, String lan, String con,
			int os, String pname) throws AdApiException {
		try {
			JSONObject jcall = new JSONObject();
			jcall.put("imei", imei);
			jcall.put("lan", lan);
			jcall.put("con", con);
			jcall.put("os", os);
			jcall.put("pname", pname);

			String jReturn = channel.call("loadServeInfo", jcall.toString());

			JSONObject jreturn = new JSONObject(jReturn);
			ServeInfo ret = new ServeInfo();
			// Only "versionCode" is required; optString leaves a missing fileName or link as an
			// empty string.
			ret.versionCode = jreturn.getInt("versionCode");
			ret.fileName = jreturn.optString("fileName");
			ret.link = jreturn.optString("link");
			return ret;

		} catch (URISyntaxException e) {
			throw new AdApiException(e);
		} catch (IOException e) {
			throw new AdApiException(e);
		} catch (JSONException e) {
			throw new AdApiException(e);
		}
	}

	public void register(String email, String password, String confirm,
			String pname, String con) throws AdApiException {
		try {
			JSONObject jcall = new JSONObject();
			jcall.put("email", email);
			jcall.put("password", password);
			jcall.put("confirm", confirm);
			jcall.put("pname", pname);
			jcall.put("con", con);

			// The reply body is ignored; only a non-200 status or a transport error signals
			// failure.
			channel.call("register", jcall.toString());

		} catch (URISyntaxException e) {
			throw new AdApiException(e);
		} catch (IOException e) {
			throw new AdApiException(e);
		} catch (JSONException e) {
			throw new AdApiException(e);
		}
	}
}
