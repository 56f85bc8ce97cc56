/*
 * Handles the daily bonus alarm broadcast. When PushAdStorage reports enabled and the stored
 * IS_ON_FRONT flag is false, it posts a notification and schedules the next alarm, so each
 * delivery sets up the following one.
 */
package com.solbelor.strikeforce2.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbelor.bannerad.pushAd.PushAdStorage;
import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.util.NotificationHelper;
import com.solbelor.util.prefs.PreferenceUtil;

public class DailyBonusNotificationReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Other actions reaching this receiver are ignored.
		if (intent.getAction().equals("com.solbelor.strikeforce2.REWARD_ALARM"))
		{
			final boolean isEnabled = PushAdStorage.isEnabled(context);
			// An unset flag reads as false, so the game counts as not showing.
			final boolean isOnFront = PreferenceUtil.getBoolean(context, "IS_ON_FRONT", false);
			DebugLog.logError("alarm", "daily bonus [ALARM]:receive");
			if (isEnabled && !isOnFront)
			{
				showNotification(context);
				// Rescheduling happens only on this path, so while the game is in front or pushes
				// are disabled no next alarm is set here.
				DailyBonusScheduler.schedule(context);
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
		String title = context.getString(R.string.app_name);
		String content = context.getString(R.string.daily_bonus_notification);
		NotificationSender.send(context, title, content, NotificationHelper.build(title, "", content));
	}

}
