// Stand-in for the Fyber SDK (obfuscated offer-wall request callback).
package com.fyber.g;

import android.content.Intent;

public interface c {
	void a(Intent offerWallIntent);

	void a(d error);
}
