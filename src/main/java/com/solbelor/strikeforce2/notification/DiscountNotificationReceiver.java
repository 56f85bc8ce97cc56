/*
 * Handles the discount alarm broadcast the same way as the daily bonus one. When PushAdStorage
 * reports enabled and IS_ON_FRONT is false, it posts the discount notification and books the next
 * alarm through DiscountScheduler.
 */
package com.solbelor.strikeforce2.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solbelor.bannerad.pushAd.PushAdStorage;
import com.solbelor.strikeforce2.R;
import com.solbelor.util.NotificationHelper;
import com.solbelor.util.prefs.PreferenceUtil;

public class DiscountNotificationReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("com.solbelor.strikeforce2.DISCOUNT_ALARM"))
		{
			final boolean isEnabled = PushAdStorage.isEnabled(context);
			// A missing IS_ON_FRONT value defaults to false, meaning not in front.
			final boolean isOnFront = PreferenceUtil.getBoolean(context, "IS_ON_FRONT", false);
			Log.e("alarm", "discount [ALARM]:receive");
			if (isEnabled && !isOnFront)
			{
				showNotification(context);
				// Only this branch re-arms the alarm, so it stops repeating once this branch is
				// skipped.
				DiscountScheduler.schedule(context);
			}
			if (!isEnabled && !isOnFront)
			{
				// Disabled and not showing ends the whole process.
				System.exit(0);
			}

		}

	}

	public void showNotification(Context context)
	{
		String title = context.getString(R.string.discount_notification_title);
		String content = context.getString(R.string.discount_notification_content);
		NotificationSender.send(context, title, content, NotificationHelper.build(title, "", content));
	}

}
