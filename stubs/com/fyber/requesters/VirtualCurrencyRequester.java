// Stand-in for the Fyber SDK's virtual-currency request: answers with the coins earned since the last request.
package com.fyber.requesters;

import android.app.Activity;

import com.fyber.Fyber;
import com.fyber.currency.VirtualCurrencyResponse;

public class VirtualCurrencyRequester {
	private final VirtualCurrencyCallback callback;

	private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
		this.callback = callback;
	}

	public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
		return new VirtualCurrencyRequester(callback);
	}

	public void request(Activity activity) {
		if (!Fyber.started) {
			callback.onRequestError(RequestError.NOT_STARTED);
			return;
		}
		double coins = Fyber.unclaimedCoins;
		Fyber.unclaimedCoins = 0;
		callback.onSuccess(new VirtualCurrencyResponse(coins));
	}
}
