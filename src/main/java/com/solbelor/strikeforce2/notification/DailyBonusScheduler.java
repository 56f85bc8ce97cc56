package com.solbelor.strikeforce2.notification;

import android.app.AlarmManager;
import android.content.Context;

public class DailyBonusScheduler
{

	/** The daily bonus reminder, a day from now. */
	public static void schedule(Context context)
	{
		AlarmScheduler.schedule(context, DailyBonusNotificationReceiver.class,
				"com.solbelor.strikeforce2.REWARD_ALARM", AlarmManager.INTERVAL_DAY);
	}

}
