/*
 * Keeps a static map keyed by class, which create() allocates once and destroy() clears and drops;
 * GLGameActivity calls both.
 */
package com.solbelor.glengine3d.cache;

import java.util.HashMap;

public class ClassCache {
	@SuppressWarnings("unused")
	private static HashMap<Class<?>, Object> entries;

	public static void create() {
		if (entries == null) {
			entries = new HashMap<Class<?>, Object>();
		}
	}

	public static void destroy() {
		entries.clear();
		entries = null;
	}

}
