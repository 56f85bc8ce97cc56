/*
 * Abstract activity base that routes credits from three offer walls into one point-granting path.
 * In onCreate it creates a shared Fyber wall and registers callbacks on it and on the Tapjoy and
 * Supersonic managers; a positive credit calls grantPoints, formats the amount into
 * pendingMessage, then queues an empty message so messageHandler shows that text. Every callback
 * body runs under one lock object. onResume starts the Fyber SDK and initializes the wall with the
 * subclass's app id and security token and the device id.
 */
package com.solbelor.offerwall.gl3d;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solbelor.ads.FelAdManager;
import com.solbelor.ads.FyberOfferwall;
import com.solbelor.ads.SupersonicOfferwall;
import com.solbelor.ads.TapjoyManager;
import com.solbelor.glengine3d.framework.GLGameActivity;
import com.solbelor.util.DeviceInfo;
import com.solbelor.util.MessageUtils;
import com.fyber.Fyber;

public abstract class FTOfferWallActivity extends GLGameActivity
{
    /**
     * Static, so it outlives any one activity; set to true after the first onResume whose setup
     * throws no RuntimeException, and it stays true.
     */
    private static boolean sponsorPayStarted = false;
    /**
     * The handler shows whatever text is here when it runs, so a second credit before the message
     * is handled replaces the first text.
     */
    private String pendingMessage = "";
    private Object lock = new Object();
    private int pendingPoints = 0;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * creating the activity and MessageUtils.show runs there.
     */
    protected Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            MessageUtils.show(FTOfferWallActivity.this, pendingMessage);
        }
    };

    /**
     * Replaced on every onCreate; OfferWallLauncher reaches the wall only through this static
     * field.
     */
    public static FyberOfferwall offerWall;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        offerWall = new FyberOfferwall();

        offerWall.setCallback(new FyberOfferwall.CreditCallback()
        {

            @Override
            public void onCredited(int points)
            {
                synchronized (lock)
                {
                    // Zero or negative credits are ignored, so nothing is granted and no message
                    // is queued.
                    if (points > 0)
                    {
                        grantPoints(points);
                        // For a credit of 150 this calls formatAmount(150f, 0); the subclass
                        // decides the text.
                        pendingMessage = formatAmount(points, 0);
                        initDeviceInfo();
                    }
                }
            }
        });

        FelAdManager.tapjoyManager
                .setCallback(new TapjoyManager.CurrencyCallback()
                {
                    @Override
                    public void onCurrencyEarned(int payoutPoints)
                    {
                        // Stored in the field, then granted and cleared back to 0 under the lock.
                        pendingPoints = payoutPoints;

                        synchronized (lock)
                        {
                            if (pendingPoints > 0)
                            {
                                grantPoints(pendingPoints);
                                pendingMessage = formatAmount(pendingPoints, 0);
                                initDeviceInfo();

                                pendingPoints = 0;
                            }
                        }
                    }
                });

        // supersonic callbacks
        FelAdManager.supersonicOfferwall
                .setCallback(new SupersonicOfferwall.RewardCallback()
                {

                    @Override
                    public void onRewarded(int spentAmount)
                    {

                        synchronized (lock)
                        {
                            // Forwarded straight to spendPoints with no sign check and no message.
                            spendPoints(spentAmount);
                        }
                    }

                    @Override
                    public void onCredited(int payoutPoints)
                    {
                        synchronized (lock)
                        {
                            if (payoutPoints > 0)
                            {
                                grantPoints(payoutPoints);
                                pendingMessage = formatAmount(payoutPoints, 0);
                                initDeviceInfo();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // If the Fyber start or the wall init throws a RuntimeException, it is logged, the
        // remaining steps are skipped and sponsorPayStarted is left unchanged.
        try
        {

            // for sponsorPay
            Fyber
                    .with(this.getAppId(), this)
                    .withUserId(DeviceInfo.getDeviceId(this))
                    .withSecurityToken(this.getSecurityToken())
                    .start();

            offerWall.init(this.getAppId(), this.getSecurityToken(), DeviceInfo.getDeviceId(this),
                    this);

            if (!sponsorPayStarted)
            {
                sponsorPayStarted = !sponsorPayStarted;
            }

        }
        catch (RuntimeException e)
        {
            Log.e("FTOfferWallActivity", "SponsorPay: " + e.getLocalizedMessage());
        }
    }

    /**
     * Only queues message 0 to messageHandler, which then displays pendingMessage.
     */
    private void initDeviceInfo()
    {

        if (messageHandler != null)
        {
            messageHandler.sendEmptyMessage(0);
        }
    }

    public void grantPoints(int points)
    {
        // A second guard, so subclasses see only positive counts even when grantPoints is called
        // directly.
        if (points > 0)
        {
            this.onPointsGranted(points);
        }
    }

    public abstract void onPointsGranted(int points);

    public void spendPoints(int points)
    {
        this.onPointsSpent(points);
    }

    public abstract void onPointsSpent(int points);

    public abstract String formatAmount(float amt, int digits);

    public abstract String getSecurityToken();

    public abstract String getAppId();

}
