/*
 * Global static build flags plus helpers. The ad-free checks read only noAds, and getServerUrl
 * builds a fresh AdsServerConfig on each call.
 */
package com.solbelor.util;

import com.solbelor.rpc.config.AdsServerConfig;

/**
 * The build's options: which store it is for, what it shows and where its ad server is.
 */
public class AppConfig {

	public static String channel = "google";
	public static String extra = "";

	public static boolean noAds = false;
	/**
	 * None of the methods in this class read this flag or the ones below it.
	 */
	public static boolean adsDisabled = false;
	public static boolean offersDisabled = false;
	public static boolean offerWallDisabled = false;
	public static boolean freeGoldDisabled = false;
	public static boolean hideConfirmPanel = false;
	public static boolean hideFreeWeapon = false;
	public static boolean isDemo = false;

	public static boolean isAdFree() {
		return noAds;
	}

	public static boolean isAdDisabled() {
		return isAdFree();
	}

	public static boolean isAmazon() {
		// Case-sensitive; a null channel gives false rather than throwing.
		return "amazon".equals(channel);
	}

	public static String getServerUrl() {
		AdsServerConfig config = new AdsServerConfig();
		if (isAmazon()) {
			// Only the amazon channel switches servers; every other channel keeps the config's
			// default base URL.
			config.useAmazonServer();
		}
		return config.getBaseUrl();
	}

	/**
	 * Returns the name unchanged; resolve forwards to it.
	 */
	public static String resolvePackageName(String packageName) {
		return packageName;
	}

	public static String resolve(String packageName) {
		return resolvePackageName(packageName);
	}
}
