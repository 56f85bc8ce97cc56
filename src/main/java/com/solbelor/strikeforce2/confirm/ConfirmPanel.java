/*
 * Builds and drives the pre-mission confirm screen: the two equipped gun slots, medal counts, item
 * counts, a gold animation and the buttons that open lists, purchase dialogs, the main menu or the
 * mission itself. The constructor only creates a hidden root; init() must run next, because it
 * creates every sprite and wires the touch listeners. show() calls refresh(), which reads
 * PlayerProfile, GunManager and GameDatabase and sets textures, visibility, alpha and positions to
 * match them. A per-update hook on root runs pulse(), which fades the left change button's alpha
 * only between startPulse() and stopPulse().
 */
package com.solbelor.strikeforce2.confirm;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.GoldAdManager;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;

import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.sound.BgmPlayer;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.gunshop.MissionScene;
import com.solbelor.strikeforce2.gunshop.ToggleButton;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.util.AppConfig;
import com.solbelor.util.Callback;

public class ConfirmPanel
{
	/**
	 * Glyph set for every TextLabel here; each character maps to the texture "confirm_num_" plus
	 * that character, so any text set on these labels must use only these characters, as the "l"
	 * and "x" prefixes plus decimal digits in refresh() do.
	 */
	private static String numberChars = "0123456789lx";
	
	/**
	 * Parallel to medalIds: index i gives the left x of medal sprite i and of its count label.
	 * Both arrays must keep seven entries, since the loops below hard-code 7.
	 */
	private static int[] medalX = { 110, 219, 313, 417, 514, 610, 704 };
	/**
	 * Each id is used twice: in the medal texture name and in the collection key 3 + id * 10, so
	 * index 0 gives id 6, texture "confirm_medal_6" and key 63.
	 */
	public static int[] medalIds = { 6, 2, 3, 4, 5, 1, 0 };
	
	public Component root;
	
	public ItemListPanel listPanel;
	
	/**
	 * The left and right sprites show slot 0 and slot 1 respectively; the sub text is a child of
	 * its text sprite and receives the gun description in refresh().
	 */
	private SingleFrameSprite changeTextLeft;
	private SingleFrameSprite changeTextRight;
	private SingleFrameSprite changeSubTextLeft;
	private SingleFrameSprite changeSubTextRight;
	
	/**
	 * Shown in place of the right slot's controls whenever GameDatabase.isRewardTwoClaimable() is
	 * false; unlockButton sits at the same left-top (338, 187) as changeButtonRight.
	 */
	private SingleFrameSprite lockNewButton;
	private SingleFrameSprite unlockButton;
	
	private SingleFrameSprite changeButtonLeft;
	private SingleFrameSprite changeButtonRight;
	
	private SingleFrameSprite addButtonLeft;
	private SingleFrameSprite addButtonRight;
	
	private TextLabel[] countLabels;
	
	private SingleFrameSprite bloodIcon;
	private SingleFrameSprite planeIcon;
	private SingleFrameSprite freeIcon;
	
	private SingleFrameSprite mainButton;
	
	/**
	 * Placed exactly over the change buttons and shown instead of them when GunManager has no
	 * selectable guns.
	 */
	private SingleFrameSprite changeDisableLeft;
	private SingleFrameSprite changeDisableRight;
	
	private SingleFrameSprite[] medalSprites;
	
	private TextLabel[] medalCountLabels;
	
	/**
	 * State for pulse(): pulseAlpha is the current alpha, pulseSpeed its change per update,
	 * pulseStep how hard alpha is pulled toward 0.7, and pulseCount the number of direction
	 * reversals so far.
	 */
	public float pulseAlpha = 1.0f;
	public float pulseSpeed;
	public float pulseStep = 0.02f;
	public boolean pulsing;
	public int pulseCount = 0;
	
	/**
	 * Sprites are all null until init() runs, so show() and refresh() must not be called before
	 * it.
	 */
	public ConfirmPanel(Component parent)
	{
		root = new Component();
		parent.addChild(root);
		root.setVisible(false);
		
		listPanel = new ItemListPanel();
	}
	
