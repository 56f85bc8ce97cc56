// Stand-in for the Fyber SDK (obfuscated virtual-currency response): the coins earned since the last request.
package com.fyber.b;

public class b {
	private final double deltaOfCoins;

	public b(double deltaOfCoins) {
		this.deltaOfCoins = deltaOfCoins;
	}

	public double a() {
		return deltaOfCoins;
	}
}
