// Stand-in for the Tapjoy SDK: a placement that never has content to show.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
	private final String name;
	private final TJPlacementListener listener;

	public TJPlacement(Context context, String name, TJPlacementListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public boolean isContentReady() {
		return false;
	}

	public void requestContent() {
		listener.onRequestFailure(this, new TJError("no content for placement " + name));
	}

	public void showContent() {
	}
}
