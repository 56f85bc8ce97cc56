/*
 * Builds a menu top bar under a new child of the given scene. The bar holds a background, a main
 * button, weapon and upgrade tabs, an experience bar, name, ammo, cash and gem labels, two sized
 * touch areas and a reward tip. Touches on these change global GameState fields, show or hide the
 * video ad, and drive a three-value screen state kept in currentState and previousState. setState
 * applies a state through the applyState methods and refreshUpgradeBar, and loadStateView first
 * loads shop sprites when the weapon textures are not yet loaded. refreshHud copies profile values
 * into the labels and experience bar, and the reward tip's updater runs a periodic spring bounce.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.GoldAdManager;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profilemenu.UnlockManager;
import com.solbelor.strikeforce2.gunshop.widget.TriStateButton;
import com.solbelor.strikeforce2.gunshop.widget.TwoStateButton;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.Releasable;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.h.gun.GunManager;

public class TopBar
{
	public TwoStateButton mainButton;
	public TriStateButton weaponBar;
	public TriStateButton upgradeBar;
	public SingleFrameSprite expBar;
	public TextLabel gemText, cashText, nameText;
	public TextLabel ammoText;
	public SingleFrameSprite background;
	public SingleFrameSprite rewardTip;

	public Component _scene;
	public SingleFrameSprite _weaponTouchArea;
	public SingleFrameSprite _shopTouchArea;

	public TopBar(Component scene)
	{
		_scene = scene.createChild();

		// Order matters: views are created, then attached, then positioned, and refreshHud needs
		// the labels and reward tip to exist already.
		initViews();
		addViews();
		layoutViews();
		bindListeners();
		refreshHud();
		bindRewardListener();
	}

	private void initViews()
	{
		background = new SingleFrameSprite(SpriteManager.instance.getFrame("top_bg"));

		mainButton = new TwoStateButton(SpriteManager.instance.getFrame("top_btn_main"),
				SpriteManager.instance.getFrame("top_btn_main_p"));

		// The weapon tab uses the same frame for its first and third states, unlike the upgrade
		// tab, which has a separate disabled frame.
		weaponBar = new TriStateButton(SpriteManager.instance
				.getFrame("top_bar_weapon"), SpriteManager.instance
				.getFrame("top_bar_weapon_pressed"), SpriteManager.instance
				.getFrame("top_bar_weapon"));

		upgradeBar = new TriStateButton(SpriteManager.instance
				.getFrame("top_bar_upgrade"), SpriteManager.instance
				.getFrame("top_bar_upgrade_pressed"), SpriteManager.instance
				.getFrame("top_bar_upgrade_disable"));
		expBar = new SingleFrameSprite(
				SpriteManager.instance.getFrame("top_exp_bar"));

		// Each label's region count equals the length of its character set: 27 for a space plus 26
		// capitals, 10 for the digits, and 11 for digits plus a minus sign.
		nameText = new TextLabel(SpriteManager.instance.getRegions("t_profileName", 27),
				" ABCDEFGHIJKLMNOPQRSTUVWXYZ");

		ammoText = new TextLabel(SpriteManager.instance.getRegions("wepon_left", 10),
				"0123456789");

		gemText = new TextLabel(SpriteManager.instance.getRegions("top_bar", 11),
				"0123456789-");

		cashText = new TextLabel(SpriteManager.instance.getRegions("top_bar", 11),
				"0123456789-");

		// Both touch areas are one small frame stretched with setSize into a hit zone over part of
		// the bar.
		_weaponTouchArea = new SingleFrameSprite(
				SpriteManager.instance.getFrame("transparent_dot"));
		_weaponTouchArea.setSize(110, 35);

		_shopTouchArea = new SingleFrameSprite(
				SpriteManager.instance.getFrame("transparent_dot"));
		_shopTouchArea.setSize(82, 27);

		rewardTip = new SingleFrameSprite(
				SpriteManager.instance.getFrame("newRewardTip"));

		mainButton.setPressEffect(true);
		weaponBar.setPressEffect(true);
		upgradeBar.setPressEffect(true);
	}

	private void addViews()
	{
		_scene.addChild(background);

		_scene.addChild(weaponBar);
		_scene.addChild(upgradeBar);
		_scene.addChild(mainButton);
		_scene.addChild(expBar);
		_scene.addChild(_weaponTouchArea);
		_scene.addChild(_shopTouchArea);
		_scene.addChild(nameText);
		_scene.addChild(ammoText);
		_scene.addChild(cashText);
		_scene.addChild(gemText);
		
		// The reward tip is a child of the background sprite, not of the bar node, and layoutViews
		// moves it to the same point again.
		background.addChild(rewardTip);
		rewardTip.moveTo(753, 389);

	}

	private void layoutViews()
	{
		background.setTopLeft(0, 480);
		mainButton.setTopLeft(14, 473);
		weaponBar.setTopLeft(278, 468);
		upgradeBar.setTopLeft(459, 468);

		expBar.setTopLeft(638 + 11, 437);

		_weaponTouchArea.setTopLeft(630, 480);

		_shopTouchArea.setTopLeft(99, 480);
		nameText.setTextScale(0.65f);
		nameText.moveCenterTo(652, 455);
		// refreshHud later replaces this text and shortens long names.
		nameText.setText(PlayerProfile.prefix);
		ammoText.setAlign(2);
		ammoText.moveCenterTo(831f, 414f);

		cashText.setAlign(1);
		cashText.setTopLeft(117 + 12, 447 + 12);

		gemText.setAlign(1);
		gemText.setTopLeft(117 + 12, 430 + 12);
		
		rewardTip.moveTo(753, 389);




	}

	private void bindRewardListener()
	{
		// Each update of the tip sprite runs animateRewardTip, which drives both the idle
		// countdown and the bounce.
		rewardTip.setUpdater(new Updatable()
		{
			
			@Override
			public void update()
			{
				animateRewardTip();
				
			}
		});
	
	}

	private void bindListeners()
	{
		// Shows the video ad, blocks touches on the menu root, swaps the tutorial for a refreshed
		// mission panel, then lets enterStateOne switch to state 1 if not already there.
		mainButton.setOnTouch(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				GameState.mapActive = false;
				GameState.difficulty = 1;
				GameActivity.instance.showVideoAd();

				GameManager.menuScene.root.setTouchable(false);
				SoundManager.playSound(SoundManager.tMainMenuClick);
				GameManager.menuScene.tutorialPanel.hide();
				GameManager.menuScene.missionPanel.refreshSlots();
				GameManager.menuScene.missionPanel.show();

				enterStateOne();
			}
		});

		weaponBar.setOnTouch(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				// The ad dismissal, difficulty and ad hiding run before the guard below, so they
				// happen even when the touch is then ignored.
				GoldAdManager.onAdDismissed();
				GameState.difficulty = 2;

				GameActivity.instance.hideVideoAd();

				// A tab that is already active or highlighted ignores further touches, so repeated
				// taps do not replay the switch.
				if (weaponBar.active || weaponBar.hovered)
				{
					return;
				}

				GameState.mapActive = false;
				GameManager.menuScene.root.setTouchable(false);
				SoundManager.playSound(SoundManager.tMainMenuClick);

				weaponBar.hoverOn();
				upgradeBar.hoverOff();

				// The upgrade tab stays usable only for an unlocked current gun; otherwise it is
				// shown disabled.
				if (GunManager.currentGun.unlocked)
				{
					upgradeBar.activeOff();
				} else
				{
					upgradeBar.disable();
				}

				// With -1 no particular gun is selected; setSelectedWeapon switches to state 2
				// unless already there.
				setSelectedWeapon(-1);

			}
		});

		upgradeBar.setOnTouch(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				GameState.difficulty = 2;

				GameActivity.instance.hideVideoAd();

				if (upgradeBar.active || upgradeBar.hovered)
				{
					return;
				}

				GameManager.menuScene.root.setTouchable(false);
				SoundManager.playSound(SoundManager.tMainMenuClick);
				upgradeBar.hoverOn();
				weaponBar.hoverOff();
				// enterStateThree does nothing when upgradeEnabled is false, although the tab
				// highlights have already been swapped above.
				enterStateThree();

			}
		});

		_weaponTouchArea.setOnTouch(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				GameState.mapActive = false;
				GameState.difficulty = 101;

				GameActivity.instance.hideVideoAd();

				SoundManager.playSound(SoundManager.tMainMenuClick);

				// Opens the shop panel with a fade instead of changing currentState.
				playUpgradeFade();

			}

		});
		_shopTouchArea.setOnTouch(new TouchListener()
		{

			@Override
			public void onTouch(float x, float y)
			{
				GameState.difficulty = 4;

				GameActivity.instance.hideVideoAd();

				SoundManager.playSound(SoundManager.tMainMenuClick);
				GameManager.menuScene.menuNode.setVisible(false);
				GameManager.menuScene.profilePanel.root.setVisible(true);

				GameManager.menuScene.profilePanel.showShop(null, 2);
				PlayerProfile.startLevel = 3;
			}

		});
	}

	public void refreshHud()
	{
		int lastExp = GameState.calcExpFormula();
		int nextExp = GameState.calcExpToNextLevel();

		// Names longer than eight characters show their first seven: a ten-letter name shows seven
		// letters, while an eight-letter name is shown in full.
		if (PlayerProfile.prefix.length() > 8)
		{
			nameText.setText(PlayerProfile.prefix.substring(0, 7));
		} else
		{
			nameText.setText(PlayerProfile.prefix);
		}

		// The fill is progress within the current level: with lastExp 100, nextExp 300 and
		// experience 150 the clip width is 50 / 200 = 0.25.
		expBar.setClip(0, 0, (PlayerProfile.experience - lastExp)
				/ (1.0f * (nextExp - lastExp)), 1.0f);
		ammoText.setText("" + PlayerProfile.weaponLevel);

		cashText.setText("" + PlayerProfile.cash);
		gemText.setText("" + PlayerProfile.gold);
		
		//check unlock
		if(UnlockManager.hasClaimableUnlock())
		{
			showRewardTip();
		}
		else
		{
			hideRewardTip();
		}

	}

	public void resetUpgradeBar()
	{
		// Clearing hovered lets the upgrade tab accept touches again, since its listener ignores
		// them while hovered.
		upgradeBar.hovered = false;

		if (GunManager.currentGun.unlocked)
		{
			upgradeBar.activeOff();

		} else
		{

			upgradeBar.disable();

		}

	}

	public void highlightUpgradeBar()
	{
		// For a locked gun both tab highlights are left unchanged.
		if (GunManager.currentGun.unlocked)
		{
			upgradeBar.hoverOn();
			weaponBar.hoverOff();
		}
	}

	public void loadStateView(final int state)
	{
		// 0: weapon textures not loaded, 2: loading, 1: loaded
		switch (weaponLoadState)
		{
		// On the first request the timer list is shown, shop sprite groups are queued and loaded,
		// and the callback applies the state requested here and marks the weapons loaded.
		case 0:
			GameManager.context.timerList.highlight();
			SpriteManager.instance.enqueueShopGroups();

			// The value is set to 2 before loading starts, so requests made while loading hit the
			// default branch and are dropped; only the first requested state is applied.
			weaponLoadState = 2;
			SpriteManager.instance.startLoading(new Releasable()
			{

				@Override
				public void release()
				{
					DebugLog.logDefault("finish load Weapon ");
					GameManager.menuScene.updateAll();
					setState(state);
					weaponLoadState = 1;

					GameManager.context.timerList.hide();

				}
			});
			break;
		case 1:
			setState(state);
			break;
		default:
			break;
		}

	}
	
	public void refreshUpgradeBar()
	{
		// Closes the panels of the state being left: previousState names it, and currentState,
		// already set by setState, picks the exit. Leaving 2 for 3 hides the gallery with an
		// animation, while leaving 2 or 3 for 1 hides the gun display. previousState only moves
		// forward in enterAnimationState.
		switch (previousState)
		{
		case 1:
			GameManager.menuScene.missionPanel.fadeOut();
			GameManager.menuScene.weaponList.hideLeftPanel();
			break;

		case 2:
			if (currentState == 1)
			{
				GameManager.menuScene.weaponPanel.hideGunDisplay();
			} else
			{
				GameManager.menuScene.leftPanel.hideGalleryAnimated();
			}

			break;

		case 3:
			if (currentState == 1)
			{
				GameManager.menuScene.weaponPanel.hideGunDisplay();
			} else
			{
				GameManager.menuScene.rightPanel.playShopExit();
			}

			break;
		}
	}



	/**
	 * Spring constants for the tip bounce: stiffness pulls the scale toward 1, and damping halves
	 * the carried speed on each update.
	 */
	public float bounceStiffness = 0.08f;
	public float bounceDamping = 0.5f;

	/**
	 * Change of the tip's scale per update while bouncing.
	 */
	public float bounceSpeed;

	/**
	 * Current scale of the reward tip during a bounce.
	 */
	public float bounceOffset;
	public boolean bouncing;
	/**
	 * Counts idle updates between bounces.
	 */
	public int bounceFrame;
	
	public void showRewardTip()
	{
		// The bounce countdown restarts only when the tip was hidden, so repeated refreshHud calls
		// do not reset a running animation.
		if(rewardTip.isVisible() == false)
		{
			rewardTip.setVisible(true);
			bouncing = false;
			bounceFrame = 0;
		}
		
		
	}
	public void hideRewardTip()
	{
		rewardTip.setVisible(false);
	}
	public void animateRewardTip()
	{
		// A bounce starts with speed 0.4 and scale 1. The first update gives speed 0.2 and scale
		// 1.2; the second gives 0.1 + (1 - 1.2) × 0.08 = 0.084 and scale 1.284, and then the
		// spring pulls the scale back toward 1.
		if(bouncing)
		{
			// damped spring towards a scale of 1
			bounceSpeed = bounceSpeed * bounceDamping + (1 - bounceOffset) * bounceStiffness;
			bounceOffset += bounceSpeed;
			// The bounce ends once the scale is within 0.1 of 1 and the speed is below 0.1; the
			// last computed scale is still applied, and the idle count restarts.
			if(Math.abs(bounceOffset-1f) < 0.1f && Math.abs(bounceSpeed) < 0.1f)
			{
				bouncing = false;
				bounceFrame = 0;
			}
			
			rewardTip.setScale(bounceOffset);
		}
		else
		{
			bounceFrame++;
			// The count must exceed 200, so a bounce begins on the 201st idle update.
			if(bounceFrame > 200)
			{
				bounceFrame = 0;
				bouncing = true;
				bounceSpeed = 0.4f;
				bounceOffset = 1;
			}
		}
	}

	
	
	public void enterStateOne()
	{
		DebugLog.logDefault("state before click1 " + currentState);
		// Re-entering state 1 from state 1 does nothing, not even the click sound.
		if (currentState != 1)
		{
			SoundManager.playSound(SoundManager.tMainMenuClick);

			setState(1);

			GameManager.context.fieldUpdater.advanceStep(7);
		}

	}

	public int selectedWeapon;

	public void setSelectedWeapon(int gunId)
	{
		// The id is stored even when the state does not change.
		selectedWeapon = gunId;

		DebugLog.logDefault("state before click2 " + currentState);
		showRootMenu();
		if (currentState != 2)
		{
			// currentState becomes 2 before loadStateView runs, so a second call skips this block
			// even while loading is still in progress.
			currentState = 2;

			SoundManager.playSound(SoundManager.tMainMenuClick);

			loadStateView(2);

			GameManager.menuScene.weaponList.node.setVisible(true);
			GameManager.context.fieldUpdater.advanceStep(1);
			GameManager.context.fieldUpdater.showHint(2);
		}

	}

	/**
	 * Unhides the menu node and the panel roots used by states 2 and 3; their content is arranged
	 * by setState and enterAnimationState.
	 */
	public void showRootMenu()
	{
		DebugLog.logDefault("show root ");
		GameManager.menuScene.menuNode.setVisible(true);

		GameManager.menuScene.leftPanel.rootNode.setVisible(true);
		GameManager.menuScene.rightPanel.screen.setVisible(true);

		GameManager.menuScene.weaponPanel.rootNode.setVisible(true);
		GameManager.menuScene.weaponList.panelRoot.setVisible(true);

	}

	// 1: main menu, 2: weapon list, 3: upgrade
	public int currentState = 1;
	public int previousState = 1;

	/**
	 * Read and set only by loadStateView, whose comment gives the values.
	 */
	public int weaponLoadState = 0;

	public void enterStateThree()
	{
		DebugLog.logDefault("state before click3 " + currentState);
		showRootMenu();
		// upgradeEnabled comes from checkUpgradeAvailable and is false for a locked current gun.
		if (upgradeEnabled)
		{
			if (currentState != 3)
			{
				currentState = 3;

				SoundManager.playSound(SoundManager.tMainMenuClick);

				loadStateView(3);

				GameManager.context.fieldUpdater.advanceStep(31);

			}
		}
	}

	public void playUpgradeFade()
	{

		// The shop scene becomes visible but untouchable and fades from alpha 0 to 1; only the
		// action's end callback makes it touchable and sets mapActive back to true.
		GameManager.menuScene.shopPanel.scene.setVisible(true);

		GameManager.menuScene.shopPanel.switchTab(1, 2);
		GameManager.menuScene.shopPanel.scene.setTouchable(false);
		GameManager.menuScene.menuNode.setVisible(false);

		ActionPool.getInstance().playColor(GameManager.menuScene.shopPanel.scene,
				new int[] { 10 },
				new float[][] { { 1, 1, 1, 0 }, { 1, 1, 1, 1 } });
		GameManager.menuScene.shopPanel.scene.setOnActionEnd(new Recyclable()
		{

			@Override
			public void recycle()
			{
				GameManager.menuScene.shopPanel.scene.setTouchable(true);
				GameState.mapActive = true;
			}
		});
	}

	/**
	 * Starts true, so upgrades work before checkUpgradeAvailable is first called.
	 */
	public boolean upgradeEnabled = true;

	/**
	 * Forces state 3 when upgrades are enabled, skipping setState if already there; the tab
	 * highlight still depends on the gun being unlocked.
	 */
	public void refreshUpgradeState()
	{
		if (upgradeEnabled)
		{
			highlightUpgradeBar();
			if (currentState != 3)
			{
				setState(3);
			}
		}
	}



	public void checkUpgradeAvailable()
	{
		DebugLog.logDefault("check upgrade>> " + GunManager.currentGun.name);
		// resetUpgradeBar runs first, so the tab's look matches the new gun before the flag is
		// updated.
		resetUpgradeBar();
		if (GunManager.currentGun.unlocked)
		{
			DebugLog.logDefault("can upgrade");
			upgradeEnabled = true;
		} else
		{
			DebugLog.logDefault("cant  upgrade");
			upgradeEnabled = false;
		}
	}

	/**
	 * Plays the entry for currentState and then records it as previousState, which
	 * refreshUpgradeBar reads on the next change. Coming from 2 or 3, the gallery or right panel
	 * appears instantly or animated; otherwise the panel opens and the weapon list panel is shown.
	 */
	public void enterAnimationState()
	{
		DebugLog.logDefault("enter Animation state " + currentState
				+ " previousState " + previousState);
		switch (currentState)
		{
		case 1:

			GameManager.menuScene.missionPanel.show();
			GameManager.menuScene.missionPanel.fadeIn();

			previousState = currentState;
			GameManager.menuScene.setPanelState(1);
			break;

		case 2:

			// Resets the menu node to opaque white, undoing any tint or fade left on it.
			GameManager.menuScene.menuNode.setColor(1, 1, 1, 1);

			GameManager.menuScene.weaponList.node.setVisible(true);
			GameManager.menuScene.weaponList.updateTabs(2);

			GameManager.menuScene.leftPanel.rootNode.setVisible(true);

			GameManager.menuScene.weaponPanel.rootNode.setVisible(true);

			GameManager.menuScene.leftPanel.resetPanelPosition();

			if (previousState == 3
					|| previousState == 2)
			{
				DebugLog.logDefault("enter Animation 2");
				GameManager.menuScene.leftPanel.showGalleryInstant();

			} else
			{
				GameManager.menuScene.leftPanel.open();
				GameManager.menuScene.weaponList.showPanel();

				DebugLog.logDefault("enter Animation 1");

			}

			GameManager.menuScene.setPanelState(2);
			previousState = currentState;

			break;

		case 3:

			GameManager.menuScene.menuNode.setColor(1, 1, 1, 1);
			GameManager.menuScene.weaponList.node.setVisible(true);
			GameManager.menuScene.weaponList.updateTabs(3);
			GameManager.menuScene.rightPanel.screen.setVisible(true);

			GameManager.menuScene.weaponPanel.rootNode.setVisible(true);

			if (previousState == 3
					|| previousState == 2)
			{
				DebugLog.logDefault("enter Animation 4");

				GameManager.menuScene.rightPanel.showAnimated();
			} else
			{
				GameManager.menuScene.rightPanel.show();
				GameManager.menuScene.weaponList.showPanel();


				DebugLog.logDefault("enter Animation 3");

			}

			GameManager.menuScene.setPanelState(3);
			previousState = currentState;
			break;
		}

	}

	public void resetState()
	{
		boolean upgradable = GunManager.currentGun.unlocked;

		// The title bar is reset only when the last animated state was not 1.
		if (previousState != 1)
		{
			GameManager.menuScene.titleBar
					.setState(1);
		}

	}

	public void setState(int state)
	{
		// currentState is set before the switch so the apply methods and refreshUpgradeBar see the
		// new state; values other than 1 to 3 only set the field.
		currentState = state;
		switch (currentState)
		{

		case 1:

			applyStateOne();

			break;
		case 2:

			applyStateTwo();

			break;
		case 3:
			applyStateThree();

			break;

		}

	}

	public void applyStateOne()
	{
		GameState.mapActive = false;

		refreshUpgradeBar();

	}

	/**
	 * Refreshes damage, effects and gallery position for the current gun, highlights the weapon
	 * tab and resets the upgrade tab before closing the previous state's panels.
	 */
	public void applyStateTwo()
	{
		GameState.mapActive = false;

		GameManager.menuScene.weaponPanel.updateDamageLabel();
		GameManager.menuScene.weaponPanel.refreshEffects();
		GameManager.menuScene.leftPanel.gallery.scrollToIndex(GunManager.currentGun.id, 0);
		GameManager.menuScene.leftPanel.refreshLocks();
		GameManager.menuScene.leftPanel.refreshSelected();

		weaponBar.hoverOn();

		resetUpgradeBar();

		refreshUpgradeBar();

	}

	/**
	 * Reloads the right panel and refreshes only the effects before closing the previous state's
	 * panels.
	 */
	public void applyStateThree()
	{

		GameState.mapActive = false;
		GameManager.menuScene.rightPanel.reload();

		GameManager.menuScene.weaponPanel.refreshEffectsOnly();


		refreshUpgradeBar();

	}

}
