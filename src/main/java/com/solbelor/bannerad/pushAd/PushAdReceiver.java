/*
 * Starts PushAdService with the push-ad action on a user-present broadcast, but only when push ads
 * are active, the device check passes and the service is not already running. If push ads are
 * inactive or the device check fails, it ends the process when settings disallow ads.
 */
package com.solbelor.bannerad.pushAd;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbelor.bannerad.AdSettings;
import com.solbelor.util.DeviceUtil;

public class PushAdReceiver extends BroadcastReceiver {

	public PushAdReceiver() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!PushAdStorage.isActive(context)) {

			if (!AdSettings.allowAds) {
				System.exit(0);
			}
		} else {
			if (DeviceUtil.isDisabled()) {
				if (!AdSettings.allowAds) {
					System.exit(0);
				}
			} else {
				if (!isServiceRunning(context)) {
					if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
						Intent startServiceIntent = new Intent(context, PushAdService.class);
						startServiceIntent.setAction("com.solbelor.bannerad.ACTION_PUSHAD");
						context.startService(startServiceIntent);
					}
				}
			}
		}
	}

	private boolean isServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans every running service, with no limit on the count, comparing fully qualified class
		// names, and returns true at the first match.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.solbelor.bannerad.pushAd.PushAdService".equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
