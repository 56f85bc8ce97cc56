// Stand-in for the Fyber SDK's offer-wall request: there are no offers, so the answer is an error.
package com.fyber.requesters;

import android.app.Activity;

import com.fyber.Fyber;

public class OfferWallRequester {
	private final RequestCallback callback;
	private boolean closeOnReward;

	private OfferWallRequester(RequestCallback callback) {
		this.callback = callback;
	}

	public static OfferWallRequester create(RequestCallback callback) {
		return new OfferWallRequester(callback);
	}

	public OfferWallRequester closeOnReward(boolean closeOnReward) {
		this.closeOnReward = closeOnReward;
		return this;
	}

	public void request(Activity activity) {
		callback.onRequestError(Fyber.started ? RequestError.NO_OFFERS : RequestError.NOT_STARTED);
	}
}