	public void init()
	{
		SingleFrameSprite gearBg = new SingleFrameSprite(TextureLoader.getTexture("gear_bg"));
		SingleFrameSprite commonBg = new SingleFrameSprite(TextureLoader.getTexture("commom_bg"));
		SingleFrameSprite profileContentBg = new SingleFrameSprite(TextureLoader.getTexture("t_profileContentBg"));
		SingleFrameSprite confirmLine = new SingleFrameSprite(TextureLoader.getTexture("confirm_line"));
		SingleFrameSprite equipmentIcon = new SingleFrameSprite(TextureLoader.getTexture("confirm_equipment"));
		
		freeIcon = new SingleFrameSprite(TextureLoader.getTexture("confirm_free"));
		bloodIcon = new SingleFrameSprite(TextureLoader.getTexture("confirm_blood"));
		planeIcon = new SingleFrameSprite(TextureLoader.getTexture("confirm_plane"));
		
		ToggleButton playButton = new ToggleButton(TextureLoader.getTexture("confirm_play_up"), TextureLoader.getTexture("confirm_play_down"));
		
		lockNewButton = new SingleFrameSprite(TextureLoader.getTexture("confirm_lock_new"));
		unlockButton = new SingleFrameSprite(TextureLoader.getTexture("confirm_unlock"));
		changeButtonLeft = new SingleFrameSprite(TextureLoader.getTexture("confirm_change"));
		changeButtonRight = new SingleFrameSprite(TextureLoader.getTexture("confirm_change"));
		addButtonLeft = new SingleFrameSprite(TextureLoader.getTexture("confirm_add"));
		addButtonRight = new SingleFrameSprite(TextureLoader.getTexture("confirm_add"));
		
		changeTextLeft = new SingleFrameSprite(TextureLoader.getTexture("confirm_change_text"));
		changeTextRight = new SingleFrameSprite(TextureLoader.getTexture("confirm_change_text"));
		
		changeSubTextLeft = new SingleFrameSprite(TextureLoader.getTexture("confirm_change_text"));
		changeSubTextRight = new SingleFrameSprite(TextureLoader.getTexture("confirm_change_text"));
		
		mainButton = new SingleFrameSprite(TextureLoader.getTexture("top_btn_main"));
		
		changeDisableLeft = new SingleFrameSprite(TextureLoader.getTexture("confirm_change_disable"));
		changeDisableRight = new SingleFrameSprite(TextureLoader.getTexture("confirm_change_disable"));
		
		medalSprites = new SingleFrameSprite[7];
		medalCountLabels = new TextLabel[7];
		countLabels = new TextLabel[2];
		
		for (int i = 0; i < 7; i++)
		{
			medalSprites[i] = new SingleFrameSprite(TextureLoader.getTexture("confirm_medal_" + medalIds[i]));
		}
		
		// One texture per glyph, shared by all nine labels built below.
		TextureRegion[] numberTextures = new TextureRegion[numberChars.length()];
		for (int i = 0; i < numberChars.length(); i++)
		{
			numberTextures[i] = TextureLoader.getTexture("confirm_num_" + numberChars.charAt(i));
		}
		
		for (int i = 0; i < 7; i++)
		{
			medalCountLabels[i] = new TextLabel(numberTextures, numberChars);
		}
		
		for (int i = 0; i < 2; i++)
		{
			countLabels[i] = new TextLabel(numberTextures, numberChars);
		}
		
		// Added as root's first child; with a touch listener that does nothing, taps on it trigger
		// no other handler.
		gearBg.setScale(20.0f);
		root.addChild(gearBg);
		root.addChild(commonBg);
		root.addChild(profileContentBg);
		root.addChild(confirmLine);
		root.addChild(equipmentIcon);
		
		// The free-gold icon is attached only when ads are enabled; GoldAnimator applies the same
		// test to its own root.
		if (!AppConfig.noAds)
		{
			root.addChild(freeIcon);
		}
		
		final GoldAnimator goldAnimator = new GoldAnimator(root);
		root.addChild(bloodIcon);
		root.addChild(planeIcon);
		root.addChild(playButton);
		
		root.addChild(changeTextLeft);
		root.addChild(changeTextRight);
		
		changeTextLeft.addChild(changeSubTextLeft);
		changeTextRight.addChild(changeSubTextRight);
		
		// The sub text's left-top is set once, here, from the text sprite's centre at this moment;
		// later moves of changeText in refresh() do not recompute it.
		changeSubTextLeft.setLeftTop(-150 + changeTextLeft.getCenterX(), -50 + changeTextLeft.getCenterY());
		changeSubTextRight.setLeftTop(-150 + changeTextRight.getCenterX(), -50 + changeTextRight.getCenterY());
		
		root.addChild(lockNewButton);
		root.addChild(unlockButton);
		root.addChild(changeButtonLeft);
		root.addChild(changeButtonRight);
		root.addChild(addButtonLeft);
		root.addChild(addButtonRight);
		root.addChild(mainButton);
		
		root.addChild(changeDisableLeft);
		root.addChild(changeDisableRight);
		
		for (int i = 0; i < 7; i++)
		{
			root.addChild(medalSprites[i]);
			root.addChild(medalCountLabels[i]);
		}
		
		for (int i = 0; i < 2; i++)
		{
			root.addChild(countLabels[i]);
		}
		
		// The item list panel is added after every other child of root.
		root.addChild(listPanel.root);
		
		commonBg.moveCenterTo(427, 240);
		profileContentBg.moveLeftTopTo(28, 453);
		goldAnimator.root.moveLeftTopTo(823, 442);
		freeIcon.moveRightTopTo(854, 480);
		for (int i = 0; i < 7; i++)
		{
			medalSprites[i].moveLeftTopTo(medalX[i], 387);
		}
		
		equipmentIcon.moveLeftTopTo(97, 439);
		
		confirmLine.moveLeftTopTo(54, 421);
		
		lockNewButton.moveCenterTo(421, 249);
		
		// The right column sits 238 units right of the left column (338 - 100); refresh() uses the
		// same offset for the gun names.
		changeButtonLeft.moveLeftTopTo(100, 187);
		changeButtonRight.moveLeftTopTo(338, 187);
		changeDisableLeft.moveLeftTopTo(100, 187);
		changeDisableRight.moveLeftTopTo(338, 187);
		
		unlockButton.moveLeftTopTo(338, 187);
		
		addButtonLeft.moveLeftTopTo(552, 187);
		addButtonRight.moveLeftTopTo(679, 187);
		
		bloodIcon.moveLeftTopTo(581, 273);
		
		planeIcon.moveLeftTopTo(693, 273);
		
		playButton.moveCenterTo(427, 50);
		
		mainButton.moveLeftTopTo(10, 80);
		
		// swallows touches so nothing behind the panel reacts
		gearBg.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
			}
		});
		gearBg.setTouchEnabled(true);
		
		mainButton.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.tMainMenuClick);
				// mapActive is cleared while this panel hides and the main menu opens, then set
				// true again once both calls return.
				GameState.mapActive = false;
				
				ConfirmPanel.this.hide();
				GameManager.menuScene.mainMenu.open();
				
				GameState.mapActive = true;
			}
		});
		
		playButton.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				// A negative slot id means nothing is equipped; only when both slots are empty is
				// the mission blocked, and the notice callback then pulses the left change button.
				if (PlayerProfile.savedSlot0 < 0 && PlayerProfile.savedSlot1 < 0)
				{
					GameManager.dialogs.noticeDialog.showWithCallback(SpriteManager.instance.equipGunFirst, new Callback()
					{
						@Override
						public void call()

						{
							ConfirmPanel.this.startPulse();
						}
					});
				}
				else
				{
					// Start sequence: stop the pulse, silence music, swap the menu scene for
					// sceneHolder, reset round state, load the level for
					// MissionScene.currentMission, then reload guns and reset and show the HUD.
					ConfirmPanel.this.stopPulse();
					BgmPlayer.pauseAll();
					
					GameManager.context.fieldUpdater.advanceStep(91);
					SoundManager.playSound(SoundManager.tBtnClick6);
					
					UiManager.getInstance().mainPanel.resetPanels();
					UiManager.getInstance().mainPanel.resetBonus();
					
					GameManager.menuScene.hide();
					GameManager.sceneHolder.show();
					
					GameManager.menuScene.mainMenu.root.setVisible(false);
					
					GameState.difficulty = 22;
					GameState.resetSpawnTimers();
					
					UiManager.getInstance().mainPanel.endRound();
					RandomOffset.offsetX = 0;
					
					SpriteManager.instance.loadLevel(MissionScene.currentMission);
					// Set after loadLevel() returns, so whatever loadLevel sets on this flag is
					// overwritten.
					SpriteManager.instance.loadComplete = false;
					GameManager.context.panelHost.reset();
					GunManager.reloadAllGuns();
					
					GameManager.context.fieldUpdater.advanceStep(9);
					
					GameManager.context.timerList.highlight();

					
					GunManager.loadCurrentGun();
					GameManager.sceneHolder.hud.renderer.reset();
					UiManager.getInstance().mainPanel.resetRound();
					GameManager.sceneHolder.hud.renderer.setActive(true);
					GameManager.sceneHolder.hud.showView();
					GameManager.sceneHolder.hud.startAsyncTurn();
					GameManager.sceneHolder.hud.renderer.setColor(1, 1, 1, 1);
					GameManager.sceneHolder.hud.renderer.resetLayout();
				}
			}
		});
		
		unlockButton.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.tBtnClick5);
				GameManager.dialogs.purchaseDialog.show(
7, 101, 50, 0);
			}
		});
		
		// Only the left button stops the pulse, since the pulse is drawn on that button alone;
		// show(0) and show(1) pass the slot the list should fill.
		changeButtonLeft.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				ConfirmPanel.this.stopPulse();
				SoundManager.playSound(SoundManager.tBtnClick5);
				ConfirmPanel.this.listPanel.show(0);
			}
		});
		
		changeButtonRight.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.tBtnClick5);
				ConfirmPanel.this.listPanel.show(1);
			}
		});
		
		addButtonLeft.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.tBtnClick5);
				GameManager.dialogs.purchaseDialog.show(
8, 101, 3, 0);
			}
		});
		
		addButtonRight.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.tBtnClick5);
				GameManager.dialogs.purchaseDialog.show(
9, 101, 4, 0);
			}
		});
		
		freeIcon.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.tBtnClick3);
				GoldAdManager.showRewardIfReady();
			}
		});
		
		// Runs every update; pulse() returns at once unless pulsing is set.
		root.addUpdatable(new Updatable()
		{
			@Override
			public void update()
			{
				pulse();
			}
		});
	}
	
	// Damped oscillation of the left change button's alpha around 0.7; stops after 8 swings.
	public void pulse()
	{
		// Trace from startPulse(): f = 0, speed becomes (0.7 - 1) * 0.02 = -0.006 and alpha 0.994;
		// speed keeps falling until alpha drops below 0.7, then rises, turning positive near the
		// low point. Each such reversal of pulseSpeed counts once, and the eighth calls
		// stopPulse().
		if (pulsing)
		{
			float f = pulseSpeed;
			pulseSpeed += (0.7f - pulseAlpha) * pulseStep;
			pulseAlpha += pulseSpeed;
			changeButtonLeft.setColor(1, 1, 1, pulseAlpha);
			if (signFlipped(f, pulseSpeed))
			{
				pulseCount += 1;
				if (pulseCount == 8)
				{
					stopPulse();
				}
			}
		}
	}
	
	/**
	 * True only for strictly opposite signs; a zero on either side counts as no flip, so the first
	 * update from speed 0 is never counted.
	 */
	public boolean signFlipped(float a, float b)
	{
		return (a > 0.0f && b < 0.0f) || (a < 0.0f && b > 0.0f);
	}
	
	/**
	 * Resets every pulse field, so calling it while already pulsing restarts the count from zero
	 * at full alpha.
	 */
	public void startPulse()
	{
		pulseCount = 0;
		pulseAlpha = 1.0f;
		pulseSpeed = 0.0f;
		pulsing = true;
	}
	
	public void stopPulse()
	{
		// Restores full alpha, since the pulse may stop anywhere in its swing.
		pulsing = false;
		changeButtonLeft.setColor(1, 1, 1, 1);
	}
	
	public void show()
	{
		// Refreshes before making root visible so the panel appears with current data.
		refresh();
		
		root.setVisible(true);
		GameState.difficulty = 21;
	}
	
	public void hide()
	{
		root.setVisible(false);
	}
	
	public void refresh()
	{
		// Slot values are gun ids, or a negative value for an empty slot.
		int equipped0 = PlayerProfile.savedSlot0;
		int equipped1 = PlayerProfile.savedSlot1;
		
		if (equipped0 < 0)
		{
			// An empty slot shows the placeholder texture centred in its column and hides the
			// description.
			changeTextLeft.setTexture(TextureLoader.getTexture("confirm_change_text"));
			changeSubTextLeft.setVisible(false);
			changeTextLeft.moveCenterTo(183, 249);
		}
		else
		{
			changeTextLeft.setTexture(GunManager.findGunById(equipped0).displayName);
			changeSubTextLeft.setVisible(true);
			changeSubTextLeft.setTexture(GunManager.findGunById(equipped0).description);
			
			// Gun ids 0 and 2 get their own name positions; all other ids share one, and the right
			// column repeats each at x + 238 (127 to 365, 123 to 361, 60 to 298).
			if (equipped0 == 0)
			{
				changeTextLeft.moveLeftTopTo(127, 272);
			}
			else if (equipped0 == 2)
			{
				changeTextLeft.moveLeftTopTo(123, 272);
			}
			else
			{
				changeTextLeft.moveLeftTopTo(60, 288);
			}
		}
		
		if (equipped1 < 0)
		{
			changeTextRight.setTexture(TextureLoader.getTexture("confirm_change_text"));
			changeSubTextRight.setVisible(false);
			changeTextRight.moveCenterTo(421, 249);
		}
		else
		{
			changeTextRight.setTexture(GunManager.findGunById(equipped1).displayName);
			changeSubTextRight.setVisible(true);
			changeSubTextRight.setTexture(GunManager.findGunById(equipped1).description);
			
			if (equipped1 == 0)
			{
				changeTextRight.moveLeftTopTo(365, 272);
			}
			else if (equipped1 == 2)
			{
				changeTextRight.moveLeftTopTo(361, 272);
			}
			else
			{
				changeTextRight.moveLeftTopTo(298, 288);
			}
		}
		
		// With an empty selectable list, both change buttons are swapped for their disabled
		// sprites.
		if (GunManager.getSelectableGuns().isEmpty())
		{
			changeButtonLeft.setVisible(false);
			changeButtonRight.setVisible(false);
			changeDisableLeft.setVisible(true);
			changeDisableRight.setVisible(true);
		}
		else
		{
			changeButtonLeft.setVisible(true);
			changeButtonRight.setVisible(true);
			changeDisableLeft.setVisible(false);
			changeDisableRight.setVisible(false);
		}
		
		// This block runs after the one above and overrides it: when the reward is not claimable,
		// the right change button and its disabled sprite are hidden again, whatever the previous
		// block set.
		if (GameDatabase.isRewardTwoClaimable())
		{
			lockNewButton.setVisible(false);
			unlockButton.setVisible(false);
			changeTextRight.setVisible(true);
		}
		else
		{
			changeButtonRight.setVisible(false);
			changeDisableRight.setVisible(false);
			lockNewButton.setVisible(true);
			unlockButton.setVisible(true);
			changeTextRight.setVisible(false);
		}
		
		for (int i = 0; i < 7; i++)
		{
			// A medal with a zero count is dimmed to alpha 0.2, but its label still shows the
			// zero.
			int num = GameDatabase.getCollectionCount(3 + medalIds[i] * 10);
			medalCountLabels[i].setText("l" + num);
			if (num == 0)
			{
				medalSprites[i].setColor(1, 1, 1, 0.2f);
			}
			else
			{
				medalSprites[i].setColor(1, 1, 1, 1);
			}
			medalCountLabels[i].moveLeftTopTo(medalX[i], 341);
		}
		
		int bloodNumber = PlayerProfile.bloodBoxNum;
		int planeNumber = PlayerProfile.callNum;
		
		// An empty blood count dims its icon to 0.5 while an empty plane count uses 0.2; the
		// labels are recentred after each text change, at (591, 200) and (703, 200).
		if (bloodNumber == 0)
		{
			bloodIcon.setColor(1, 1, 1, 0.5f);
		}
		else
		{
			bloodIcon.setColor(1, 1, 1, 1);
		}
		
		countLabels[0].setText("x" + bloodNumber);
		
		if (planeNumber == 0)
		{
			planeIcon.setColor(1, 1, 1, 0.2f);
		}
		else
		{
			planeIcon.setColor(1, 1, 1, 1);
		}
		
		countLabels[1].setText("x" + planeNumber);
		
		countLabels[0].moveCenterTo(591, 200);
		countLabels[1].moveCenterTo(703, 200);
	}
	
	/**
	 * Cycles goldIcon through eleven textures, "confirm_gold_0" to "confirm_gold_10", from an
	 * updatable on its own root.
	 */
	class GoldAnimator
	{
		public Component root;
		private TextureRegion[] goldFrames;
		private SingleFrameSprite goldIcon;
		private int frame = 0;
		
		public GoldAnimator(Component parent)
		{
			root = new Component();
			
			// root is attached to the parent only when ads are enabled, matching freeIcon.
			if (!AppConfig.noAds)
			{
				parent.addChild(root);
			}
			
			goldFrames = new TextureRegion[11];
			
			for (int i = 0; i < 11; i++)
			{
				goldFrames[i] = TextureLoader.getTexture("confirm_gold_" + i);
			}
			
			goldIcon = new SingleFrameSprite(goldFrames[0]);
			root.addChild(goldIcon);
			
			root.addUpdatable(new Updatable()
			{
				@Override
				public void update()
				{
					// frame runs 1 to 21 and wraps to 0 on reaching 22, so frame / 2 spans 0 to
					// 10, the last valid index; the limit 21 must stay 2 * 11 - 1 if the frame
					// count changes.
					frame += 1;
					
					if (frame > 21)
					{
						frame = 0;
					}
					
					// each gold frame is shown for two updates
					int curFrame = frame / 2;
					goldIcon.setTexture(goldFrames[curFrame]);
				}
			});
		}
	}
}
