/*
 * Confirms a purchase (or, for type 10, a sale) before any currency is spent. A caller passes an
 * item type, a currency code, a price and an item index to showItem. showItem stores them, fills
 * in the title, price and icon through refreshContent, and shows the dialog. Pressing OK then runs
 * purchase against the same stored fields, so both always act on the values from the latest
 * showItem call. Purchases read and change the static PlayerProfile balances and refresh menu
 * panels reached through GameManager.
 */
package com.solbelor.strikeforce2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.game.GameManager;

import com.solbelor.strikeforce2.collection.CollectionConfig;
import com.solbelor.strikeforce2.collection.CollectionScreen;
import com.solbelor.strikeforce2.collection.CollectionSlotGroup;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.h.gun.GunManager;

public class ConfirmBuyDialog extends Dialog {
	private Context context;

	private TextView titleText;
	private TextView priceText;
	private ImageView cashIcon;
	private ImageView goldIcon;

	private Button okButton;
	private Button cancelButton;
	/**
	 * Currency code: 100 means cash for types 1 and 2, and any other value means gold; the other
	 * types ignore it and fix their currency themselves.
	 */
	private int currency;
	private int amount;

	/**
	 * Selects the branch in both refreshContent and purchase; values 1 to 10 are handled, and any
	 * other value hides both icons, leaves the old title and price on screen, and makes OK only
	 * dismiss.
	 */
	private int itemType;
	/**
	 * Its meaning depends on the type: it is passed to addReward for type 3, picks the refresh
	 * target (0 or 1) for type 7, and is a collection id for type 10.
	 */
	private int itemIndex;

	public ConfirmBuyDialog(Context context) {
		super(context, R.style.customized_dialog);
		this.context = context;
		setContentView(R.layout.confirmbuy_dialog);
		initViews();
	}

	/**
	 * The fields must be set before refreshContent reads them, and show comes last so the dialog
	 * appears with the new content.
	 */
	public void showItem(int itemType, int currency, int amount, int itemIndex) {
		this.itemType = itemType;
		this.currency = currency;
		this.amount = amount;
		this.itemIndex = itemIndex;
		refreshContent();
		super.show();
	}

	/**
	 * Overload of Dialog.show that takes the item arguments; the inherited no-argument show would
	 * display whatever content was set last.
	 */
	public void show(int itemType, int currency, int amount, int itemIndex) {
		showItem(itemType, currency, amount, itemIndex);
	}

