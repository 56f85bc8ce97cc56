package com.solbelor.util;

/**
 * {@link AppConfig} under the names the push-ad and more-games code calls it by.
 */
public class DeviceUtil {

	public static String appKey = AppConfig.channel;

	public static boolean isAmazonStore() {
		return AppConfig.isAmazon();
	}

	public static boolean isDisabled() {
		return AppConfig.isAdFree();
	}

	public static boolean shouldOpenDirectly() {
		return false;
	}
}
