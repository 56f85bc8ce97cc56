package com.solbelor.strikeforce2.notification;

import android.app.AlarmManager;
import android.content.Context;

public class DiscountScheduler
{

	/** The weapon sale reminder, a day from now. */
	public static void schedule(Context context)
	{
		AlarmScheduler.schedule(context, DiscountNotificationReceiver.class,
				"com.solbelor.strikeforce2.DISCOUNT_ALARM", AlarmManager.INTERVAL_DAY);
	}

}