	private void refreshContent() {
		// Both icons are hidden first so only the one chosen below is visible, even when the
		// dialog is reused with a different currency.
		cashIcon.setVisibility(View.GONE);
		goldIcon.setVisibility(View.GONE);
		switch (itemType) {
		case 1:
			titleText.setText(context.getText(R.string.buy_gun));
			// For guns the figure shown comes from GunManager.currentGun rather than amount: hp
			// for cash, armor for gold.
			if (currency == 100) {
				priceText.setText(""
						+ GunManager.currentGun.hp);
				cashIcon.setVisibility(View.VISIBLE);
			} else {
				priceText.setText(""
						+ GunManager.currentGun.armor);
				goldIcon.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			titleText.setText(context.getText(R.string.buy_accessory));
			if (currency == 100) {
				priceText.setText("" + amount);
				cashIcon.setVisibility(View.VISIBLE);
			} else {
				priceText.setText("" + amount);
				goldIcon.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			// Type 3 always shows the gold icon, matching the gold-only check in purchase.
			titleText.setText(context.getText(R.string.buy_accessory));
			priceText.setText("" + amount);
			goldIcon.setVisibility(View.VISIBLE);
			break;
		case 4:
			titleText.setText(context.getText(R.string.buy_card));
			priceText.setText("" + amount);
			goldIcon.setVisibility(View.VISIBLE);
			break;
		case 5:
			titleText.setText(context.getText(R.string.buy_card));
			priceText.setText("" + amount);
			goldIcon.setVisibility(View.VISIBLE);
			break;
		case 6:
			titleText.setText(context.getText(R.string.buy_card));
			priceText.setText("" + amount);
			cashIcon.setVisibility(View.VISIBLE);
			break;

		case 7:
			titleText.setText(context.getText(R.string.unlock_second_gun));
			priceText.setText("" + amount);
			goldIcon.setVisibility(View.VISIBLE);
			break;

		case 8:
			titleText.setText(context.getText(R.string.buy_blood_box));
			priceText.setText("" + amount);
			goldIcon.setVisibility(View.VISIBLE);
			break;

		case 9:
			titleText.setText(context.getText(R.string.buy_call));
			priceText.setText("" + amount);
			goldIcon.setVisibility(View.VISIBLE);
			break;

		case 10:
			titleText.setText(context.getText(R.string.sell_medal));
			priceText.setText("" + amount);
			cashIcon.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title);
		priceText = (TextView) findViewById(R.id.price);
		cashIcon = (ImageView) findViewById(R.id.cash);
		goldIcon = (ImageView) findViewById(R.id.gold);

		okButton = (Button) findViewById(R.id.btnOk);
		cancelButton = (Button) findViewById(R.id.btnCancel);

		// The stored action runs before dismiss, so any shortfall dialog it opens appears while
		// this one is still up.
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(SoundManager.click);
				purchase();
				dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While step 2 of fieldUpdater is active, Cancel is ignored, so the player can
				// leave only through OK, whose type-1 path advances step 2.
				if(GameManager.context.fieldUpdater.isActiveStep(2)) {
					return;
				}
				SoundManager.playSound(SoundManager.click);
				dismiss();
			}
		});
	}

	private void purchase() {
		switch (itemType) {
		case 1:
			// For guns the payment itself is delegated to the left panel's cash or gold purchase;
			// this method makes no balance check on this path.
			if (currency == 100) {
				GameManager.menuScene.leftPanel.purchaseWithCash();
			} else {
				GameManager.menuScene.leftPanel.purchaseWithGold();
			}
			// Step 2 is advanced and hint 3 shown whichever currency was used, and the profile is
			// saved afterwards.
			GameManager.context.fieldUpdater.advanceStep(2);
			GameManager.context.fieldUpdater.showHint(3);
			try {
				GameDatabase.saveProfile();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 2:
			if (currency == 100) {
				GameManager.menuScene.rightPanel.purchaseWithCoins();
			} else {
				GameManager.menuScene.rightPanel.purchaseWithCredits();
			}
			GameManager.context.fieldUpdater.advanceStep(6);
			GameManager.context.fieldUpdater.showHint(7);
			GameDatabase.saveProfile();
			break;
		case 3:
			// Gold is compared with amount before it is deducted; on failure the shortfall dialog
			// gets currency 1, the price and id 3.
			if (PlayerProfile.gold >= amount) {
				PlayerProfile.addGold(-amount);
				GameManager.menuScene.profilePanel.addReward(itemIndex);
				GameManager.menuScene.profilePanel.refreshCounters();
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(1, amount, 3);
			}
			break;
		case 4:
			// Types 4 to 6 charge fixed prices (500 gold, 5 gold, 2500 cash) whatever amount was
			// displayed, and each success increments one profile counter and uses settings slot 1,
			// 2 or 3.
			if (PlayerProfile.gold >= 500) {
				PlayerProfile.rewardCount++;
				PlayerProfile.addGold(-500);
				GameManager.menuScene.settingsPanel.useSlot(1);
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(1, 500, 30);
			}
			break;
		case 5:
			if (PlayerProfile.gold >= 5) {
				PlayerProfile.skillPoints++;
				PlayerProfile.addGold(-5);
				GameManager.menuScene.settingsPanel.useSlot(2);
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(1, 5, 30);
			}
			break;
		case 6:
			if (PlayerProfile.cash >= 2500) {
				PlayerProfile.ammoCount++;
				PlayerProfile.addCash(-2500);
				GameManager.menuScene.settingsPanel.useSlot(3);
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(0, 2500, 30);
			}
			break;
		case 7:
			// Costs a fixed 50 gold; itemIndex 0 refreshes the ranking panel and 1 refreshes the
			// status bar and the equipped list. Other indexes are still charged but refresh
			// nothing, and on failure they show no message.
			if (PlayerProfile.gold >= 50) {
				PlayerProfile.addGold(-50);
				GameManager.menuScene.titleBar.refreshHud();
				GameDatabase.markRewardTwo();
				if (itemIndex == 0) {
					GameManager.menuScene.rankingPanel.refresh();
				} else if (itemIndex == 1) {
					GameManager.menuScene.statusBar.refreshSlots();
					GameManager.menuScene.rightPanel.refreshEquipped();
				}
			} else {
				if (itemIndex == 0) {
					GameManager.dialogs.resultDialog.showNoMoney(1, 50, 20);
				} else if (itemIndex == 1) {
					GameManager.dialogs.resultDialog.showNoMoney(1, 50, 12);
				}
			}
			break;
		case 8:
			if (PlayerProfile.gold >= 3) {
				// The profile is saved after the counter is incremented and before the 3 gold is
				// deducted.
				PlayerProfile.bloodBoxNum++;
				GameDatabase.saveProfile();
				PlayerProfile.addGold(-3);
				GameManager.menuScene.rankingPanel.refresh();
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(1, 3, 21);
			}
			break;

		case 9:
			if (PlayerProfile.gold >= 4) {
				PlayerProfile.callNum++;
				GameDatabase.saveProfile();
				PlayerProfile.addGold(-4);
				GameManager.menuScene.rankingPanel.refresh();
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(1, 4, 22);
			}
			break;
		case 10:
			// A sale removes one copy, credits the cash reward from CollectionConfig and refreshes
			// that copy's slot; ten ids share a slot, so itemIndex 23 gives slot 2.
			GameDatabase.removeCollection(itemIndex);
			PlayerProfile.addCash(CollectionConfig.getReward(itemIndex));
			int slotIndex = itemIndex / 10;

			CollectionSlotGroup.slots[slotIndex].refresh();
			GameManager.menuScene.shopPanel.rewardPanel.refreshCells();


			// update sell/check button

			if (GameDatabase.getCollectionCount(itemIndex) < 1) {
				// Once the last copy has been sold, the sell button is swapped for the check
				// button.
				CollectionScreen.sellButton.setVisible(false);
				CollectionScreen.checkButton.setVisible(true);
			}

			break;
		}
	}
}
