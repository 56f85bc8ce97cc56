// Stand-in for the Tapjoy SDK: currency earned from offers.
package com.tapjoy;

public interface TJEarnedCurrencyListener {
	void onEarnedCurrency(String currencyName, int amount);
}
