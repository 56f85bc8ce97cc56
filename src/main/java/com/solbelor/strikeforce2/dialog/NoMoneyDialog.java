/*
 * Tells the player they lack cash or gold and offers to open the shop. showNoMoney fills in the
 * title, price and icon from a currency code (0 cash, 1 gold) and remembers an item id. OK makes
 * the profile panel visible, opens its shop with that id, dismisses, and then maps the id to
 * PlayerProfile.startLevel. Cancel only plays the click sound and dismisses.
 */
package com.solbelor.strikeforce2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.sound.SoundManager;

public class NoMoneyDialog extends Dialog {
	private Context context;

	private TextView titleText;
	private TextView priceText;
	private ImageView cashIcon;
	private ImageView goldIcon;

	private Button okButton;
	private Button cancelButton;

	private int itemId;

	public NoMoneyDialog(Context context) {
		super(context, R.style.customized_dialog);
		setContentView(R.layout.no_money_dialog);
		initViews();
		// context is assigned after initViews, which does not use it; updateContent reads it only
		// later, when showNoMoney runs.
		this.context = context;
	}

	public void showNoMoney(int currency, int price, int itemid) {
		updateContent(currency, price);
		super.show();

		// itemId is read only by the OK handler, so storing it after show still takes effect
		// before any tap.
		this.itemId = itemid;
	}

	public void show(int currency, int price, int itemid) {
		showNoMoney(currency, price, itemid);
	}

	private void initViews() {

		titleText = (TextView) findViewById(R.id.title);
		priceText = (TextView) findViewById(R.id.price);
		cashIcon = (ImageView) findViewById(R.id.cash);
		goldIcon = (ImageView) findViewById(R.id.gold);

		okButton = (Button) findViewById(R.id.btnOk);
		cancelButton = (Button) findViewById(R.id.btnCancel);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(SoundManager.click);
				GameManager.menuScene.profilePanel.root.setVisible(true);
				GameManager.menuScene.profilePanel.showShop(null, itemId);

				dismiss();

				// The ids map to start levels as 10 to 4, 11 to 5, 12 to 7, 13 to 6, 20 to 8, 21
				// to 10, 22 to 9 and 30 to 11; any other id leaves startLevel unchanged.
				switch (itemId) {
				case 10:
					PlayerProfile.startLevel = 4;
					break;
				case 11:
					PlayerProfile.startLevel = 5;
					break;
				case 12:
					PlayerProfile.startLevel = 7;
					break;
				case 13:
					PlayerProfile.startLevel = 6;
					break;
				case 20:
					PlayerProfile.startLevel = 8;
					break;
				case 21:
					PlayerProfile.startLevel = 10;
					break;
				case 22:
					PlayerProfile.startLevel = 9;
					break;
				case 30:
					PlayerProfile.startLevel = 11;
					break;
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(SoundManager.click);
				dismiss();
			}
		});
	}

	private void updateContent(int currency, int price) {
		// Both icons are hidden first; a currency other than 0 or 1 leaves them hidden and keeps
		// the previous title and price.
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
}
