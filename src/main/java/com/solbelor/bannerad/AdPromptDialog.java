/*
 * Shows a prompt in one of two modes, chosen by the type of the info object: an interstitial
 * config gives the exit mode (2), an ad config gives the link mode (1), and anything else leaves
 * mode 0. The constructor fills in the texts from the config. Only showWithCallback binds the
 * button listeners, so it is the way to show the dialog. In exit mode OK runs the callback, opens
 * the promoted ad and ends the process; in link mode it opens a store or web link and finishes the
 * activity. Later and back dismiss the prompt and notify the theme, unless a forced exit is
 * configured.
 */
package com.solbelor.bannerad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.bannerad.util.AdClickTracker;
import com.solbelor.bannerad.util.UrlUtil;
import com.solbelor.rpc.ads.model.AdConfig;
import com.solbelor.rpc.ads.model.InterstitialConfig;
import com.solbelor.util.AppConfig;

/**
 * @Description It initializes different views according to different modes.
 */
public class AdPromptDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private TextView detailView;
    private Button okButton;
    private Button laterButton;
    private RelativeLayout rootLayout;

    private int mode = 0;
    private AdConfig linkInfo;
    private InterstitialConfig promoInfo;
    private Activity activity;
    private AdCallback callback;

    public AdPromptDialog(Context context, Object info) {
        super(context, R.style.prompt_dialog);
        // The context must be an Activity; the cast throws otherwise. The activity is used later
        // to start intents and to finish itself.
        activity = (Activity) context;
        setContentView(R.layout.ad_prompt_dialog);
        // Initialize mode and promoInfo;
        if (info instanceof InterstitialConfig) {
            mode = 2;
            promoInfo = (InterstitialConfig) info;
        } else if (info instanceof AdConfig) {
            mode = 1;
            linkInfo = (AdConfig) info;
        }
        initViews();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.prompt_layout);

        if (AdTheme.promptBackground != null) {
            rootLayout.setBackgroundDrawable(AdTheme.promptBackground);
        }

        titleView = (TextView) findViewById(R.id.prompt_title);
        messageView = (TextView) findViewById(R.id.prompt_message);
        detailView = (TextView) findViewById(R.id.prompt_detail);
        okButton = (Button) findViewById(R.id.prompt_ok_button);

        if (AdTheme.promptButtonBackground != null) {
            okButton.setBackgroundDrawable(AdTheme.promptButtonBackground);
        }

        if (mode == 2) {
            titleView.setText(R.string.prompt_exit);
            // Empty or missing message and detail strings leave the layout's default text in
            // place.
            if (promoInfo != null) {
                if (UrlUtil.isNotEmpty(promoInfo.message)) {
                    messageView.setText(promoInfo.message);
                }
                if (UrlUtil.isNotEmpty(promoInfo.detail)) {
                    detailView.setText(promoInfo.detail);
                }
                okButton.setText(R.string.prompt_exit);
            } else {
                okButton.setVisibility(View.GONE);
            }
        } else {
            // Mode 0 also takes this branch, so it shows the link title with the layout's default
            // texts.
            titleView.setText(R.string.prompt_link_title);
            if (this.linkInfo != null) {
                if (UrlUtil.isNotEmpty(linkInfo.message)) {
                    messageView.setText(linkInfo.message);
                }
                if (UrlUtil.isNotEmpty(linkInfo.detail)) {
                    detailView.setText(linkInfo.detail);
                }
                okButton.setText(R.string.prompt_link_button);
            }

        }
    }

    // Bind listener for views;
    private void bindListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before acting, so it is gone even when the process exits or
                // the activity finishes.
                dismiss();
                // Listen to the click operation, mode that sets 2 will call exitApp(),
                // mode that sets 1 will open an ad
                if (mode == 2) {
                    exitApp();
                } else if (mode == 1) {
                    // On the Amazon build a non-empty package name opens its store page instead of
                    // the config URL; without a package name the URL is used as in other builds.
                    if (AppConfig.isAmazon()) {
                        if (UrlUtil.isNotEmpty(linkInfo.packageName)) {
                            Uri uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + linkInfo.packageName);
                            openUri(uri);
                        } else {
                            openLink();
                        }
                    } else {
                        openLink();
                    }
                }
            }

        });
        laterButton = (Button) findViewById(R.id.prompt_later_button);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a forced exit configured, Later cannot just close the prompt: it runs the
                // same exit path as OK.
                if (mode == 2 && promoInfo.forceExit) {
                    exitApp();
                } else {
                    dismiss();
                    AdTheme.onPromptClosed();
                    promoInfo = null;
                    linkInfo = null;
                }
            }
        });
    }

    // Runs the callback, opens the promoted ad and exits the app;
    // a failing callback only closes the dialog.
    private void exitApp() {
        if (callback != null) {
            try {
                callback.beforeExit();
            } catch (Exception e) {
                e.printStackTrace();
                this.dismiss();
                return;
            }
        }
        AdClickTracker.openAd(activity, promoInfo.packageName, promoInfo.marketLink, promoInfo.httpLink);
        // Ends the whole process right after the ad intent is sent, without finishing activities.
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A forced exit makes back do nothing while still reporting the key as handled, so the
            // prompt can be left only through its buttons.
            if (mode == 2 && promoInfo.forceExit) {
                return handled;
            } else {
                this.dismiss();
                AdTheme.onPromptClosed();
                promoInfo = null;
                linkInfo = null;
            }
        } else {
            // Keys other than back go to the default dialog handling.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void showWithCallback(AdCallback callback) {
        this.callback = callback;
        // Listeners are bound here and not in the constructor, so a prompt shown with plain show()
        // has buttons that do nothing when tapped.
        bindListeners();
        super.show();
    }

    // Open the ad's web page;
    private void openLink() {
        // An empty or missing URL does nothing, and by then the dialog has already been dismissed.
        if (UrlUtil.isNotEmpty(linkInfo.url)) {
            Uri uri = Uri.parse(linkInfo.url);
            openUri(uri);
        }
    }

    private void openUri(Uri uri) {
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(viewIntent);
            // The activity is finished whether or not the intent started; a failing start, such as
            // having no app to handle the link, is swallowed.
            activity.finish();
        } catch (Exception ex) {
            activity.finish();
        }
    }
}
