// Stand-in for the Fyber (SponsorPay) SDK: keeps the started app's settings and the coins earned on this machine.
package com.fyber;

import android.app.Activity;

public class Fyber {
	public static String appId;
	public static String userId;
	public static String securityToken;
	public static boolean started;
	/** Coins earned since the last virtual-currency request. */
	public static double unclaimedCoins;

	private final String withAppId;
	private String withUserId;
	private String withSecurityToken;

	private Fyber(String appId) {
		this.withAppId = appId;
	}

	public static Fyber with(String appId, Activity activity) {
		return new Fyber(appId);
	}

	public Fyber withUserId(String userId) {
		this.withUserId = userId;
		return this;
	}

	public Fyber withSecurityToken(String securityToken) {
		this.withSecurityToken = securityToken;
		return this;
	}

	public void start() {
		appId = withAppId;
		userId = withUserId;
		securityToken = withSecurityToken;
		started = true;
	}

	/** A completed offer (only a test calls this). */
	public static void earnCoins(double coins) {
		unclaimedCoins += coins;
	}
}
