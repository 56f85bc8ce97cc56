/*
 * Builds one row of the achievement list from a type and an index, and tracks whether its reward
 * is locked, ready or claimed. The constructor picks the symbol and title textures by type, places
 * every sprite on a fixed row at y 422, and wires the button so a touch claims the reward.
 * updateState reads the current PlayerProfile stats to move the row from state 1 to state 2 and
 * redraw the button. A claim in state 2 moves the row to state 3 and saves the profile. The static
 * title counters are shared by every instance, so resetCounters has to run before each new set of
 * rows is built.
 */
package com.solbelor.strikeforce2.profilemenu;

import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.control.Switchable;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.h.gun.GunManager;

public class AchievementItem extends Switchable {

	// type == 1 for kills, type == 0 for headshots, type == 2 for weapon unlocks
	private int type;
	private int index;
	public int state;

	private SingleFrameSprite symbolSprite;
	private SingleFrameSprite titleSprite;
	private TextLabel rewardText;
	private TextLabel buttonText;
	private SingleFrameSprite buttonBg;
	private SingleFrameSprite unlockedSprite;

	/**
	 * Shared by all rows: each constructor of a type uses the current value as its title number
	 * and then increments it, so the first three kill rows get titles 0, 1 and 2.
	 */
	private static int killCounter;
	private static int headShotCounter;
	private static int unlockCounter;

	/**
	 * Without this reset, a second batch of rows keeps counting from the first batch, and type 2
	 * rows would index past the end of unlockIconNames.
	 */
	public static void resetCounters() {
		killCounter = 0;
		headShotCounter = 0;
		unlockCounter = 0;
	}

	public AchievementItem(int type, int index) {
		this.type = type;
		this.index = index;
		// A true flag starts the row as claimed (3); otherwise it starts at 1, and the updateState
		// call at the end of the constructor may raise it to 2.
		if (PlayerProfile.unlockedWeapons[this.index]) {
			state = 3;
		} else {
			state = 1;
		}

		if (this.type == 1) {
			symbolSprite = new SingleFrameSprite(
					TextureLoader.load("t_achiSymbol_" + this.index));
			titleSprite = new SingleFrameSprite(
					TextureLoader.load("t_achieve_Kill_" + killCounter));
			killCounter++;
		} else if (this.type == 0) {
			symbolSprite = new SingleFrameSprite(
					TextureLoader.load("t_achiSymbol_" + this.index));
			titleSprite = new SingleFrameSprite(
					TextureLoader.load("t_achieve_HeadShot_" + headShotCounter));
			headShotCounter++;
		} else if (this.type == 2) {
			symbolSprite = new SingleFrameSprite(
					TextureLoader.load("t_achiSymbol_" + this.index));
			// The title follows the order in which rows are created, not the index, so at most 14
			// type 2 rows can exist between resets.
			titleSprite = new SingleFrameSprite(
					TextureLoader.load(unlockIconNames[unlockCounter]));
			unlockedSprite = new SingleFrameSprite(
					TextureLoader.load("t_achiUnLocked"));
			unlockCounter++;
		}

		// Each glyph set covers only the characters it will ever be given: digits plus "c" for the
		// reward, and digits plus "%" for the button.
		rewardText = new TextLabel(TextureLoader.load("t_achiRewardNum", 12),
				"0123456789gc");
		buttonText = new TextLabel(TextureLoader.load("t_achi_btn", 11),
				"0123456789%");
		buttonBg = new SingleFrameSprite(TextureLoader.load("t_achiBtnBg"));

		addChild(symbolSprite);
		addChild(titleSprite);
		addChild(rewardText);
		// Only type 2 rows create unlockedSprite, so it is added only for them.
		if (this.type == 2) {
			addChild(unlockedSprite);
		}
		addChild(buttonBg);
		addChild(buttonText);

		if (this.type != 2) {
			symbolSprite.setCenter(77, 422);
			titleSprite.setCenter(162 + titleSprite.getWidth() / 2, 422);
			buttonBg.setCenter(708, 422);
			buttonText.setCenter(688, 422);
		} else {
			// Unlock rows right-align the symbol to x 150 and put the unlocked mark 19 px past the
			// title's right edge plus a third of its own width.
			symbolSprite.setCenter(150 - symbolSprite.getWidth() / 2, 422);
			titleSprite.setCenter(162 + titleSprite.getWidth() / 2, 422);
			buttonBg.setCenter(708, 422);
			unlockedSprite.setCenter(titleSprite.getRight() + 19
					+ unlockedSprite.getWidth() / 3, 422);
			buttonText.setCenter(688, 422);
		}

		rewardText.setCenter(545, 419);
		// For example, a coin price of 500 shows as "500c".
		rewardText.setText(GameData.coinPrices[this.index] + "c");

		// Only state 2 reacts to a touch. The claim flag is saved before the cash is added and the
		// profile saved, and then updateState hides the button.
		buttonBg.setTouchListener(new TouchListener() {
			@Override
			public void onTouch(float x, float y) {
				if (2 == state) {
					SoundManager.playSound(SoundManager.missionSuccess);
					state = 3;
					PlayerProfile.unlockedWeapons[index] = true;
					GameDatabase.saveSettings();
					PlayerProfile.addCash(GameData.coinPrices[index]);
					GameDatabase.saveProfile();
					updateState();
				}
			}
		});
		updateState();
	}

