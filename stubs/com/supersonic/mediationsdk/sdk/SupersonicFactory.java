// Stand-in for the Supersonic mediation SDK: hands out the one SDK instance.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
	private static Supersonic instance;

	public static synchronized Supersonic getInstance() {
		if (instance == null) {
			instance = new Supersonic();
		}
		return instance;
	}
}
