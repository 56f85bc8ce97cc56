/*
 * Sets a one-shot RTC_WAKEUP alarm that broadcasts action to the receiver class delay milliseconds
 * from now.
 */
package com.solbelor.strikeforce2.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

class AlarmScheduler
{

	static void schedule(Context context, Class<?> receiver, String action, long delay)
	{
		Intent intent = new Intent(action).setClass(context, receiver);
		// Request code 0 is shared, so PendingIntents differ only by action and receiver.
		// Scheduling the same pair again updates it and replaces the pending alarm.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pending);
	}

}