	/**
	 * From state 1, reaching the threshold sets state 2 and recurses once, which lands in the
	 * state 2 branch. State 3 is final and hides the button.
	 */
	public void updateState() {
		// state : 1 for show %, 2 for reward ready, 3 for reward claimed
		if (state == 1) {
			buttonText.setVisible(true);
			buttonBg.setVisible(true);
			buttonBg.setElement(TextureLoader.load("t_achiBtnBg"));
			switch (type) {
			case 0:
				// Headshot rows have indexes 5 to 7, so index - 5 reads entries 0 to 2. Integer
				// percent: 30 of 50 gives 30*100/50 = "60%".
				if (PlayerProfile.headShots >= GameData.gemRewards[index - 5]) {
					state = 2;
					updateState();
				} else {
					buttonText
							.setText(PlayerProfile.headShots
									* 100
									/ GameData.gemRewards[index - 5]
									+ "%");
				}
				break;
			case 1:
				// Kill rows have indexes 0 to 4 and read coinRewards directly, so 120 kills of 200
				// shows "60%".
				if (PlayerProfile.killedEnemies >= GameData.coinRewards[index]) {
					state = 2;
					updateState();
				} else {
					buttonText.setText(PlayerProfile.killedEnemies * 100
							/ GameData.coinRewards[index] + "%");
				}
				break;
			case 2:
				// Row indexes 8 to 21 map to gun ids 0 to 13, with 9 and 10 exchanged, so row 17
				// checks gun 10. An unlock is all or nothing, so the text stays "0%" until the gun
				// is unlocked.
				int realIndex = index - 3 - 5;
				// gun ids 9 and 10 are swapped relative to the achievement order
				if (realIndex == 10) {
					realIndex = 9;
				} else if (realIndex == 9) {
					realIndex = 10;
				}
				if (GunManager.findGunById(realIndex).unlocked) {
					state = 2;
					unlockedSprite.setVisible(true);
					updateState();
				} else {
					unlockedSprite.setVisible(false);
					buttonText.setText("0%");
				}
				break;
			default:
				break;
			}
		} else if (state == 2) {
			// The ready state hides the percentage and swaps in the reward texture. The button
			// stays visible so it can still be touched.
			buttonText.setVisible(false);
			buttonBg.setVisible(true);
			buttonBg.setElement(TextureLoader.load("t_achiRewardBtn"));
		} else if (state == 3) {
			buttonText.setVisible(false);
			buttonBg.setVisible(false);
		}
	}

	private static final String[] unlockIconNames = new String[] { "t_achiM92F",
			"t_achiMP5", "t_achiDE", "t_achiUMP", "t_achiM4", "t_achiM16",
			"t_achiRIFLE", "t_achiM249", "t_achiAK47", "t_achiAUG",
			"t_achiPSG", "t_achiM82A1", "t_achiM32", "t_achiAA1" };

	/**
	 * The body is empty, so enabling or switching a row has no effect on it.
	 */
	@Override
	public void setEnabled(boolean value) {
	}

	public void setSwitchedOn(boolean switchedOn) {
		setEnabled(switchedOn);
	}
}

