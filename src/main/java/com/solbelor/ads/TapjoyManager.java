/*
 * Connects to Tapjoy with an SDK key. After a successful connect it builds one content placement,
 * preloads it, fetches the currency balance and registers this object for view and earned-currency
 * events. Earned currency is passed to the optional CurrencyCallback, while balance fetches run
 * again after a video completes or a view closes and are only logged. showOffers shows the
 * placement when its content is ready and otherwise falls back to Tapjoy's own offer wall.
 */
package com.solbelor.ads;

import android.content.Context;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJViewListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyManager implements TJConnectListener, TJEarnedCurrencyListener,TJVideoListener,TJViewListener {

    /**
     * True when a non-empty key was given and a connect was attempted; it does not mean the
     * connection succeeded.
     */
    private boolean connected;

    private Context context;

    private String sdkKey;

    private TJPlacement placement;
    /**
     * init always overwrites this default, even with null.
     */
    private String placementName = "OfferWall";

    public interface CurrencyCallback {
        void onCurrencyEarned(int count);
    }

    private CurrencyCallback callback;

    /**
     * Tapjoy debug mode copies FelLog.enabled at this moment, so later changes to the flag do not
     * reach Tapjoy.
     */
    public void init(Context context, String key, String name) {
        this.context = context;
        placementName = name;
        sdkKey = key;
        connected = true;
        if (sdkKey == null || sdkKey.equals("")) {
            connected = false;
        }
        if (connected) {
            connect();
        }
        Tapjoy.setDebugEnabled(FelLog.enabled);
    }

    public void setCallback(CurrencyCallback callback) {
        this.callback = callback;
    }

    private void connect() {
        Hashtable<String, Object> connectFlags = new Hashtable<>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        Tapjoy.connect(context, sdkKey, connectFlags, this);
    }

    /**
     * Results are only logged; earned amounts reach the callback through onEarnedCurrency instead.
     */
    public void fetchCurrencyBalance() {
        Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
            @Override
            public void onGetCurrencyBalanceResponseFailure(String s) {
                FelLog.info("tapjoy onGetCurrencyBalanceResponseFailure " + s);
            }

            @Override
            public void onGetCurrencyBalanceResponse(String s, int i) {
                FelLog.info("tapjoy onGetCurrencyBalanceResponse:    count    " + i);
            }
        });
    }

    /**
     * onConnectSuccess must have run first, because placement is created only there. After
     * showing, content is requested again so the next call can find it ready.
     */
    public void showOffers() {
        if (placement.isContentReady()) {
            placement.showContent();
            placement.requestContent();
        } else {
            Tapjoy.showOffers();
        }
    }

    /**
     * The placement listener only logs. The view and earned-currency listeners are registered
     * after the first content request and balance fetch.
     */
    private void setupPlacement() {
        placement = new TJPlacement(context, placementName, new TJPlacementListener() {

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                FelLog.info("tapjoy placement onRewardRequest");
            }

            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
                FelLog.info("tapjoy placement onRequestSuccess");

            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                FelLog.info("tapjoy placement onRequestFailure");

            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                FelLog.info("tapjoy placement onPurchaseRequest");
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {
                FelLog.info("tapjoy placement onContentShow");
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                FelLog.info("tapjoy placement onContentReady");
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                FelLog.info("tapjoy placement onContentDismiss");
            }
        });
        placement.requestContent();
        fetchCurrencyBalance();
        Tapjoy.setTapjoyViewListener(this);
        Tapjoy.setEarnedCurrencyListener(this);
    }

    @Override
    public void onConnectFailure() {
        FelLog.info("tapjoy onConnectFailure");
    }

    @Override
    public void onConnectSuccess() {
        FelLog.info("tapjoy onConnectSuccess");
        // The placement is built only after a successful connect; a failed connect leaves it
        // unset.
        setupPlacement();
    }

    @Override
    public void onVideoComplete() {
        FelLog.info("tapjoy onVideoComplete");
        // Refreshes the balance after each completed video, which the reward may have changed.
        fetchCurrencyBalance();
    }

    @Override
    public void onVideoError(int i) {
        FelLog.info("tapjoy onVideoError");
    }

    @Override
    public void onVideoStart() {
        FelLog.info("tapjoy onVideoStart");
    }

    @Override
    public void onViewDidClose(int i) {
        FelLog.info("tapjoy onViewDidClose");
        // Closing an offer view also triggers a balance refresh.
        fetchCurrencyBalance();
    }

    @Override
    public void onViewDidOpen(int i) {
        FelLog.info("tapjoy onViewDidOpen");
    }

    @Override
    public void onViewWillClose(int i) {
        FelLog.info("tapjoy onViewWillClose");
    }

    @Override
    public void onViewWillOpen(int i) {
        FelLog.info("tapjoy onViewWillClose");
    }

    /**
     * Passes the earned amount to the callback and ignores the currency name in s.
     */
    @Override
    public void onEarnedCurrency(String s, int i) {
        FelLog.info("tapjoy onEarnedCurrency:  +count");
        if (callback != null) {
            callback.onCurrencyEarned(i);
        }
    }
}
