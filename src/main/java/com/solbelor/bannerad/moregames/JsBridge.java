/*
 * Exposes one method to JavaScript in a WebView and hands the page's arguments to
 * AdClickTracker.openAd.
 */
package com.solbelor.bannerad.moregames;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.solbelor.bannerad.util.AdClickTracker;

/**
 * The object the more-games page calls as "bannerAd".
 */
public class JsBridge {

	private Context context;

	public JsBridge(Context context) {
		this.context = context;
	}

	/**
	 * Without this annotation the WebView does not expose the method to script on current Android.
	 */
	@JavascriptInterface
	public void openAd(String packageName, String marketLink, String httpLink) {
		AdClickTracker.openAd(context, packageName, marketLink, httpLink);
	}
}
