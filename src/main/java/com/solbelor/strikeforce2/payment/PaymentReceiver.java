/*
 * Credits an in-game purchase once the payment library reports success, then reports it to
 * analytics. onPaySuccess passes the payment's quantity as a product index. handlePurchaseSuccess
 * maps that index to an amount and price from GameData, scales the amount by the product's rate
 * from the PaymentManager singleton, and adds it as gold or cash to the static PlayerProfile. It
 * then saves the profile, refreshes the mission panel, and logs purchase, source, purchase-count,
 * spend and first-buy events to Flurry and Apsalar.
 */
package com.solbelor.strikeforce2.payment;

import android.content.Context;

import com.apsalar.sdk.Apsalar;
import com.solbelor.pay.FelpayReceiver;
import com.solbelor.pay.PayInfo;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.R;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.util.MessageUtils;
import com.flurry.android.FlurryAgent;

/**
 * Receives payment results through the FelpayReceiver callbacks; only the success callback is
 * overridden here.
 */
public class PaymentReceiver extends FelpayReceiver
{

	@Override
	public void onPaySuccess(Context context, PayInfo payment)
	{
		// The quantity field is used as a product index into GameData and PaymentManager.products,
		// not as a count of items.
		handlePurchaseSuccess(context, payment.quantity);
	}

