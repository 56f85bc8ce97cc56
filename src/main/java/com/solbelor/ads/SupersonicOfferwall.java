/*
 * Wraps the Supersonic SDK singleton for the offerwall, rewarded video and interstitial ads, and
 * registers this object as the listener for all three. init stores the placement names that the
 * show methods use later, so it must run before any show, load or ready call, since those use
 * supersonic without a null check. Offerwall credits and rewarded-video amounts go to the optional
 * RewardCallback. The other events are only logged, through FelLog for the offerwall and through
 * Log.e for interstitials.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.util.Log;

import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.LogListener;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.util.HashMap;
import java.util.Map;

public class SupersonicOfferwall implements InterstitialListener, OfferwallListener, RewardedVideoListener {
    private Supersonic supersonic;
    /**
     * Optional; when it is null, credits and rewards are received but not passed on.
     */
    private RewardCallback callback;

    private String interstitialPlacement;
    private String rewardedPlacement;

    /**
     * onCredited gets the credits of a single offerwall event, and onRewarded gets the reward
     * amount of a rewarded-video placement.
     */
    public interface RewardCallback {
        void onCredited(int credit);

        void onRewarded(int reward);
    }

    /**
     * Each listener is set before its matching init call, and loadInterstitial right after
     * initInterstitial starts the first preload. The offerwall config object is filled before
     * initOfferwall reads it.
     */
    public void init(Activity activity, String supersonicOfferwallKey, String supersonicAppKey, String supersonicUserId, String rewarded, String interstitial) {
        FelLog.error("supersonic init start");
        rewardedPlacement = rewarded;
        interstitialPlacement = interstitial;
        supersonic = SupersonicFactory.getInstance();
        supersonic.setOfferwallListener(this);

        supersonic.setRewardedVideoListener(this);
        supersonic.initRewardedVideo(activity, supersonicAppKey, supersonicUserId);

        supersonic.setInterstitialListener(this);
        supersonic.initInterstitial(activity, supersonicAppKey, supersonicUserId);
        supersonic.loadInterstitial();

        Map<String, String> offerwallParams = new HashMap<>();
        offerwallParams.put("userType", "gamer");
        SupersonicConfig.getConfigObj().setOfferwallCustomParams(offerwallParams);
        // Client-side callbacks are enabled so that offerwall credits arrive in
        // onOfferwallAdCredited on the device.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        supersonic.initOfferwall(activity, supersonicOfferwallKey, supersonicUserId);

        FelLog.error("supersonic init end:   " + (supersonic == null));
        // SDK log lines go to Log.e under tag xxx whether or not FelLog is enabled.
        supersonic.setLogListener(new LogListener() {
            @Override
            public void onLog(SupersonicLogger.SupersonicTag supersonicTag, String s, int i) {
                Log.e("xxx", s);
            }
        });

    }

    public void setCallback(RewardCallback callback) {
        this.callback = callback;
    }

    public void showOfferwall() {
        FelLog.error("showOfferwall:   " + (supersonic == null));
        supersonic.showOfferwall();
    }


    /**
     * Uses the rewarded placement name stored by init; it is null if init has not run.
     */
    public void showRewardedVideo() {
        supersonic.showRewardedVideo(rewardedPlacement);
    }

    public void showInterstitial() {
        supersonic.showInterstitial(interstitialPlacement);
    }

    public void loadInterstitial() {
        supersonic.loadInterstitial();
    }


    public boolean isRewardedVideoReady() {
        return supersonic.isRewardedVideoAvailable();
    }

    public boolean isInterstitialReady() {
        return supersonic.isInterstitialReady();
    }

    /**
     * Unlike the show methods, these check for null, so lifecycle calls made before init are
     * ignored.
     */
    public void onPause(Activity activity) {
        if (supersonic != null) {
            supersonic.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        if (supersonic != null) {
            supersonic.onResume(activity);
        }
    }

    /**
     * The answer arrives asynchronously in onOfferwallAdCredited or onGetOfferwallCreditsFail.
     */
    public void requestOfferwallCredits() {
        supersonic.getOfferwallCredits();
    }


    @Override
    public void onGetOfferwallCreditsFail(SupersonicError supersonicError) {
        FelLog.error("supersonic onGetOfferwallCreditsFail");

    }

    /**
     * Only the credits of this event are forwarded; totalCredits is just logged. Returning true
     * tells the SDK the credits were taken.
     */
    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
        FelLog.error("supersonic onOfferwallAdCredited : " + credits + "  totalcredits:  " + totalCredits);

        if (callback != null) {
            callback.onCredited(credits);
        }
        return true;
    }

    @Override
    public void onOfferwallClosed() {
        FelLog.error("supersonic onOfferwallClosed");

    }

    @Override
    public void onOfferwallInitFail(SupersonicError supersonicError) {
        FelLog.error("supersonic onOfferwallInitFail");

    }

    @Override
    public void onOfferwallInitSuccess() {
        FelLog.error("supersonic onOfferwallInitSuccess");

    }

    @Override
    public void onOfferwallOpened() {
        FelLog.error("supersonic onOfferwallOpened");

    }

    @Override
    public void onOfferwallShowFail(SupersonicError supersonicError) {
        FelLog.error("supersonic onOfferwallShowFail");

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    /**
     * Forwards the placement's reward amount, not its name.
     */
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        placement.getRewardName();
        int amount = placement.getRewardAmount();

        if (callback != null) {
            callback.onRewarded(amount);
        }
    }

    @Override
    public void onRewardedVideoInitFail(SupersonicError supersonicError) {

    }

    @Override
    public void onRewardedVideoInitSuccess() {

    }

    @Override
    public void onRewardedVideoShowFail(SupersonicError supersonicError) {
        supersonicError.getErrorCode();
        supersonicError.getErrorMessage();
    }

    @Override
    public void onVideoAvailabilityChanged(boolean b) {

    }

    @Override
    public void onVideoEnd() {

    }

    @Override
    public void onVideoStart() {

    }

    /**
     * Interstitial events are only logged, and none of them reloads the ad; a new load happens
     * when FelAdManager.showOrLoadInterstitial finds none ready.
     */
    @Override
    public void onInterstitialClick() {
        Log.e("xxx", " interstitial click ");

    }

    @Override
    public void onInterstitialClose() {
        Log.e("xxx", " interstitial close ");

    }

    @Override
    public void onInterstitialInitFailed(SupersonicError supersonicError) {
        Log.e("xxx", " interstitial init failed ");
    }

    @Override
    public void onInterstitialInitSuccess() {
        Log.e("xxx", " interstitial init success ");

    }

    @Override
    public void onInterstitialLoadFailed(SupersonicError supersonicError) {
        Log.e("xxx", " interstitial loadFailed ");

    }

    @Override
    public void onInterstitialOpen() {
        Log.e("xxx", " interstitial open ");

    }

    @Override
    public void onInterstitialReady() {
        Log.e("xxx", " interstitial ready ");

    }

    @Override
    public void onInterstitialShowFailed(SupersonicError supersonicError) {
        Log.e("xxx", " interstitial show failed ");

    }

    @Override
    public void onInterstitialShowSuccess() {
        Log.e("xxx", " interstitial show success ");

    }
}
