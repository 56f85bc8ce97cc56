// Stand-in for the Apsalar analytics SDK (obfuscated event logging): keeps each event with its key/value pairs on this machine.
package com.apsalar.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c {
	public static final List<Map<String, String>> events = new ArrayList<Map<String, String>>();

	public static synchronized void a(String eventName, String... keysAndValues) {
		Map<String, String> event = new LinkedHashMap<String, String>();
		event.put("event", eventName);
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			event.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		events.add(event);
	}
}
