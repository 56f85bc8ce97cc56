/*
 * Offers the player a gold reward for opening an offerwall. showGold records the offered amount in
 * GoldAdManager.rewardAmount and shows it. OK marks the reward as pending and opens the offerwall,
 * while Close resets the amount to 0. This dialog grants no gold itself; it only sets those static
 * fields. Back presses and outside touches are ignored.
 */
package com.solbelor.strikeforce2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbelor.ads.FelAdManager;
import com.solbelor.strikeforce2.GoldAdManager;
import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.sound.SoundManager;

import java.util.Random;

public class FreeVideoGoldDialog extends Dialog {

	private Button okButton;
	private Button closeButton;
	private TextView goldText;

	private Rect bounds;

	private Random random;

	public FreeVideoGoldDialog(Context ctx) {
		super(ctx, R.style.customized_dialog);
		setContentView(R.layout.free_video_gold);

		initViews();
		this.bounds = new Rect();
	}

	private void initViews() {
		random = new Random();
		okButton = (Button) findViewById(R.id.btnOk);

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.playSound(SoundManager.click);
				// The dialog is dismissed before the offerwall opens, and rewardPending is already
				// true by the time the offerwall shows.
				dismiss();
				
				GoldAdManager.rewardPending = true;
				FelAdManager.supersonicOfferwall.showOfferwall();

			}
		});

		closeButton = (Button) findViewById(R.id.close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Resetting the amount to 0 withdraws the offer that showGold recorded.
				GoldAdManager.rewardAmount = 0;
				dismiss();
			}
		});

		goldText = (TextView) findViewById(R.id.goldnumber);
	}

	public void showRandomGold() {
		// 2-4
		showGold(random.nextInt(3) + 2);
	}

	public void showGold(int number) {
		Log.e("xxx", "Show!!");
		// The amount is stored before show, so it is in place however quickly the player taps OK.
		GoldAdManager.rewardAmount = number;
		goldText.setText("" + number);
		show();
	}

	// Do not permit press BACK to leave!
	@Override
	public void onBackPressed() {
	}

	// Ignore touches outside the dialog window
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		this.getWindow().getDecorView().getHitRect(bounds);
		if (!bounds.contains((int) event.getX(), (int) event.getY())) {
			return false;
		}
		return super.dispatchTouchEvent(event);
	}
}
