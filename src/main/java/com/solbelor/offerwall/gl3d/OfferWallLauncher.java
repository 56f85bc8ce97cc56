/*
 * Static entry points that pick one of three offer walls at random and open it, and that refresh
 * the providers' balances. launch stores the activity, lets dispatch choose a provider, then shows
 * a fixed string resource message. Provider calls are wrapped so exceptions are printed instead of
 * propagated.
 */
package com.solbelor.offerwall.gl3d;

import android.app.Activity;
import android.content.Context;

import com.solbelor.ads.FelAdManager;
import com.solbelor.ads.FelLog;
import com.solbelor.util.MessageUtils;

public class OfferWallLauncher
{
    public static Activity activity;

    public static void launch(Activity activity, String adId)
    {
        OfferWallLauncher.activity = activity;

        dispatch(activity, adId);
        // Runs after dispatch no matter which wall was chosen or whether its launch threw.
        showMessage(activity);
    }

    private static void dispatch(Activity activity, String adId)
    {
        // Math.random gives [0,1); with adRatio 0.3 and adRatioMax 0.5, a rate of 0.2 opens
        // Tapjoy, 0.6 opens Fyber and 0.9 opens Supersonic.
        float rate = (float) Math.random();

        if (rate < FelAdManager.adRatio)
        {
            OfferWallLauncher.showPrimaryOffers();
        }
        else if (rate < FelAdManager.adRatio + FelAdManager.adRatioMax)
        {
            OfferWallLauncher.showSecondaryOffers(activity, adId);
        }
        else
        {
            OfferWallLauncher.showTertiaryOffers();
        }
    }

    private static void showMessage(Context context)
    {
        MessageUtils.show(context, ResourceIds.Ids.messageId);
    }

    public static void showSecondaryOffers(Activity activity, String adId)
    {

        try
        {
            // Uses the wall created in FTOfferWallActivity.onCreate; only RuntimeException is
            // caught here, unlike the Tapjoy and Supersonic calls.
            FTOfferWallActivity.offerWall.launch();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * refreshing offers
     */
    public static void refreshOffers()
    {
        // Fyber offers, Tapjoy balance, then Supersonic credits; each call has its own try, so one
        // failure does not stop the others.
        checkOffers();
        requestOffers();
        queryPoints();
    }


    public static void checkOffers()
    {
        try
        {
            FTOfferWallActivity.offerWall.requestOffers();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * primary offers
     */
    public static void showPrimaryOffers()
    {
        try
        {
            FelAdManager.tapjoyManager.showOffers();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void requestOffers()
    {
        try
        {
            FelAdManager.tapjoyManager.fetchCurrencyBalance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * querying points
     */
    public static void queryPoints()
    {

        try
        {
            // Skips the request when the Supersonic wall has not been set.
            if (FelAdManager.supersonicOfferwall != null)
            {
                FelLog.error("getSupersonicPoints");
                FelAdManager.supersonicOfferwall.requestOfferwallCredits();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * tertiary offers
     */
    public static void showTertiaryOffers()
    {
        try
        {
            FelAdManager.supersonicOfferwall.showOfferwall();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
