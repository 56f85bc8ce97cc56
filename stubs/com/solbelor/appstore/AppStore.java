// Stand-in for the app store's in-app billing: a purchase comes back unpaid unless a test has approved that product first.
package com.solbelor.appstore;

import java.util.HashSet;
import java.util.Set;

public class AppStore {
	private static final Set<String> approved = new HashSet<String>();

	/** Only a test calls this: the next purchase of the app's product is paid. */
	public static synchronized void approve(String packageName, int productIndex) {
		approved.add(packageName + "/" + productIndex);
	}

	/** Buys the app's product; true when it was paid. */
	public static synchronized boolean purchase(String packageName, int productIndex) {
		return approved.remove(packageName + "/" + productIndex);
	}
}
