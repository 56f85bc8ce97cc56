package com.solbelor.util;

import android.app.Notification;

public class NotificationHelper {

	/** A notification with its texts, to be posted by the app with its icon and its intent. */
	public static Notification build(String title, String ticker, String text) {
		Notification notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.tickerText = ticker;
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.extras.putString(Notification.EXTRA_TITLE, title);
		notification.extras.putString(Notification.EXTRA_TEXT, text);
		return notification;
	}
}
