// Stand-in for the Supersonic mediation SDK: no interstitial or video ad ever fills and the offer wall has no offers, so it credits nothing.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.mediationsdk.logger.LogListener;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger;

public class Supersonic {
	private OfferwallListener offerwallListener;
	private RewardedVideoListener rewardedVideoListener;
	private InterstitialListener interstitialListener;
	private LogListener logListener;
	private boolean offerwallReady;

	public void setOfferwallListener(OfferwallListener listener) {
		offerwallListener = listener;
	}

	public void setRewardedVideoListener(RewardedVideoListener listener) {
		rewardedVideoListener = listener;
	}

	public void setInterstitialListener(InterstitialListener listener) {
		interstitialListener = listener;
	}

	public void setLogListener(LogListener listener) {
		logListener = listener;
	}

	public void initRewardedVideo(Activity activity, String appKey, String userId) {
		log("initRewardedVideo " + appKey);
		rewardedVideoListener.onRewardedVideoInitSuccess();
		rewardedVideoListener.onVideoAvailabilityChanged(false);
	}

	public void initInterstitial(Activity activity, String appKey, String userId) {
		log("initInterstitial " + appKey);
		interstitialListener.onInterstitialInitSuccess();
	}

	public void initOfferwall(Activity activity, String appKey, String userId) {
		log("initOfferwall " + appKey);
		offerwallReady = true;
		offerwallListener.onOfferwallInitSuccess();
	}

	public void loadInterstitial() {
		// Always fails with code 509 here; the real SDK fetches an ad and calls
		// onInterstitialReady once one fills.
		interstitialListener.onInterstitialLoadFailed(new SupersonicError(509, "No ads to show"));
	}

	public boolean isInterstitialReady() {
		return false;
	}

	public void showInterstitial(String placement) {
		interstitialListener.onInterstitialShowFailed(new SupersonicError(509, "No ads to show"));
	}

	public boolean isRewardedVideoAvailable() {
		return false;
	}

	public void showRewardedVideo(String placement) {
		rewardedVideoListener.onRewardedVideoShowFail(new SupersonicError(509, "No ads to show"));
	}

	public void showOfferwall() {
		if (!offerwallReady) {
			offerwallListener.onOfferwallShowFail(new SupersonicError(508, "Offerwall not initialized"));
			return;
		}
		offerwallListener.onOfferwallOpened();
		offerwallListener.onOfferwallClosed();
	}

	/** No offer is ever completed: there are no credits to report. */
	public void getOfferwallCredits() {
		// Never reports credits here, unlike the real SDK, which queries its server and calls
		// onOfferwallAdCredited for credits earned.
		if (!offerwallReady) {
			offerwallListener.onGetOfferwallCreditsFail(new SupersonicError(508, "Offerwall not initialized"));
		}
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	private void log(String message) {
		if (logListener != null) {
			logListener.onLog(SupersonicLogger.SupersonicTag.API, message, 1);
		}
	}
}
