// Stand-in for the Flurry analytics SDK (obfuscated event logging): the same as FlurryAgent.logEvent.
package com.flurry.android;

public class f {
	public static void a(String eventId) {
		FlurryAgent.logEvent(eventId);
	}
}
