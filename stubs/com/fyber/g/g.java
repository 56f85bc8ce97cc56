// Stand-in for the Fyber SDK (obfuscated virtual-currency request): answers with the coins earned since the last request.
package com.fyber.g;

import android.app.Activity;

import com.fyber.Fyber;

public class g {
	private final f callback;

	private g(f callback) {
		this.callback = callback;
	}

	public static g a(f callback) {
		return new g(callback);
	}

	public void a(Activity activity) {
		if (!Fyber.started) {
			callback.a(d.NOT_STARTED);
			return;
		}
		double coins = Fyber.unclaimedCoins;
		Fyber.unclaimedCoins = 0;
		callback.a(new com.fyber.b.b(coins));
	}
}
