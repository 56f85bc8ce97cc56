/*
 * Builds a mission briefing popup under the given parent and fills it in for one level at a time.
 * The constructor creates and places every sprite, button and number label once and leaves the
 * root hidden. show(LevelConfig) then swaps textures and label text to match the chosen level, and
 * hide() only toggles visibility. Tapping the dimmed backdrop or the close touch area dismisses
 * the popup. The accept button starts the mission flow through GameManager's shared scenes and
 * GameState.mapActive.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.battle.LevelConfig;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.util.Callback;

public class MissionMenuPanel
{
	/**
	 * The whole popup is shown and hidden only by switching this container's visibility.
	 */
	public Component root = new Component();

	private SingleFrameSprite gearBg;
	private SingleFrameSprite missionMenuBg;
	private SingleFrameSprite bankIcon;
	private SingleFrameSprite introText;
	private SingleFrameSprite rewardIcon;
	private SingleFrameSprite survivalIcon;

	private ToggleButton closeButton;
	private SingleFrameSprite touchArea;
	private ToggleButton acceptButton;
	private TextLabel starText;
	private TextLabel countText;

	private LevelConfig mission;

	public MissionMenuPanel(Component parent)
	{
		parent.addChild(root);

		gearBg = new SingleFrameSprite(
				SpriteManager.textureLoader.loadTexture("gear_bg"));
		missionMenuBg = new SingleFrameSprite(
				SpriteManager.textureLoader.loadTexture("missionmenu_bg"));
		bankIcon = new SingleFrameSprite(
				SpriteManager.textureLoader.loadTexture("missionmenu_bank"));
		introText = new SingleFrameSprite(
				SpriteManager.textureLoader.loadTexture("missionmenu_intro1"));
		rewardIcon = new SingleFrameSprite(
				SpriteManager.textureLoader.loadTexture("missionmenu_reward"));
		survivalIcon = new SingleFrameSprite(
				SpriteManager.textureLoader.loadTexture("missionmenu_survival"));

		closeButton = new ToggleButton(SpriteManager.textureLoader
				.loadTexture("missionmenu_close_up"),
				SpriteManager.textureLoader
						.loadTexture("missionmenu_close_down"));
		// Created without a texture and sized to 100 by 100 below, so it acts only as a hit area.
		touchArea = new SingleFrameSprite();
		acceptButton = new ToggleButton(SpriteManager.textureLoader
				.loadTexture("missionmenu_accept_up"),
				SpriteManager.textureLoader
						.loadTexture("missionmenu_accept_down"));
		// Both labels draw from the same character set: countText shows the rewards and starText
		// the star rating.
		starText = new TextLabel("missionmenu_num_", "0123456789zgs+");
		countText = new TextLabel("missionmenu_num_", "0123456789zgs+");

		touchArea.setSize(100, 100);

		root.addChild(gearBg);
		root.addChild(missionMenuBg);
		root.addChild(bankIcon);
		root.addChild(introText);
		root.addChild(rewardIcon);
		root.addChild(survivalIcon);
		root.addChild(closeButton);
		root.addChild(acceptButton);
		root.addChild(starText);
		root.addChild(countText);
		root.addChild(touchArea);

		gearBg.setRadius(20);
		// gearBg is made touchable here with an empty listener; a second setTouchListener call
		// further down gives it the close action.
		gearBg.setTouchable(true);
		gearBg.setTint(1, 1, 1, 0.8f);
		gearBg.setPosition(427, 240);
		gearBg.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
			}
		});

		missionMenuBg.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
			}
		});
		missionMenuBg.setTouchable(true);

		acceptButton.setTouchListener(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.click);
				// The popup is hidden and mapActive is cleared before the gun check, so both
				// branches start from a closed popup with the map inactive; only the else branch
				// sets mapActive back to true.
				MissionMenuPanel.this.hide();

				GameState.mapActive = false;
				GameManager.context.buttonBar.cancelStep();

				// With no unlocked guns, a notice is shown and its callback resets the title bar's
				// selected weapon to -1; no mission starts and mapActive stays false.
				if (GunManager.getUnlockedGuns().size() <= 0)
				{
					GameManager.dialogs.noticeDialog
							.showWithCallback(SpriteManager.textureLoader.buyGunFirst,
									new Callback()
									{
										@Override
										public void call()

										{
											GameManager.menuScene.titleBar
													.setSelectedWeapon(-1);
										}
									});
				}
				else
				{
					// The menu scene's mission panel is hidden too, before the field updater step,
					// hint 91 and the ranking panel take over.
					GameManager.menuScene.missionPanel.hide();

					GameManager.context.fieldUpdater.advanceStep(9);
					GameManager.context.fieldUpdater.showHint(91);

					GameManager.menuScene.rankingPanel.show();

					GameActivity.instance.hideVideoAd();
					GameState.mapActive = true;
				}

			}
		});
		// This second listener on gearBg plays the click and closes the popup when the dimmed
		// backdrop is tapped.
		gearBg.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.click);
				MissionMenuPanel.this.hide();
			}
		});

		missionMenuBg.setScale(2, 2.3f);

		missionMenuBg.setTopLeft(176, 364);
		bankIcon.setTopLeft(191, 350);
		survivalIcon.setTopLeft(385, 356);
		rewardIcon.setTopLeft(385, 305);
		countText.setTopLeft(490, 294);
		introText.setTopLeft(191, 232);
		closeButton.setTopLeft(653, 355);
		// The 100 by 100 touch area starts at (645,350), so it reaches x 745 and covers the close
		// button placed at (653,355). closeButton gets no listener in this class, so closing from
		// that corner goes through touchArea.
		touchArea.setTopLeft(645, 350);
		acceptButton.setTopLeft(529, 104);
		starText.setTopLeft(502, 253);

		touchArea.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.click);
				MissionMenuPanel.this.hide();
			}
		});

		// Starts hidden; show must be called with a level before the popup appears.
		root.setVisible(false);
	}

	public void hide()
	{
		root.setVisible(false);
	}

	public void show(LevelConfig level)
	{
		// cancelStep runs first, then the popup is made visible and the backdrop's 0.8 alpha tint
		// is applied again.
		GameManager.context.buttonBar.cancelStep();

		root.setVisible(true);
		gearBg.setTint(1, 1, 1, 0.8f);
		mission = level;

		int cash = level.cashReward;
		int gold = level.goldReward;
		int difficulty = level.difficulty;
		boolean boss = level.isHigh;
		int mapType = level.mapType;
		int missionType = level.gameMode;

		// Example: cashReward 500 and goldReward 3 give the text "500z+3g".
		countText.setText(cash + "z+" + gold + "g");
		// isHigh takes priority, so a boss level gets one star even at difficulty 0. Difficulty 1
		// gives two stars and any other value three, so a non-boss level at difficulty 0 shows
		// "sss".
		if (difficulty == 2 || boss == true)
		{
			starText.setText("s");
		}
		else if (difficulty == 1)
		{
			starText.setText("ss");
		}
		else
		{
			starText.setText("sss");
		}

		// Map types 4 to 10 each pick an icon. Any other value falls to default and leaves
		// bankIcon with whatever texture it already had, from construction or an earlier show.
		switch (mapType)
		{
		case 8:
			bankIcon.setElement(SpriteManager.textureLoader
					.loadTexture("missionmenu_bank"));
			break;
		case 9:
			bankIcon.setElement(SpriteManager.textureLoader
					.loadTexture("missionmenu_street"));
			break;
		case 10:
			bankIcon.setElement(SpriteManager.textureLoader
					.loadTexture("missionmenu_deck"));
			break;
		case 4:
			bankIcon.setElement(SpriteManager.textureLoader
					.loadTexture("missionmenu_station"));
			break;
		case 5:
			bankIcon.setElement(SpriteManager.textureLoader
					.loadTexture("missionmenu_hypo"));
			break;
		case 6:
			bankIcon.setElement(SpriteManager.textureLoader
					.loadTexture("missionmenu_hydro"));
			break;
		case 7:
			bankIcon.setElement(SpriteManager.textureLoader
					.loadTexture("missionmenu_pub"));
			break;

		default:
			break;
		}
		// Game mode sets the mode icon and the intro text. Other modes fall to default and keep
		// the survivalIcon and introText from before.
		switch (missionType)
		{
		// Mode 1 picks its intro by map group: 4, 5 and 7 give intro1, 8 and 9 give intro2, 10
		// gives intro3, and any other map gives intro4.
		case 1:
			survivalIcon.setElement(SpriteManager.textureLoader
					.loadTexture("missionmenu_killer"));
			if (mapType == 4
					|| mapType == 7
					|| mapType == 5)
			{
				introText.setElement(SpriteManager.textureLoader
						.loadTexture("missionmenu_intro1"));
			}
			else if (mapType == 8
					|| mapType == 9)
			{
				introText.setElement(SpriteManager.textureLoader
						.loadTexture("missionmenu_intro2"));
			}
			else if (mapType == 10)
			{
				introText.setElement(SpriteManager.textureLoader
						.loadTexture("missionmenu_intro3"));
			}
			else
			{
				introText.setElement(SpriteManager.textureLoader
						.loadTexture("missionmenu_intro4"));
			}
			break;
		// Mode 2 uses intro7 whatever the map type.
		case 2:
			survivalIcon.setElement(SpriteManager.textureLoader
					.loadTexture("missionmenu_boss"));
			introText.setElement(SpriteManager.textureLoader
					.loadTexture("missionmenu_intro7"));
			break;
		// Mode 0 uses intro5 for maps 4, 5 and 7 and intro6 for every other map.
		case 0:
			survivalIcon.setElement(SpriteManager.textureLoader
					.loadTexture("missionmenu_survival"));
			if (mapType == 4
					|| mapType == 7
					|| mapType == 5)
			{
				introText.setElement(SpriteManager.textureLoader
						.loadTexture("missionmenu_intro5"));
			}
			else
			{
				introText.setElement(SpriteManager.textureLoader
						.loadTexture("missionmenu_intro6"));
			}
			break;

		default:
			break;
		}
	}
}
