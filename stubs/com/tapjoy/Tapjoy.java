// Stand-in for the Tapjoy SDK: connects at once, has no offers to show, and no currency is ever earned.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
	private static boolean connected;
	private static boolean debug;
	private static TJViewListener viewListener;

	public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
		connected = sdkKey != null && sdkKey.length() > 0;
		if (connected) {
			listener.onConnectSuccess();
		} else {
			listener.onConnectFailure();
		}
	}

	public static void setDebugEnabled(boolean enabled) {
		debug = enabled;
	}

	public static void onActivityStart(Activity activity) {
	}

	public static void onActivityStop(Activity activity) {
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		if (connected) {
			listener.onGetCurrencyBalanceResponse("coins", 0);
		} else {
			listener.onGetCurrencyBalanceResponseFailure("not connected");
		}
	}

	/** The offer wall: there are no offers, so it opens and closes at once. */
	public static void showOffers() {
		if (viewListener != null) {
			viewListener.onViewWillOpen(0);
			viewListener.onViewDidOpen(0);
			viewListener.onViewWillClose(0);
			viewListener.onViewDidClose(0);
		}
	}

	public static void setTapjoyViewListener(TJViewListener listener) {
		viewListener = listener;
	}

	/** No offer is ever completed, so the listener is never told of currency earned. */
	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
	}
}
