// Stand-in for the Tapjoy SDK: connection result.
package com.tapjoy;

public interface TJConnectListener {
	void onConnectSuccess();

	void onConnectFailure();
}
