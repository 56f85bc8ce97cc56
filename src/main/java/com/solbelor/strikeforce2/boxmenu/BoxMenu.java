/*
 * Drives the treasure box menu: three box slots, each with a card that opens an info popup and an
 * open button that spends a profile counter, plus two overlay animations for a collection reward
 * and a gun unlock. init must run before anything else, since it builds every sprite, places it
 * under scene and attaches all touch handlers. Opening a box turns touch off on the menu until
 * finishOpening runs. closeMenu and the go button both leave for other panels of
 * GameManager.menuScene and set GameState fields on the way. Each overlay chains ActionPool
 * animations through completion listeners and ends in goToMenu, which lands on the shop panel.
 */
package com.solbelor.strikeforce2.boxmenu;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.collection.CollectionSlotGroup;
import com.solbelor.strikeforce2.h.gun.GunManager;

public class BoxMenu
{
	/**
	 * Slot 1 is the right-hand column (cardRight, openButton1, slot1Card near x 760) and slot 3
	 * the left. State 1 lets the open button act, state 2 blocks closeMenu, and state 3 is
	 * finished off by finishOpening.
	 */
	private BoxMenuPanel slot1;
	private BoxMenuPanel slot2;
	private BoxMenuPanel slot3;

	/**
	 * Root for every sprite of this menu; it is added to the parent in the constructor, so hiding
	 * it hides the whole menu.
	 */
	public Component scene = new Component();

	private Component parentScene;
	private SingleFrameSprite frameBg;

	private SingleFrameSprite menuBackground;

	private SingleFrameSprite menuTitle;
	private SingleFrameSprite mainButton;
	private SingleFrameSprite goButton;

	private SingleFrameSprite slot1Card;
	private SingleFrameSprite slot2Card;
	private SingleFrameSprite slot3Card;

	private SingleFrameSprite openButton1;
	private SingleFrameSprite openButton2;
	private SingleFrameSprite openButton3;

	private SingleFrameSprite cardRight;
	private SingleFrameSprite cardCenter;
	private SingleFrameSprite cardLeft;

	private TextLabel slot1CountText;
	private TextLabel slot2CountText;
	private TextLabel slot3CountText;

	private TextLabel coinText;
	private TextLabel gemText;

	/**
	 * Which panel startSelectedMode leads to: 1, 2 or 3. show only overwrites it with a nonzero
	 * mode, and the initial 0 matches no branch.
	 */
	private int selectedMode;

	private TreasureBoxPopup treasurePopup;

	/**
	 * Overlay for the collection reward animation; layoutSprites hides it until
	 * playCollectionReward runs.
	 */
	private Component boxScene;
	private SingleFrameSprite gearGlow;
	private SingleFrameSprite wheel;
	private SingleFrameSprite medalIcon;
	private SingleFrameSprite bookIcon;
	private SingleFrameSprite jewelIcon;
	private SingleFrameSprite stoneIcon;
	private StarBurstEffect particles;
	/**
	 * Set when the collected pieces meet in the middle. finishCollection reads and clears it, so
	 * goToMenu runs once per reward.
	 */
	private boolean collectDone = false;
	private TextLabel levelNumber;

	/**
	 * Overlay for the gun unlock animation, shown by playGunUnlock.
	 */
	private Component unlockScene;
	private SingleFrameSprite unlockIcon;
	private SingleFrameSprite devUnlockIcon;
	/**
	 * Set once the two icons meet. finishUnlock's listener needs it before it hides the overlay
	 * and calls goToMenu.
	 */
	private boolean unlockDone = false;

	private RewardPanel notice;

	/**
	 * Stored by playCollectionReward and handed to onPageScrolled of the shop's reward panel in
	 * goToMenu.
	 */
	private int itemId = 0;

	/**
	 * Only attaches scene to the parent; sprites, handlers and popups come later from init.
	 */
	public BoxMenu(Component parent)
	{
		parent.addChild(scene);
		parentScene = parent;
	}

	public void init()
	{
		scene.reset();

		// createSprites must run before layoutSprites and the two bind methods, because they all
		// read the sprite fields it fills.
		createSprites();
		layoutSprites();
		bindCardButtons();
		bindButtonActions();

		// The popup is attached to the parent component rather than to scene, and it starts
		// hidden.
		treasurePopup = new TreasureBoxPopup();
		treasurePopup.init(parentScene);
		treasurePopup.root.setVisible(false);

		notice = new RewardPanel(scene);
		notice.init();
		// Set last, so it only becomes true once every part above has been built.
		loaded = true;
	}

	public boolean loaded = false;


	private void createSprites()
	{
		// bg
		frameBg = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("gear_bg"));
		menuBackground = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuBg"));

