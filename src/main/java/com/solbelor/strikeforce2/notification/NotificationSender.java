/*
 * Rebuilds the given notification onto the "game" channel with a title, text, icon and tap intent,
 * creating the channel first; NotificationChannel needs API 26 or later.
 */
package com.solbelor.strikeforce2.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solbelor.strikeforce2.R;

public class NotificationSender
{

	private static final String CHANNEL_ID = "game";

	/** Posts the notification; tapping it starts the game. */
	public static void send(Context context, String title, String content, Notification notification)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists only updates its name, so creating it on every
		// send does no harm.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Notification posted = Notification.Builder.recoverBuilder(context, notification)
				.setChannelId(CHANNEL_ID)
				.setSmallIcon(R.drawable.push_icon)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
				.build();
		// The id is the title's hash, so a newer notification with the same title replaces the
		// older one.
		manager.notify(title.hashCode(), posted);
	}

}
