/*
 * Broadcast receiver that turns a pay-result intent carrying a product index into a PayInfo and
 * passes it to the subclass's onPaySuccess.
 */
package com.solbelor.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the result of a paid purchase and hands the product on to the game.
 */
public abstract class FelpayReceiver extends BroadcastReceiver
{
	public static final String ACTION_PAY_RESULT = "com.solbelor.pay.PAY_RESULT";
	public static final String EXTRA_PRODUCT_INDEX = "productIndex";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Intents with another action or with no product index are ignored, so the 0 default below
		// is never used.
		if (ACTION_PAY_RESULT.equals(intent.getAction()) && intent.hasExtra(EXTRA_PRODUCT_INDEX))
		{
			PayInfo payment = new PayInfo();
			payment.id = context.getPackageName();
			payment.quantity = intent.getIntExtra(EXTRA_PRODUCT_INDEX, 0);
			onPaySuccess(context, payment);
		}
	}

	public abstract void onPaySuccess(Context context, PayInfo payment);
}
