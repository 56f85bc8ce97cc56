package com.solbelor.billing;

import android.content.Context;
import android.content.Intent;

import com.solbelor.appstore.AppStore;
import com.solbelor.pay.FelpayReceiver;

/**
 * Buys the game's products from the app store; a paid purchase is broadcast to the app's pay receiver.
 */
public class BillingHelper {

	private static Context context;

	public static void init(Context context) {
		BillingHelper.context = context.getApplicationContext();
	}

	public static void requestPurchase(int productIndex) {
		if (context == null) {
			return;
		}
		if (AppStore.purchase(context.getPackageName(), productIndex)) {
			Intent intent = new Intent(FelpayReceiver.ACTION_PAY_RESULT);
			intent.setPackage(context.getPackageName());
			intent.putExtra(FelpayReceiver.EXTRA_PRODUCT_INDEX, productIndex);
			context.sendBroadcast(intent);
		}
	}
}
