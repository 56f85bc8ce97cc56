package com.solbelor.strikeforce2;

import com.solbelor.ads.FelAdManager;
import com.solbelor.strikeforce2.game.GameManager;

/**
 * The free-gold offer: the dialog offers some gold for an offer from the
 * offer wall, whose credits reach the game through GameActivity.onPointsGranted.
 */
public class GoldAdManager
{
	// the player took the offer and went to the offer wall
	public static boolean rewardPending;
	// the gold the dialog offered
	public static int rewardAmount;
	// results shown; every second one shows an interstitial
	public static int adShowCount;

	public static void showRewardIfReady()
	{
		GameActivity.instance.runOnUiThread(new Runnable()
		{
			public void run()
			{
				GameManager.dialogs.helpDialog.showRandomGold();
			}
		});
	}

	// after a mission the offer shows only when a rewarded video is ready
	public static void tryShowRewardAd()
	{
		if (FelAdManager.supersonicOfferwall.isRewardedVideoReady())
		{
			showRewardIfReady();
		}
	}

	public static void onAdDismissed()
	{
		rewardPending = false;
		rewardAmount = 0;
	}
}
