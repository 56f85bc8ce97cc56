// Stand-in for the Fyber SDK's offer-wall request callback.
package com.fyber.requesters;

import android.content.Intent;

public interface RequestCallback {
	void onAdAvailable(Intent offerWallIntent);

	void onRequestError(RequestError error);
}
