/*
 * Promotion dialog that shows an ad image as its background, with close and action buttons.
 * setContent must be called before the buttons do anything, because it looks up the views and
 * attaches their listeners. Back presses are swallowed, so the dialog is closed through the close
 * button, which also notifies the dismiss listener if one is set.
 */
package com.solbelor.bannerad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solbelor.bannerad.util.AdClickTracker;

public class PromoDialog extends Dialog {
    protected RelativeLayout contentLayout;
    protected Button closeButton;
    protected Button actionButton;
    private String marketLink;
    private String httpLink;
    private String imageLink;
    private AdDismissListener listener = null;
    protected Context context;

    public PromoDialog(Context context) {
        super(context, R.style.promo_dialog);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();

        setContentView(R.layout.promo_dialog);
        // The window takes 80% of each screen side, truncated to whole pixels: on a 1280 by 720
        // display it is 1024 by 576.
        getWindow().setLayout((int) (displayWidth * 0.8f),
                (int) (displayHeight * 0.8f));

        this.context = context;
    }

    public void setContent(String marketLink, String httpLink,
                           String imageLink, Drawable drawable) {
        this.marketLink = marketLink;
        this.httpLink = httpLink;
        this.imageLink = imageLink;
        // The drawable becomes the background of the promo layout; a null drawable clears the
        // background.
        bindViews(drawable);
    }

    private void bindViews(Drawable drawable) {
        contentLayout = (RelativeLayout) findViewById(R.id.promo_layout);
        contentLayout.setBackgroundDrawable(drawable);
        closeButton = (Button) findViewById(R.id.promo_close_button);
        actionButton = (Button) findViewById(R.id.promo_action_button);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ad with the stored links, then records in the shared preferences, with
                // a synchronous commit, that a promo was clicked, and closes the dialog.
                AdClickTracker.openAd(context, imageLink, marketLink, httpLink);
                context.getSharedPreferences("game_ad_version_preference", 0).edit()
                        .putBoolean("game_ad_isclicked", true).commit();
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed so the promo cannot be dismissed without the buttons.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
