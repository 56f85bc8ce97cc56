/*
 * Handles a push ad click broadcast: when the action matches and the package extra names this app,
 * it logs a click event and opens the ad's destination. The event is logged inside a Flurry
 * session that opens and closes within the same onReceive call. openLink picks the destination. On
 * Amazon builds it is a web store page built from the target package. Otherwise it is the market
 * link, or the http link when there is no market link or when starting the market link throws.
 */
package com.solbelor.bannerad.pushAd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solbelor.util.StringUtil;
import com.solbelor.util.DeviceUtil;
import com.flurry.android.FlurryAgent;

public class PushAdClickReceiver extends BroadcastReceiver {

	public PushAdClickReceiver() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.solbelor.bannerad.PUSH_AD_CLICK".equals(intent.getAction())) {
			// Only broadcasts whose package extra equals this app's package are acted on; any
			// other value is ignored.
			if (intent.getStringExtra("data_key_pn")
					.equals(context.getPackageName())) {
				FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
				FlurryAgent.logEvent("ClickNotification");
				openLink(context,
						intent.getStringExtra("data_marketlink"),
						intent.getStringExtra("data_httplink"),
						intent.getStringExtra("data_targetpackge"));
				FlurryAgent.onEndSession(context);
			}
		}
	}

	private boolean openLink(Context context, String marketLink,
			String httpLink, String targetPackage) {

		// On Amazon builds the market and http links are not used; the target package alone forms
		// the store URL.
		if (DeviceUtil.isAmazonStore()) {
			Uri uri = Uri
					.parse("http://www.amazon.com/gp/mas/dl/android?p=" + targetPackage);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			// A receiver's context is not an Activity, and Android requires NEW_TASK to start an
			// activity from such a context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			if (StringUtil.isNotEmpty(marketLink)) {
				Uri uri = Uri.parse(marketLink);
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();

					// Reached only when starting the market intent throws, for example when no
					// installed app handles its URI.
					try {
						if (StringUtil.isNotEmpty(httpLink)) {
							uri = Uri.parse(httpLink);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} else if (StringUtil.isNotEmpty(httpLink)) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(httpLink));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// False is returned on every path, and onReceive does not read the result.
		return false;
	}
}
