/*
 * Static entry point for the app's ads. init builds the Tapjoy and Supersonic wrappers, and the
 * lifecycle methods forward activity events to them. setAdServer builds the config URL.
 * loadAdConfig then fetches that config on a background thread, and fetchConfig parses it into the
 * ratio and threshold fields. tryShowAd uses randomThreshold and randomRange to either report a
 * skipped ad or hand off to the Supersonic interstitial, so init must run before tryShowAd.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tapjoy.Tapjoy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FelAdManager {

    public static boolean adsAllowed;

    /**
     * Set by init; showOrLoadInterstitial dereferences it without a null check.
     */
    public static SupersonicOfferwall supersonicOfferwall;
    public static TapjoyManager tapjoyManager;

    public static boolean configLoaded = false;
    private static Handler handler;
    static String adUrl = "";

    public static float adRatio = 0;
    public static float adRatioMax = 1;
    public static float adRatioExtra = 0;

    public static boolean skipAds = false;

    /**
     * Skip weight: with the default 0, tryShowAd never reports a skip.
     */
    public static float randomThreshold = 0;
    public static float randomRange = 1;

    static Activity currentActivity;

    static {
        adsAllowed = true;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                }
            }
        };
    }

    /**
     * Tapjoy gets the application context while Supersonic needs the activity itself, which its
     * SDK uses for initialization.
     */
    public static void init(Activity activity, String tapKey, String tapPlacement, String supersonicOfferwallKey,
                            String supersonicUserId, String supersonicAppKey, String supersonicRewardedPlacement, String supersonicInterstialPlacement) {
        tapjoyManager = new TapjoyManager();
        tapjoyManager.init(activity.getApplicationContext(), tapKey, tapPlacement);
        supersonicOfferwall = new SupersonicOfferwall();
        supersonicOfferwall.init(activity, supersonicOfferwallKey, supersonicAppKey, supersonicUserId, supersonicRewardedPlacement, supersonicInterstialPlacement);
    }

    /**
     * Null check lets lifecycle calls arrive before init without failing; the cast throws for a
     * non-Activity context, but the catch only prints it.
     */
    public static void onPause(Context context) {
        try {
            if (supersonicOfferwall != null) {
                supersonicOfferwall.onPause((Activity) context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Context context) {
        try {
            if (supersonicOfferwall != null) {
                supersonicOfferwall.onResume((Activity) context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls Tapjoy directly rather than through tapjoyManager, so it works whether or not init has
     * run.
     */
    public static void onStart(Context context) {
        try {
            Tapjoy.onActivityStart((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStop(Context context) {
        try {
            Tapjoy.onActivityStop((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkAdsDisabled(Context context) {
        try {
            if (configLoaded) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When skipAds is true nothing happens and the callback is not invoked. Otherwise a uniform
     * draw in [0, threshold + range) below the threshold means skip. With threshold 1 and range 3
     * the draw lies in [0, 4), so about one call in four is skipped.
     */
    public static void tryShowAd(Activity activity, AdCallback adCallback, boolean skipAds) {
        if (!skipAds) {
            float rate = randomThreshold + randomRange;
            Log.e("xxx", "4: " + randomThreshold + "  " + randomRange);
            float tmpRand = rate * (float) Math.random();
            if (tmpRand < randomThreshold) {
                if (adCallback != null) {
                    Log.e("xxx", "5");
                    adCallback.onAdSkipped();
                }
            } else {
                Log.e("xxx", "6");
                showOrLoadInterstitial(adCallback);
            }
        }
    }

    /**
     * onAdSkipped fires only when no interstitial was ready. In that case a load is requested for
     * a later call, and the caller can carry on now; a shown ad does not invoke the callback here.
     */
    static void showOrLoadInterstitial(AdCallback adCallback) {
        if (supersonicOfferwall.isInterstitialReady()) {
            supersonicOfferwall.showInterstitial();
        } else {
            supersonicOfferwall.loadInterstitial();
            if (adCallback != null) {
                Log.e("xxx", "5");
                adCallback.onAdSkipped();
            }
        }
    }

    public static void markConfigLoaded() {
        configLoaded = true;
    }

    /**
     * The system property solbelor.adserver, when set, replaces the built-in base URL, and the
     * package name is appended as the pname query parameter.
     */
    public static void setAdServer(Activity activity, String pname, boolean isAmazon) {
        FelAdManager.currentActivity = activity;
        adUrl = System.getProperty("solbelor.adserver", isAmazon ? "http://amazonads.adserver.example:8080/ads-server/" :
                "http://ads.adserver.example:8080/ads-server/") + "felad?pname=" + pname;
    }

    /**
     * The fetch runs on a new thread so that the network call stays off the calling thread; the
     * result is reported by posting message 0 (success) or 1 (failure) to handler.
     */
    public static void loadAdConfig() {
        if (!configLoaded) {
            new Thread() {
                @Override
                public void run() {
                    fetchConfig(new LoadCallback() {
                        @Override
                        public void onLoadSuccess() {
                            adsAllowed = false;
                            if (handler != null) {
                                handler.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onLoadFailure() {
                            adsAllowed = true;
                            if (handler != null) {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Returns the body only for status 200; any other status aborts the request and throws an
     * IOException carrying the status line and code.
     */
    private static String httpGet(String url) throws URISyntaxException, IOException, Exception {
        URI uri = new URI(url);
        HttpGet request = new HttpGet(uri);
        request.setHeader("Content-Type", "text/json");
        request.setHeader("Content-Encoding", "UTF-8");
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = httpClient.execute(request);
        if (response.getStatusLine().getStatusCode() == 200) {
            return EntityUtils.toString(response.getEntity());
        }
        request.abort();
        throw new IOException("Network Error:" + response.getStatusLine() + ",Error Code:"
                + response.getStatusLine().getStatusCode());
    }

    // The config is line based: only the 4th and 6th lines are used
    private static void fetchConfig(LoadCallback callback) {
        try {
            // Any exception from the request, including an empty or malformed adUrl, lands in the
            // catch and reports onLoadFailure.
            StringReader stringReader = new StringReader(httpGet(adUrl));
            BufferedReader bf = new BufferedReader(stringReader);

            bf.readLine();
            bf.readLine();

            bf.readLine();
            // If the body has fewer than four lines this passes null; parseRates catches the
            // resulting exception, so the load still counts as a success.
            parseRates(bf.readLine());
            bf.readLine();
            parseThresholds(bf.readLine());
            bf.readLine();
            bf.readLine();
            if (callback != null) {
                callback.onLoadSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onLoadFailure();
            }
        }
    }

    /**
     * Expects semicolon-separated floats, for example 0.5;1;0.2 sets adRatio 0.5, adRatioMax 1 and
     * adRatioExtra 0.2. Fields are set one by one, so if a later value fails to parse, the earlier
     * ones keep their new values.
     */
    private static void parseRates(String line) {
        try {
            String[] values = line.split(";");
            adRatio = Float.parseFloat(values[0]);
            adRatioMax = Float.parseFloat(values[1]);
            if (values.length > 2) {
                adRatioExtra = Float.parseFloat(values[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects threshold;range, for example 1;3; a null line leaves both fields unchanged.
     */
    private static void parseThresholds(String line) {
        if (line != null) {
            try {
                String[] values = line.split(";");
                randomThreshold = Float.parseFloat(values[0]);
                randomRange = Float.parseFloat(values[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