		// top
		menuTitle = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuTitle"));
		mainButton = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("top_btn_main"));

		// cards
		cardRight = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuCardUp"));
		cardCenter = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuCardUp"));
		cardLeft = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuCardUp"));
		openButton1 = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuOpenBtnUp"));
		openButton2 = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuOpenBtnUp"));
		openButton3 = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuOpenBtnUp"));
		// BoxMenuPanel takes the slot index 1 to 3, the same index used by showPanel, useSlot and
		// resetOpenButton.
		slot1 = new BoxMenuPanel(1);
		slot2 = new BoxMenuPanel(2);
		slot3 = new BoxMenuPanel(3);
		// texts
		coinText = new TextLabel(
				SpriteManager.TextureLoader.getRegions("top_bar", 11), "0123456789-");
		gemText = new TextLabel(
				SpriteManager.TextureLoader.getRegions("top_bar", 11), "0123456789-");
		slot1CountText = new TextLabel(
				SpriteManager.TextureLoader.getRegions("t_bonusBox_num", 11),
				"0123456789x");
		slot2CountText = new TextLabel(
				SpriteManager.TextureLoader.getRegions("t_bonusBox_num", 11),
				"0123456789x");
		slot3CountText = new TextLabel(
				SpriteManager.TextureLoader.getRegions("t_bonusBox_num", 11),
				"0123456789x");

		goButton = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuGoUp"));

		slot1Card = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuCard1"));
		slot2Card = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuCard2"));
		slot3Card = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenuCard3"));

		boxScene = new Component();
		unlockScene = new Component();

		// Uses the same texture as frameBg at the same scale of 20, but at partial alpha. It stays
		// hidden until an overlay plays.
		gearGlow = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("gear_bg"));
		gearGlow.setScale(20.0F);
		gearGlow.setColor(1f, 1f, 1f, 0.7f);

		// Empty sprites; playCollectionReward gives them the regions of the chosen box.
		medalIcon = new SingleFrameSprite();
		bookIcon = new SingleFrameSprite();
		jewelIcon = new SingleFrameSprite();
		stoneIcon = new SingleFrameSprite();

		// Its element is the gun icon set in playGunUnlock.
		unlockIcon = new SingleFrameSprite();
		devUnlockIcon = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("dev_unlock"));

		// Builds one region per character of "0123456789lm" from the dev_num_ prefix, so index i
		// of the array matches character i of the string given to the label.
		TextureRegion[] regions = new TextureRegion[12];
		for (int i = 0; i < 12; i++)
		{
			regions[i] = SpriteManager.TextureLoader.getRegion("dev_num_"
					+ "0123456789lm".charAt(i));
		}
		levelNumber = new TextLabel(regions, "0123456789lm");

		wheel = new SingleFrameSprite(
				SpriteManager.TextureLoader.getRegion("t_boxMenu_Wheel_yellow"));
	}

	private void layoutSprites()
	{
		scene.addChild(frameBg);

		// Centered at (427, 240), the same point the overlays use for the medal, the wheel and the
		// particle bursts.
		frameBg.setPosition(427.0F, 240.0F);
		frameBg.setScale(20.0F);

		scene.addChild(slot1.root);
		scene.addChild(slot2.root);
		scene.addChild(slot3.root);

		scene.addChild(menuBackground);
		scene.addChild(mainButton);

		scene.addChild(cardRight);
		scene.addChild(cardCenter);
		scene.addChild(cardLeft);

		scene.addChild(openButton1);
		scene.addChild(openButton2);
		scene.addChild(openButton3);

		scene.addChild(menuTitle);

		scene.addChild(coinText);
		scene.addChild(gemText);
		scene.addChild(slot1CountText);
		scene.addChild(slot2CountText);
		scene.addChild(slot3CountText);

		scene.addChild(goButton);

		scene.addChild(slot1Card);
		scene.addChild(slot2Card);
		scene.addChild(slot3Card);

		scene.addChild(gearGlow);

		scene.addChild(boxScene);
		scene.addChild(unlockScene);

		boxScene.addChild(wheel);
		boxScene.addChild(medalIcon);
		boxScene.addChild(bookIcon);
		boxScene.addChild(jewelIcon);
		boxScene.addChild(stoneIcon);
		boxScene.addChild(levelNumber);

		unlockScene.addChild(unlockIcon);
		unlockScene.addChild(devUnlockIcon);

		particles = new StarBurstEffect(scene);

		// x falls from slot 1 to slot 3, so slot 1 sits on the right, matching cardRight and
		// openButton1 below.
		slot1.root.setPosition(571f, 366f);
		slot2.root.setPosition(323f, 366f);
		slot3.root.setPosition(73f, 366f);

		menuBackground.setCornerPosition(0, 0);

		menuTitle.setPosition(286, 474);
		mainButton.setPosition(37, 415);

		cardRight.setPosition(568f, 70f);
		cardCenter.setPosition(294f, 70f);
		cardLeft.setPosition(23f, 70f);

		openButton1.setPosition(622f, 70f);
		openButton2.setPosition(348f, 70f);
		openButton3.setPosition(75f, 70f);

		coinText.setCenterPosition(306 + 2, 384 + 9);
		gemText.setCenterPosition(177, 384 + 9);

		slot1CountText.setCenterPosition(655 + 3, 391);
		slot2CountText.setCenterPosition(563, 391);
		slot3CountText.setPosition(462, 391);

		goButton.setPosition(730, 420);

		slot1Card.setPosition(760, 60);
		slot2Card.setPosition(485, 60);
		slot3Card.setPosition(212, 60);

		// The start positions of unlockIcon and devUnlockIcon set here are overwritten by the
		// moves in playGunUnlock.
		devUnlockIcon.setCenterPosition(447, 289);

		medalIcon.setCenterPosition(427, 240);
		levelNumber.setCenterPosition(470, 220);
		unlockIcon.setCenterPosition(427, 220);

		wheel.setCenterPosition(427, 240);

		// Both overlays, the glow and the level label start hidden; the play methods turn them on.
		boxScene.setVisible(false);
		unlockScene.setVisible(false);
		gearGlow.setVisible(false);
		levelNumber.setVisible(false);
	}

	/**
	 * Plays the collection overlay for box treasureBox: book, jewel and stone fly to the centre,
	 * then the medal pops in. count chooses the path. Under 2 it uses a short two-segment flight
	 * and a fixed label of l1; otherwise it uses a longer flight and a label that steps from count
	 * - 1 to count.
	 */
	public void playCollectionReward(final int treasureBox)
	{
		// orderB is indexed by treasureBox, so treasureBox must be within its bounds.
		itemId = CollectionSlotGroup.orderB[treasureBox];
		// The key is treasureBox * 10 + 3; for example, box 2 reads entry 23.
		final int count = GameDatabase.getCollectionCount(treasureBox * 10 + 3);

		boxScene.setColor(1f, 1f, 1f, 1f);
		boxScene.setVisible(true);

		gearGlow.setVisible(true);
		gearGlow.setColor(1f, 1f, 1f, 0.8f);

		// The wheel stays hidden during the flight and appears when the pieces meet.
		wheel.setVisible(false);

		// Example: count 4 takes the else branch, shows l3 during the flight and l4 once the
		// label's hold ends. count 9 ends on lm instead of l9.
		if (count < 2)
		{
			boxScene.setVisible(true);

			medalIcon.setVisible(false);
			levelNumber.setVisible(false);
			levelNumber.setText("l1");

			bookIcon.setVisible(true);
			jewelIcon.setVisible(true);
			stoneIcon.setVisible(true);

			medalIcon.setElement(SpriteManager.TextureLoader
					.getRegion("collection_medal_" + treasureBox));
			bookIcon.setElement(SpriteManager.TextureLoader
					.getRegion("collection_book_" + treasureBox));
			jewelIcon.setElement(SpriteManager.TextureLoader
					.getRegion("collection_jewel_" + treasureBox));
			stoneIcon.setElement(SpriteManager.TextureLoader
					.getRegion("collection_stone_" + treasureBox));

			// Each move lists one more point than it has durations: durations {5, 7} go with three
			// (x, y) points, ending at (427, 240), where the medal is centered.
			ActionPool.getInstance().playMove(bookIcon, new int[]
			{ 5, 7 }, new float[]
			{ 427, 420, 427, 420, 427, 240 });

			ActionPool.getInstance().playMove(jewelIcon, new int[]
			{ 5, 7 }, new float[]
			{ 200, 120, 250, 145, 427, 240 });

			ActionPool.getInstance().playMove(stoneIcon, new int[]
			{ 5, 7 }, new float[]
			{ 654, 120, 604, 145, 427, 240 });

			// Only stone gets a listener. All three moves share the same durations, so they end
			// together and this one callback starts the medal phase.
			stoneIcon.setActionListener(new Recyclable()
			{
				@Override
				public void recycle()
				{
					bookIcon.setVisible(false);
					jewelIcon.setVisible(false);
					stoneIcon.setVisible(false);

					medalIcon.setVisible(true);
					levelNumber.setVisible(true);

					particles.burst(427, 240);

					collectDone = true;
					wheel.setVisible(true);

					// Medal scale goes 1, 2.5, 0.6, 1 over 5 + 6 + 4 = 15 units.
					ActionPool.getInstance().playScale(medalIcon, new int[]
					{ 5, 6, 4 }, new float[]
					{ 1, 2.5f, 0.6f, 1 });

					// finishCollection runs once the medal's scale ends.
					medalIcon.setActionListener(new Recyclable()
					{
						@Override
						public void recycle()
						{
							finishCollection();
						}
					});
				}
			});
		}
		else
		{
			boxScene.setVisible(true);

			medalIcon.setVisible(false);
			levelNumber.setVisible(false);
			levelNumber.setText("l" + (count - 1));

			bookIcon.setVisible(true);
			jewelIcon.setVisible(true);
			stoneIcon.setVisible(true);

			medalIcon.setElement(SpriteManager.TextureLoader
					.getRegion("collection_medal_" + treasureBox));
			bookIcon.setElement(SpriteManager.TextureLoader
					.getRegion("collection_book_" + treasureBox));
			jewelIcon.setElement(SpriteManager.TextureLoader
					.getRegion("collection_jewel_" + treasureBox));
			stoneIcon.setElement(SpriteManager.TextureLoader
					.getRegion("collection_stone_" + treasureBox));

			// Four durations and five points. The first two points are equal, so each piece waits
			// 15 units in place before moving.
			ActionPool.getInstance().playMove(bookIcon, new int[]
			{ 15, 2, 3, 3 }, new float[]
			{ 427, 440, 427, 440, 427, 420, 427, 460, 427, 240 });

			ActionPool.getInstance().playMove(jewelIcon, new int[]
			{ 15, 2, 3, 3 }, new float[]
			{ 207, 120, 207, 120, 229, 132, 295, 168, 427, 240 });

			ActionPool.getInstance().playMove(stoneIcon, new int[]
			{ 15, 2, 3, 3 }, new float[]
			{ 647, 120, 647, 120, 625, 132, 559, 168, 427, 240 });

			stoneIcon.setActionListener(new Recyclable()
			{
				@Override
				public void recycle()
				{
					bookIcon.setVisible(false);
					jewelIcon.setVisible(false);
					stoneIcon.setVisible(false);

					medalIcon.setVisible(true);
					levelNumber.setVisible(true);

					wheel.setVisible(true);

					collectDone = true;

					particles.burst(427, 240);

					ActionPool.getInstance().playScale(medalIcon, new int[]
					{ 5, 6, 4 }, new float[]
					{ 1, 2.5f, 0.6f, 1 });

					// holds the level label in place; the new level is shown when it ends
					ActionPool.getInstance().playMove(levelNumber,
							new int[]
							{ 25 },
							new float[]
							{ 470, 220, 470, 220 });

					medalIcon.setActionListener(new Recyclable()
					{
						@Override
						public void recycle()
						{
							finishCollection();
						}
					});

					// The 25-unit hold outlasts the 15-unit medal scale, so the label changes
					// during finishCollection's 50-unit pause, about 10 units after it begins.
					levelNumber.setActionListener(new Recyclable()
					{
						@Override
						public void recycle()
						{
							if (count == 9)
							{
								levelNumber.setText("lm");
							}
							else
							{
								levelNumber.setText("l" + count);
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Holds boxScene at alpha 1 for 50 units (a fade from 1 to 1), which acts as a pause before
	 * leaving.
	 */
	private void finishCollection()
	{
		ActionPool.getInstance().playFade(boxScene, new int[]
		{ 50 }, new float[]
		{ 1, 1 });

		boxScene.setActionListener(new Recyclable()
		{
			@Override
			public void recycle()
			{
				// Clearing the flag before goToMenu means a second callback on boxScene does
				// nothing.
				if (collectDone)
				{
					collectDone = false;
					goToMenu();
				}
			}
		});
	}

	/**
	 * Fades boxScene from alpha 1 and gearGlow from 0.8 down to 0 over 10 units. The glow's
	 * listener then switches to the shop panel with the same steps the go button uses, plus the
	 * onPageScrolled call with itemId.
	 */
	private void goToMenu()
	{
		ActionPool.getInstance().playColor(boxScene, new int[]
		{ 10 }, new float[][]
		{ new float[]
		{ 1f, 1f, 1f, 1f }, new float[]
		{ 1f, 1f, 1f, 0f } });

		ActionPool.getInstance().playColor(gearGlow, new int[]
		{ 10 }, new float[][]
		{ new float[]
		{ 1f, 1f, 1f, 0.8f }, new float[]
		{ 1f, 1f, 1f, 0f } });

		gearGlow.setActionListener(new Recyclable()
		{
			@Override
			public void recycle()
			{
				// itemId holds whatever playCollectionReward last stored; after only a gun unlock
				// it is still the earlier value, or 0 if no collection ran.
				GameManager.menuScene.shopPanel.rewardPanel.onPageScrolled(itemId);

				gearGlow.setVisible(false);
				GameState.difficulty = 103;
				GameActivity.instance.hideVideoAd();
				// mapActive is cleared while visibility and tabs change and is set again at the
				// end.
				GameState.mapActive = false;

				scene.setVisible(false);
				GameManager.menuScene.menuNode.setVisible(false);

				GameManager.menuScene.shopPanel.scene.setVisible(true);
				GameManager.menuScene.shopPanel.scene.setColor(1f, 1f, 1f, 1f);
				GameManager.menuScene.shopPanel.switchTab(3, 0);
				GameManager.menuScene.shopPanel.setSubTab(1);

				GameState.mapActive = true;
			}
		});
	}

	/**
	 * Plays the gun unlock overlay for the gun whose id is count. The gun icon slides in from the
	 * left and devUnlockIcon from the right, a burst plays, and then both settle apart before
	 * finishUnlock. unlockDone is cleared first so that finishUnlock's listener only acts after
	 * this run's icons meet.
	 */
	public void playGunUnlock(final int count)
	{
		unlockDone = false;

		unlockScene.setVisible(true);
		unlockScene.setColor(1f, 1f, 1f, 1f);

		gearGlow.setVisible(true);
		gearGlow.setColor(1f, 1f, 1f, 0.8f);

		// findGunById must return a gun here, since its icon region is read straight away.
		unlockIcon.setElement(GunManager.findGunById(count).icon);

		// Gun icon x goes -60, 0, 120, 340 at y 240 over 4 + 3 + 2 units. devUnlockIcon mirrors it
		// from 900 to 500, leaving a gap around x 427 where the burst plays.
		ActionPool.getInstance().playMove(unlockIcon, new int[]
		{ 4, 3, 2 }, new float[]
		{ -60, 240, 0, 240, 120, 240, 340, 240 });

		ActionPool.getInstance().playMove(devUnlockIcon, new int[]
		{ 4, 3, 2 }, new float[]
		{ 900, 240, 840, 240, 720, 240, 500, 240 });

		unlockIcon.setActionListener(new Recyclable()
		{
			@Override
			public void recycle()
			{
				particles.burst(427, 240);
				unlockDone = true;

				// The second phase eases them apart in steps of 28, 21, 14 and 7, ending at x 270
				// and 570.
				ActionPool.getInstance().playMove(unlockIcon, new int[]
				{ 4, 4, 4, 4 }, new float[]
				{ 340, 240, 312, 240, 291, 240, 277, 240, 270, 240 });

				ActionPool.getInstance().playMove(devUnlockIcon, new int[]
				{ 4, 4, 4, 4 }, new float[]
				{ 500, 240, 528, 240, 549, 240, 563, 240, 570, 240 });

				// Replaces the listener, so the end of the second move calls finishUnlock rather
				// than repeating this phase.
				unlockIcon.setActionListener(new Recyclable()
				{

					@Override
					public void recycle()
					{
						finishUnlock();
					}
				});
			}
		});
	}

	/**
	 * Uses the same 50-unit hold as finishCollection; its listener hides unlockScene before
	 * calling goToMenu.
	 */
	public void finishUnlock()
	{
		ActionPool.getInstance().playFade(unlockScene, new int[]
		{ 50 }, new float[]
		{ 1, 1 });

		unlockScene.setActionListener(new Recyclable()
		{
			@Override
			public void recycle()
			{
				if (unlockDone)
				{
					unlockDone = false;
					unlockScene.setVisible(false);
					goToMenu();
				}
			}
		});
	}

	/**
	 * Attaches visual touch feedback: drag handlers swap a sprite to its Down texture and press
	 * handlers swap it back to Up. The actions themselves are in bindButtonActions. This method
	 * also starts the wheel spinning.
	 */
	private void bindCardButtons()
	{
		// With touch consumption on and an empty handler, taps landing on the glow do nothing
		// while an overlay is up.
		gearGlow.setConsumeTouch(true);
		gearGlow.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float sceneX, float sceneY)
			{
			}
		});

		// Rotates by 2 on every update call, so the spin speed follows the update rate.
		wheel.setUpdater(new Updatable()
		{
			@Override
			public void update()
			{
				wheel.rotate(2);
			}
		});

		menuBackground.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float sceneX, float sceneY)
			{
			}
		});

		cardRight.setTouchDragListener(new TouchDragListener()
		{
			@Override
			public void onDrag(float sceneX, float sceneY)
			{
				cardRight.setElement(SpriteManager.TextureLoader
						.getRegion("t_boxMenuCardDown"));
			}
		});

		cardRight.setTouchPressListener(new TouchPressListener()
		{
			@Override
			public void onPress(float sceneX, float sceneY)
			{
				cardRight.setElement(SpriteManager.TextureLoader
						.getRegion("t_boxMenuCardUp"));
			}
		});

		cardCenter.setTouchDragListener(new TouchDragListener()
		{
			@Override
			public void onDrag(float sceneX, float sceneY)
			{
				cardCenter.setElement(SpriteManager.TextureLoader
						.getRegion("t_boxMenuCardDown"));
			}
		});

		cardCenter.setTouchPressListener(new TouchPressListener()
		{
			@Override
			public void onPress(float sceneX, float sceneY)
			{
				cardCenter.setElement(SpriteManager.TextureLoader
						.getRegion("t_boxMenuCardUp"));
			}
		});

		cardLeft.setTouchDragListener(new TouchDragListener()
		{
			@Override
			public void onDrag(float sceneX, float sceneY)
			{
				cardLeft.setElement(SpriteManager.TextureLoader
						.getRegion("t_boxMenuCardDown"));
			}
		});

		cardLeft.setTouchPressListener(new TouchPressListener()
		{
			@Override
			public void onPress(float sceneX, float sceneY)
			{
				cardLeft.setElement(SpriteManager.TextureLoader
						.getRegion("t_boxMenuCardUp"));
			}
		});

		openButton1.setTouchDragListener(new TouchDragListener()
		{
			@Override
			public void onDrag(float sceneX, float sceneY)
			{
				// Feedback only happens while the slot can open (state 1, no auto close). The
				// slot's card label moves to y 52 during the drag and to 57 in the press handler;
				// layoutSprites placed it at y 60.
				if (slot1.state == 1 && slot1.autoClose == false)
				{
					openButton1.setElement(SpriteManager.TextureLoader
							.getRegion("t_boxMenuOpenBtnDown"));
					slot1Card.setPosition(760, 52);
				}
			}
		});

		openButton1.setTouchPressListener(new TouchPressListener()
		{
			@Override
			public void onPress(float sceneX, float sceneY)
			{
				if (slot1.state == 1 && slot1.autoClose == false)
				{
					openButton1.setElement(SpriteManager.TextureLoader
							.getRegion("t_boxMenuOpenBtnUp"));
					slot1Card.setPosition(760, 57);
				}
			}
		});

		openButton2.setTouchDragListener(new TouchDragListener()
		{
			@Override
			public void onDrag(float sceneX, float sceneY)
			{
				if (slot2.state == 1 && slot2.autoClose == false)
				{
					openButton2.setElement(SpriteManager.TextureLoader
							.getRegion("t_boxMenuOpenBtnDown"));
					slot2Card.setPosition(485, 52);
				}
			}
		});

		openButton2.setTouchPressListener(new TouchPressListener()
		{
			@Override
			public void onPress(float sceneX, float sceneY)
			{
				if (slot2.state == 1 && slot2.autoClose == false)
				{
					openButton2.setElement(SpriteManager.TextureLoader
							.getRegion("t_boxMenuOpenBtnUp"));
					slot2Card.setPosition(485, 57);
				}
			}
		});

		openButton3.setTouchDragListener(new TouchDragListener()
		{
			@Override
			public void onDrag(float sceneX, float sceneY)
			{
				if (slot3.state == 1 && slot3.autoClose == false)
				{
					openButton3.setElement(SpriteManager.TextureLoader
							.getRegion("t_boxMenuOpenBtnDown"));
					slot3Card.setPosition(212, 52);
				}
			}
		});

		openButton3.setTouchPressListener(new TouchPressListener()
		{
			@Override
			public void onPress(float sceneX, float sceneY)
			{
				if (slot3.state == 1 && slot3.autoClose == false)
				{
					openButton3.setElement(SpriteManager.TextureLoader
							.getRegion("t_boxMenuOpenBtnUp"));
					slot3Card.setPosition(212, 57);
				}
			}
		});

		mainButton.setTouchDragListener((new TouchDragListener()
		{
			@Override
			public void onDrag(float sceneX, float sceneY)
			{
				mainButton.setElement(SpriteManager.TextureLoader
						.getRegion("top_btn_main_p"));
			}
		}));

		mainButton.setTouchPressListener((new TouchPressListener()
		{
			@Override
			public void onPress(float sceneX, float sceneY)
			{
				mainButton.setElement(SpriteManager.TextureLoader
						.getRegion("top_btn_main"));
			}
		}));

		goButton.setTouchDragListener((new TouchDragListener()
		{
			@Override
			public void onDrag(float sceneX, float sceneY)
			{
				goButton.setElement(SpriteManager.TextureLoader
						.getRegion("t_boxMenuGoDown"));
			}
		}));

		goButton.setTouchPressListener((new TouchPressListener()
		{
			@Override
			public void onPress(float sceneX, float sceneY)
			{
				goButton.setElement(SpriteManager.TextureLoader
						.getRegion("t_boxMenuGoUp"));
			}
		}));
	}

	/**
	 * Attaches the real actions: the main button closes the menu, each card opens its info popup,
	 * each open button spends its counter or offers a purchase, and the go button jumps to the
	 * shop panel.
	 */
	private void bindButtonActions()
	{
		frameBg.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float sceneX, float sceneY)
			{
			}
		});

		// frameBg takes touches with an empty handler, so taps on the backdrop go no further.
		frameBg.setConsumeTouch(true);

		mainButton.setTouchListener((new TouchListener()
		{
			@Override
			public void onTouch(float sceneX, float sceneY)
			{
				SoundManager.playSound(SoundManager.tMainMenuClick);
				closeMenu();
			}
		}));

		cardRight.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float sceneX, float sceneY)
			{
				SoundManager.playSound(SoundManager.tBtnClick6);
				showPanel(1);
			}
		});

		cardCenter.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float sceneX, float sceneY)
			{
				SoundManager.playSound(SoundManager.tBtnClick6);
				showPanel(2);
			}
		});

		cardLeft.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float sceneX, float sceneY)
			{
				SoundManager.playSound(SoundManager.tBtnClick6);
				showPanel(3);
			}
		});

		openButton1.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float sceneX, float sceneY)
			{
				// Slot 1 spends PlayerProfile.rewardCount, slot 2 skillPoints and slot 3
				// ammoCount. At 0 the purchase dialog opens instead and nothing is spent.
				if (slot1.state == 1
						&& slot1.autoClose == false)
				{
					SoundManager.playSound(SoundManager.tBtnClick6);
					if (PlayerProfile.rewardCount > 0)
					{
						useSlot(1);
					}
					else
					{
						GameManager.dialogs.purchaseDialog.show(4, 101, 500, 0);
					}
				}
			}
		});

		openButton2.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float sceneX, float sceneY)
			{
				if (slot2.state == 1
						&& slot2.autoClose == false)
				{
					SoundManager.playSound(SoundManager.tBtnClick6);
					if (PlayerProfile.skillPoints > 0)
					{
						useSlot(2);
					}
					else
					{
						GameManager.dialogs.purchaseDialog.show(5, 101, 5, 0);
					}
				}
			}
		});

		openButton3.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float sceneX, float sceneY)
			{
				if (slot3.state == 1
						&& slot3.autoClose == false)
				{
					SoundManager.playSound(SoundManager.tBtnClick6);
					if (PlayerProfile.ammoCount > 0)
					{
						useSlot(3);
					}
					else
					{
						GameManager.dialogs.purchaseDialog.show(6, 100, 2500, 0);
					}
				}
			}
		});

		// Same sequence as the glow listener in goToMenu, without the onPageScrolled call and the
		// glow hide.
		goButton.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float sceneX, float sceneY)
			{
				GameState.difficulty = 103;
				GameActivity.instance.hideVideoAd();
				GameState.mapActive = false;

				SoundManager.playSound(SoundManager.tBtnClick6);

				scene.setVisible(false);
				GameManager.menuScene.menuNode.setVisible(false);

				GameManager.menuScene.shopPanel.scene.setVisible(true);
				GameManager.menuScene.shopPanel.scene.setColor(1f, 1f, 1f, 1f);
				GameManager.menuScene.shopPanel.switchTab(3, 0);
				GameManager.menuScene.shopPanel.setSubTab(1);

				GameState.mapActive = true;
			}
		});
	}

	public void closeMenu()
	{
		// not while a box is still being opened
		if (slot1.state == 2
				|| slot2.state == 2
				|| slot3.state == 2)
		{
			return;
		}
		else
		{
			GameState.mapActive = false;
			// startSelectedMode acts only when all three slots are in state 1. Otherwise the menu
			// stays visible, but the auto close set below makes its open button handlers ignore
			// touches.
			startSelectedMode();
			slot1.setAutoClose(true);
			slot2.setAutoClose(true);
			slot3.setAutoClose(true);
			// The Unable texture marks the buttons as inactive; show puts the Up texture back.
			openButton1.setElement(SpriteManager.TextureLoader
					.getRegion("t_boxMenuOpenBtnUnable"));
			openButton2.setElement(SpriteManager.TextureLoader
					.getRegion("t_boxMenuOpenBtnUnable"));
			openButton3.setElement(SpriteManager.TextureLoader
					.getRegion("t_boxMenuOpenBtnUnable"));

			GameManager.menuScene.missionPanel.refreshSlots();
			GameManager.menuScene.missionPanel.refreshButtons();

		}
	}

	/**
	 * Shows the menu for a mode. Mode 0 keeps the previous selectedMode, so show(2) followed by
	 * show(0) still leads to mode 2. The counts are refreshed and all three open buttons reset to
	 * Up.
	 */
	public void show(final int mode)
	{
		GameState.difficulty = 20;
		GameActivity.instance.hideVideoAd();

		if (mode != 0)
		{
			this.selectedMode = mode;
		}

		this.scene.setVisible(true);

		refreshCounts();

		slot1.show();
		slot2.show();
		slot3.show();

		openButton1.setElement(SpriteManager.TextureLoader
				.getRegion("t_boxMenuOpenBtnUp"));
		openButton2.setElement(SpriteManager.TextureLoader
				.getRegion("t_boxMenuOpenBtnUp"));
		openButton3.setElement(SpriteManager.TextureLoader
				.getRegion("t_boxMenuOpenBtnUp"));
	}

	/**
	 * An index outside 1 to 3 changes nothing.
	 */
	public void resetOpenButton(final int slotIndex)
	{
		switch (slotIndex)
		{
		case 1:
			openButton1.setElement(SpriteManager.TextureLoader
					.getRegion("t_boxMenuOpenBtnUp"));
			break;
		case 2:
			openButton2.setElement(SpriteManager.TextureLoader
					.getRegion("t_boxMenuOpenBtnUp"));
			break;
		case 3:
			openButton3.setElement(SpriteManager.TextureLoader
					.getRegion("t_boxMenuOpenBtnUp"));
			break;
		}
	}

	/**
	 * True only when every slot is in state 1, the same state the open buttons require.
	 */
	private boolean allSlotsReady()
	{
		return slot1.state == 1
				&& slot2.state == 1
				&& slot3.state == 1;
	}

	/**
	 * When all slots are in state 1, the menu hides and the mode picks the next panel: 1 the
	 * mission panel with a video ad, 2 the shop at tab (3, 0), 3 the main menu node. Any other
	 * mode hides the menu and shows nothing else.
	 */
	public void startSelectedMode()
	{
		if (allSlotsReady())
		{
			this.scene.setVisible(false);

			if (this.selectedMode == 1)
			{
				GameState.difficulty = 1;
				GameActivity.instance.showVideoAd();

				GameManager.menuScene.menuNode.setVisible(false);
				GameManager.menuScene.missionPanel.root.setVisible(true);
				GameManager.menuScene.missionPanel.slotBoard.scene.setVisible(true);
				GameManager.menuScene.missionPanel.updateBoard();
				GameState.mapActive = true;
			}
			else if (this.selectedMode == 2)
			{
				GameState.difficulty = 103;
				GameActivity.instance.hideVideoAd();

				GameManager.menuScene.menuNode.setVisible(false);

				GameManager.menuScene.shopPanel.scene.setVisible(true);
				GameManager.menuScene.shopPanel.switchTab(3, 0);
				GameState.mapActive = true;
			}
			else if (this.selectedMode == 3)
			{
				GameState.difficulty = 2;
				GameActivity.instance.hideVideoAd();
				GameManager.menuScene.menuNode.setVisible(true);

				GameState.mapActive = true;
			}
		}
	}

	/**
	 * Opens one box. Touch on the menu is turned off until finishOpening turns it back on, the
	 * button is greyed, its counter drops by one and the profile is saved. The counter is not
	 * checked here, so callers must make sure it is above 0, as the open buttons do.
	 */
	public void useSlot(final int slotIndex)
	{
		// An index outside 1 to 3 matches no case, yet touch is still turned off and the profile
		// saved.
		scene.setTouchable(false);

		switch (slotIndex)
		{
		case 1:
			slot1.openBox();
			openButton1.setElement(SpriteManager.TextureLoader
					.getRegion("t_boxMenuOpenBtnUnable"));
			PlayerProfile.rewardCount--;
			break;
		case 2:
			slot2.openBox();
			openButton2.setElement(SpriteManager.TextureLoader
					.getRegion("t_boxMenuOpenBtnUnable"));
			PlayerProfile.skillPoints--;
			break;
		case 3:
			slot3.openBox();
			openButton3.setElement(SpriteManager.TextureLoader
					.getRegion("t_boxMenuOpenBtnUnable"));
			PlayerProfile.ammoCount--;
			break;
		}

		// The save comes after the switch, so the decremented counter is what gets stored.
		GameDatabase.saveProfile();
		refreshCounts();
	}

	private void showPanel(final int slotIndex)
	{
		// Touch on the menu and the map is turned off before the popup for this slot shows.
		GameState.mapActive = false;
		scene.setTouchable(false);
		treasurePopup.showTreasureInfo(slotIndex);
	}

	/**
	 * coinText shows gold and gemText shows cash; the slot labels follow the three counters spent
	 * by useSlot.
	 */
	public void refreshCounts()
	{
		coinText.setText("" + PlayerProfile.gold);

		slot1CountText.setText("" + PlayerProfile.rewardCount);
		slot2CountText.setText("" + PlayerProfile.skillPoints);
		slot3CountText.setText("" + PlayerProfile.ammoCount);

		gemText.setText("" + PlayerProfile.cash);
	}

	/**
	 * Pass-throughs to the RewardPanel built in init, so they need init to have run first.
	 */
	public void setReward(String title, final int index, final float value)
	{
		notice.setReward(title, index, value);
	}

	public void setRewardIndex(int index)
	{
		notice.setRewardIndex(index);
	}

	public void showReward()
	{
		notice.show();
	}

	/**
	 * Counterpart to useSlot: slots that reached state 3 get update(), then touch comes back on
	 * for the whole menu. Slots in other states are left as they are.
	 */
	public void finishOpening()
	{
		if (slot1.state == 3)
		{
			slot1.update();
		}
		if (slot2.state == 3)
		{
			slot2.update();
		}
		if (slot3.state == 3)
		{
			slot3.update();
		}

		scene.setTouchable(true);
	}
}
