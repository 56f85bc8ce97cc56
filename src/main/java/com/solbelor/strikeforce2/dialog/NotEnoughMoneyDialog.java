/*
 * Information-only shortfall message. showNotEnough sets a cash or gold title, the price and the
 * matching icon. The single OK button only dismisses and plays no sound. Back presses do nothing
 * and touches outside the window are dropped, so OK is the only way to close it.
 */
package com.solbelor.strikeforce2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.strikeforce2.R;

public class NotEnoughMoneyDialog extends Dialog {
	private Context context;

	private TextView titleText;
	private TextView priceText;
	private ImageView cashIcon;
	private ImageView goldIcon;

	private Button okButton;

	private Rect bounds;

	public NotEnoughMoneyDialog(Context context) {
		super(context, R.style.customized_dialog);
		setContentView(R.layout.game_money_not_enough_dialog);
		initViews();
		// context is assigned after initViews, which does not need it; updateContent reads it
		// later.
		this.context = context;
		bounds = new Rect();
	}

	public void showNotEnough(int currency, int price) {
		updateContent(currency, price);
		super.show();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title);
		priceText = (TextView) findViewById(R.id.price);
		cashIcon = (ImageView) findViewById(R.id.cash);
		goldIcon = (ImageView) findViewById(R.id.gold);

		okButton = (Button) findViewById(R.id.btnOk);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void updateContent(int currency, int price) {
		// Hiding both icons first keeps only the icon for the current currency when the instance
		// is reused; currency 0 is cash and 1 is gold, and any other value changes nothing but the
		// icons.
		cashIcon.setVisibility(View.GONE);
		goldIcon.setVisibility(View.GONE);
		switch (currency) {
		case 0:
			titleText.setText(context.getText(R.string.no_cash));
			priceText.setText("" + price);
			cashIcon.setVisibility(View.VISIBLE);
			break;
		case 1:
			titleText.setText(context.getText(R.string.no_gold));
			priceText.setText("" + price);
			goldIcon.setVisibility(View.VISIBLE);
			break;
		}
	}

	// Do not permit press BACK to leave!
	@Override
	public void onBackPressed() {
	}

	// Ignore touches outside the dialog window
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		this.getWindow().getDecorView().getHitRect(bounds);
		// Touches outside the window return false without reaching the dialog's views.
		if (!bounds.contains((int) event.getX(), (int) event.getY())) {
			return false;
		} else {
			return super.dispatchTouchEvent(event);
		}
	}
}
