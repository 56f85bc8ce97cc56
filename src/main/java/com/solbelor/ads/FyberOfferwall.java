/*
 * Wraps the Fyber SDK: init starts it and requests an offer wall, whose intent arrives in
 * onAdAvailable and is kept for launch, while currency requests report coin deltas to the
 * registered CreditCallback. init must run first, because it sets the activity that every later
 * request and launch uses.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.content.Intent;

public class FyberOfferwall implements com.fyber.requesters.RequestCallback, com.fyber.requesters.VirtualCurrencyCallback {
    public final int REQUEST_CODE = 1999;

    private Activity activity;
    private CreditCallback callback;
    private Intent pendingIntent;

    public interface CreditCallback {
        void onCredited(int count);
    }

    public void init(String appId, String securityToken, String userId, Activity activity) {
        this.activity = activity;
        com.fyber.Fyber.with(appId, activity).withUserId(userId).withSecurityToken(securityToken).start();
        // closeOnReward(false) keeps the wall open after a reward; the resulting intent comes back
        // through onAdAvailable.
        com.fyber.requesters.OfferWallRequester.create(this).closeOnReward(false).request(activity);
    }

    public void setCallback(CreditCallback callback) {
        this.callback = callback;
    }

    public void launch() {
        // Until onAdAvailable has stored an intent, launch does nothing.
        if (pendingIntent != null) {
            activity.startActivityForResult(pendingIntent, REQUEST_CODE);
        }
    }

    public void requestOffers() {
        com.fyber.requesters.VirtualCurrencyRequester.create(this).request(activity);
    }

    @Override
    public void onRequestError(com.fyber.requesters.RequestError error) {
    }

    @Override
    public void onError(com.fyber.currency.VirtualCurrencyErrorResponse errorResponse) {

    }

    @Override
    public void onSuccess(com.fyber.currency.VirtualCurrencyResponse response) {
        if (callback != null) {
            // With no callback set, the delta is dropped.
            callback.onCredited((int) response.getDeltaOfCoins());
        }
    }

    @Override
    public void onAdAvailable(Intent intent) {
        // A currency request follows at once, so onSuccess can credit coins before the wall is
        // shown.
        pendingIntent = intent;
        requestOffers();
    }

}
