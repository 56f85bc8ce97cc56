package com.solbelor.ads;

import android.app.Activity;
import android.content.Intent;

public class FyberOfferwall implements com.fyber.g.c, com.fyber.g.f {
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
        com.fyber.g.b.a(this).a(false).a(activity);
    }

    public void setCallback(CreditCallback callback) {
        this.callback = callback;
    }

    public void launch() {
        if (pendingIntent != null) {
            activity.startActivityForResult(pendingIntent, REQUEST_CODE);
        }
    }

    public void requestOffers() {
        com.fyber.g.g.a(this).a(activity);
    }

    @Override
    public void a(com.fyber.g.d error) {
    }

    @Override
    public void a(com.fyber.b.a_2 errorResponse) {

    }

    @Override
    public void a(com.fyber.b.b response) {
        if (callback != null) {
            callback.onCredited((int) response.a());
        }
    }

    @Override
    public void a(Intent intent) {
        pendingIntent = intent;
        requestOffers();
    }

}
