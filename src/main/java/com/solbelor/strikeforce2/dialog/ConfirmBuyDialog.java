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
	private int currency;
	private int amount;

	private int itemType;
	private int itemIndex;

	public ConfirmBuyDialog(Context context) {
		super(context, R.style.customized_dialog);
		this.context = context;
		setContentView(R.layout.confirmbuy_dialog);
		initViews();
	}

	public void showItem(int itemType, int currency, int amount, int itemIndex) {
		this.itemType = itemType;
		this.currency = currency;
		this.amount = amount;
		this.itemIndex = itemIndex;
		refreshContent();
		super.show();
	}

	public void show(int itemType, int currency, int amount, int itemIndex) {
		showItem(itemType, currency, amount, itemIndex);
	}

	private void refreshContent() {
		cashIcon.setVisibility(View.GONE);
		goldIcon.setVisibility(View.GONE);
		switch (itemType) {
		case 1:
			titleText.setText(context.getText(R.string.buy_gun));
			if (currency == 100) {
				priceText.setText(""
						+ GunManager.currentGun.cashPrice);
				cashIcon.setVisibility(View.VISIBLE);
			} else {
				priceText.setText(""
						+ GunManager.currentGun.goldPrice);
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
				if(AttackEffects.missions.isDone(2)) {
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
			if (currency == 100) {
				InGameLogic.gunShop.buyWithCash();
			} else {
				InGameLogic.gunShop.buyWithGold();
			}
			AttackEffects.missions.complete(2);
			AttackEffects.missions.progress(3);
			try {
				InGameLogic.saver.save();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 2:
			if (currency == 100) {
				InGameLogic.accessoryShop.buyWithCash();
			} else {
				InGameLogic.accessoryShop.buyWithGold();
			}
			AttackEffects.missions.complete(6);
			AttackEffects.missions.progress(7);
			InGameLogic.saver.save();
			break;
		case 3:
			if (PlayerProfile.gold >= amount) {
				PlayerProfile.addGold(-amount);
				InGameLogic.itemManager.addItem(itemIndex);
				InGameLogic.itemManager.refresh();
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(1, amount, 3);
			}
			break;
		case 4:
			if (PlayerProfile.gold >= 500) {
				PlayerProfile.rewardCount++;
				PlayerProfile.addGold(-500);
				InGameLogic.Inventory.grantItem(1);
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(1, 500, 30);
			}
			break;
		case 5:
			if (PlayerProfile.gold >= 5) {
				PlayerProfile.skillPoints++;
				PlayerProfile.addGold(-5);
				InGameLogic.Inventory.grantItem(2);
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(1, 5, 30);
			}
			break;
		case 6:
			if (PlayerProfile.cash >= 2500) {
				PlayerProfile.ammoCount++;
				PlayerProfile.addCash(-2500);
				InGameLogic.Inventory.grantItem(3);
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(0, 2500, 30);
			}
			break;
		case 7:
			if (PlayerProfile.gold >= 50) {
				PlayerProfile.addGold(-50);
				GameDatabase.markRewardTwo();
				if (itemIndex == 0) {
					InGameLogic.healthPack.use();
				} else if (itemIndex == 1) {
					InGameLogic.armorPack.unlock();
					InGameLogic.armorPack.refresh();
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
				PlayerProfile.bloodBoxNum++;
				GameDatabase.saveProfile();
				PlayerProfile.addGold(-3);
				InGameLogic.healthPack.use();
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(1, 3, 21);
			}
			break;

		case 9:
			if (PlayerProfile.gold >= 4) {
				PlayerProfile.callNum++;
				GameDatabase.saveProfile();
				PlayerProfile.addGold(-4);
				InGameLogic.healthPack.use();
			} else {
				GameManager.dialogs.resultDialog.showNoMoney(1, 4, 22);
			}
			break;
		case 10:
			GameDatabase.removeCollection(itemIndex);
			PlayerProfile.addCash(CollectionConfig.getReward(itemIndex));
			int slotIndex = itemIndex / 10;

			CollectionSlotGroup.slots[slotIndex].refresh();
			InGameLogic.collectionScreen.sellButton.refresh();

			// update sell/check button

			if (GameDatabase.getCollectionCount(itemIndex) < 1) {
				CollectionScreen.sellButton.setEnabled(false);
				CollectionScreen.checkButton.setEnabled(true);
			}

			break;
		}
	}
}
