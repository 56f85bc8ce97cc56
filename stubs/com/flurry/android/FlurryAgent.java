// Stand-in for the Flurry analytics SDK: counts open sessions and keeps the logged events on this machine.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FlurryAgent {
	public static final List<String> events = new ArrayList<String>();
	private static int openSessions;

	public static synchronized void onStartSession(Context context, String apiKey) {
		openSessions++;
	}

	public static synchronized void onEndSession(Context context) {
		if (openSessions > 0) {
			openSessions--;
		}
	}

	public static synchronized void logEvent(String eventId) {
		events.add(eventId);
	}
}