	private void handlePurchaseSuccess(Context context, int payType)
	{
		// Initialises the singleton first, because its products array is read below for the rate
		// and promotion values.
		if (!PaymentManager.isPaymentReady)
		{
			PaymentManager.getInstance().init(context);
		}

		int amount;
		float rate;
		boolean isGold;
		// indices 0-3 are gold products, 4 and above are cash products
		if (payType <= 3)
		{
			// For example, payType 2 reads cashAmounts[2] and cashPrices[2], and payType 5 reads
			// premiumAmounts[1] and premiumPrices[1]. A negative index, or one past an array's
			// length, throws ArrayIndexOutOfBoundsException.
			amount = GameData.cashAmounts[payType];
			rate = GameData.cashPrices[payType];
			isGold = true;
		}
		else
		{
			amount = GameData.premiumAmounts[payType - 4];
			rate = GameData.premiumPrices[payType - 4];
			isGold = false;
		}
		float rateFactor = PaymentManager.getInstance().products[payType].rate;
		// The cast truncates toward zero. For example, an amount of 3 with a rate of 1.5 gives
		// 4.5, which becomes 4.
		int realAmount = (int) (amount * rateFactor);

		// A negative rate factor would give a negative credit, so the result is clamped to 0.
		if (realAmount < 0)
		{
			realAmount = 0;
		}
		// With no GameActivity instance, the database is opened and the profile loaded before
		// crediting. Otherwise the profile already in memory is credited directly.
		if (GameActivity.instance == null)
		{
			GameDatabase.open(context);
			PlayerProfile.initProfile();

			if (isGold)
			{
				PlayerProfile.addGold(realAmount);
			}
			else
			{
				PlayerProfile.addCash(realAmount);
			}
		}
		else
		{
			if (isGold)
			{
				PlayerProfile.addGold(realAmount);
			}
			else
			{
				PlayerProfile.addCash(realAmount);
			}
		}

		// If updateBoard throws, the save, the slot refresh and the message are all skipped. The
		// exception is only printed, and the analytics below still run.
		try
		{
			GameManager.menuScene.missionPanel.updateBoard();

			GameDatabase.saveProfile();

			GameManager.menuScene.missionPanel.refreshSlots();
			MessageUtils.show(context, R.string.purchase_success);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// bi
		String str1 = "BANK SUCCESS GOOGLE: ";
		// Each index from 0 to 5 appends a tag and logs two Apsalar events. Any other index
		// appends nothing here.
		switch (payType)
		{
			case 0:
				str1 += "G 1.99$  ";
				Apsalar.event("CompleteBuy", "type", "gold", "promotion", PaymentManager.getInstance().products[payType].promotion
						+ "", "revenue", "1.99$");
				Apsalar.event("CompleteBuy_Gold_1.99$");
				break;
			case 1:
				str1 += "G 9.99$  ";
				Apsalar.event("CompleteBuy", "type", "gold", "promotion", PaymentManager.getInstance().products[payType].promotion
						+ "", "revenue", "9.99$");
				Apsalar.event("CompleteBuy_Gold_9.99$");
				break;
			case 2:
				str1 += "G 19.99$  ";
				Apsalar.event("CompleteBuy", "type", "gold", "promotion", PaymentManager.getInstance().products[payType].promotion
						+ "", "revenue", "19.99$");
				Apsalar.event("CompleteBuy_Gold_19.99$");
				break;
			case 3:
				str1 += "G 49.99$  ";
				Apsalar.event("CompleteBuy", "type", "gold", "promotion", PaymentManager.getInstance().products[payType].promotion
						+ "", "revenue", "49.99$");
				Apsalar.event("CompleteBuy_Gold_49.99$");
				break;
			case 4:
				str1 += "C 7.99$  ";
				Apsalar.event("CompleteBuy", "type", "cash", "promotion", PaymentManager.getInstance().products[payType].promotion
						+ "", "revenue", "7.99$");
				Apsalar.event("CompleteBuy_Cash_7.99$");
				break;
			case 5:
				str1 += "C 29.99$  ";
				Apsalar.event("CompleteBuy", "type", "cash", "promotion", PaymentManager.getInstance().products[payType].promotion
						+ "", "revenue", "29.99$");
				Apsalar.event("CompleteBuy_Cash_29.99$");
				break;

		}
		// For example, index 0 yields "BANK SUCCESS GOOGLE: G 1.99$  " followed by the product's
		// promotion value.
		str1 += "" + PaymentManager.getInstance().products[payType].promotion;
		FlurryAgent.logEvent(str1);

		// Only bankSource values 1 to 13 log a source event. bankSource is neither set nor reset
		// in this method.
		switch (PlayerProfile.bankSource)
		{
			case 1:
				FlurryAgent.logEvent("BANK FROM: MISSION_SHOP");
				Apsalar.event("BankFrom", "from", "MISSION_SHOP");
				break;
			case 2:
				FlurryAgent.logEvent("BANK FROM: MISSION_GOLD");
				Apsalar.event("BankFrom", "from", "MISSION_GOLD");
				break;
			case 3:
				FlurryAgent.logEvent("BANK FROM: WEAPON_GOLD");
				Apsalar.event("BankFrom", "from", "WEAPON_GOLD");
				break;
			case 4:
				FlurryAgent.logEvent("BANK FROM: WEAPON_BUY_GUN");
				Apsalar.event("BankFrom", "from", "WEAPON_BUY_GUN");
				break;
			case 5:
				FlurryAgent.logEvent("BANK FROM: WEAPON_UPGRADE");
				Apsalar.event("BankFrom", "from", "WEAPON_UPGRADE");
				break;
			case 6:
				FlurryAgent.logEvent("BANK FROM: WEAPON_BUY_AMMO");
				Apsalar.event("BankFrom", "from", "WEAPON_BUY_AMMO");
				break;
			case 7:
				FlurryAgent.logEvent("BANK FROM: WEAPON_UNLOCK_SECOND_BOX");
				Apsalar.event("BankFrom", "from", "WEAPON_UNLOCK_SECOND_BOX");
				break;
			case 8:
				FlurryAgent.logEvent("BANK FROM: PREPARE_UNLOCK_SECOND_BOX");
				Apsalar.event("BankFrom", "from", "PREPARE_UNLOCK_SECOND_BOX");
				break;
			case 9:
				FlurryAgent.logEvent("BANK FROM: PREPARE_BUY_AIR");
				Apsalar.event("BankFrom", "from", "PREPARE_BUY_AIR");
				break;
			case 10:
				FlurryAgent.logEvent("BANK FROM: PREPARE_BUY_BLOOD");
				Apsalar.event("BankFrom", "from", "PREPARE_BUY_BLOOD");
				break;
			case 11:
				FlurryAgent.logEvent("BANK FROM: TREASURE_BUY_CARD");
				Apsalar.event("BankFrom", "from", "TREASURE_BUY_CARD");
				break;
			case 12:
				FlurryAgent.logEvent("BANK FROM: OVERMENU_SHOP_SUCCESS");
				Apsalar.event("BankFrom", "from", "OVERMENU_SHOP_SUCCESS");
				break;
			case 13:
				FlurryAgent.logEvent("BANK FROM: OVERMENU_SHOP_FAILURE");
				Apsalar.event("BankFrom", "from", "OVERMENU_SHOP_FAILURE");
				break;
		}
		// The count is incremented before the checks below, so a profile's first purchase logs
		// time 1 and its second logs the value-user event.
		PlayerProfile.purchaseCount++;

		if (PlayerProfile.purchaseCount == 2)
		{
			FlurryAgent.logEvent("BANK SUCCESS VALUE USER");
			Apsalar.event("BANK SUCCESS VALUE USER");
		}
		switch (PlayerProfile.purchaseCount)
		{
			case 0:
				FlurryAgent.logEvent("BANK SUCCESS BUY TIME: 0");
				Apsalar.event("BankBuyTimes", "time", "0");
				break;
			case 1:

				FlurryAgent.logEvent("BANK SUCCESS BUY TIME: 1");
				Apsalar.event("BankBuyTimes", "time", "1");
				break;
			case 2:

				FlurryAgent.logEvent("BANK SUCCESS BUY TIME: 2");
				Apsalar.event("BankBuyTimes", "time", "2");
				break;
			case 3:

				FlurryAgent.logEvent("BANK SUCCESS BUY TIME: 3");
				Apsalar.event("BankBuyTimes", "time", "3");
				break;
			case 4:

				FlurryAgent.logEvent("BANK SUCCESS BUY TIME: 4");
				Apsalar.event("BankBuyTimes", "time", "4");
				break;
			case 5:

				FlurryAgent.logEvent("BANK SUCCESS BUY TIME: 5");
				Apsalar.event("BankBuyTimes", "time", "5");
				break;
			// Any count above 5 lands here, as would a negative count.
			default:

				FlurryAgent.logEvent("BANK SUCCESS BUY TIME: >5");
				Apsalar.event("BankBuyTimes", "time", ">5");
				break;
		}

		// Adds the price rounded to the nearest whole unit. A price of 1.99 becomes 2.49 and
		// truncates to 2. Once the total reaches 45, the VIP events fire on every later purchase
		// as well.
		PlayerProfile.totalSpent += (int) (rate + 0.5f);
		if (PlayerProfile.totalSpent >= 45)
		{
			FlurryAgent.logEvent("BANK SUCCESS VIP USER");
			FlurryAgent.logEvent("BANK SUCCESS COST: $" + PlayerProfile.totalSpent);
			Apsalar.event("BANK SUCCESS VIP USER");
			Apsalar.event("BANK SUCCESS COSTcost", PlayerProfile.totalSpent + "");
		}

		// bi unlock achievement
		if (!PlayerProfile.isBuyer)
		{
			// The flag is saved at once, so this block runs only once per saved profile. The save
			// also runs when the earlier save was skipped.
			PlayerProfile.isBuyer = true;
			GameDatabase.saveProfile();

			// Achievements are unlocked here only when GameState.difficulty equals 4.
			if (GameState.difficulty == 4)
			{
				GameDatabase.unlockAchievements();
			}
			// Records the weapon level at the time of the first purchase.
			FlurryAgent.logEvent("BANK SUCCESS FIRST PURCHASE: Lv." + PlayerProfile.weaponLevel);
			FlurryAgent.logEvent("BANK SUCCESS INDEPENDENCE");
			Apsalar.event("FirstBuy", "level", PlayerProfile.weaponLevel + "");
		}

	}

}
