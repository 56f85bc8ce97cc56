// Stand-in for the Supersonic mediation SDK: the log tags.
package com.supersonic.mediationsdk.logger;

public class SupersonicLogger {
	public enum SupersonicTag {
		API, ADAPTER_API, CALLBACK, NETWORK, NATIVE
	}
}
