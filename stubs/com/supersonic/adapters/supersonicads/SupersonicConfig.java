// Stand-in for the Supersonic mediation SDK: the offer-wall settings.
package com.supersonic.adapters.supersonicads;

import java.util.HashMap;
import java.util.Map;

public class SupersonicConfig {
	private static final SupersonicConfig config = new SupersonicConfig();

	private final Map<String, String> offerwallCustomParams = new HashMap<String, String>();
	/**
	 * Never read here; the SDK uses it for client-side callbacks.
	 */
	private boolean clientSideCallbacks;

	public static SupersonicConfig getConfigObj() {
		return config;
	}

	public void setOfferwallCustomParams(Map<String, String> params) {
		offerwallCustomParams.clear();
		offerwallCustomParams.putAll(params);
	}

	public void setClientSideCallbacks(boolean enabled) {
		clientSideCallbacks = enabled;
	}
}
