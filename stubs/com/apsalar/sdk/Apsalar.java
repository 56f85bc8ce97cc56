// Stand-in for the Apsalar analytics SDK: keeps each event with its key/value pairs on this machine.
package com.apsalar.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Apsalar {
	public static final List<Map<String, String>> events = new ArrayList<Map<String, String>>();

	public static synchronized void event(String eventName, Object... keysAndValues) {
		Map<String, String> event = new LinkedHashMap<String, String>();
		event.put("event", eventName);
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			event.put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
		}
		events.add(event);
	}
}
