// Stand-in for the Fyber SDK (obfuscated offer-wall request): there are no offers, so the answer is an error.
package com.fyber.g;

import android.app.Activity;

import com.fyber.Fyber;

public class b {
	private final c callback;
	private boolean closeOnRedirect;

	private b(c callback) {
		this.callback = callback;
	}

	public static b a(c callback) {
		return new b(callback);
	}

	public b a(boolean closeOnRedirect) {
		this.closeOnRedirect = closeOnRedirect;
		return this;
	}

	public void a(Activity activity) {
		callback.a(Fyber.started ? d.NO_OFFERS : d.NOT_STARTED);
	}
}
