/*
 * Runs a modal gun-shop panel over the game. init builds a sprite tree under root. show fills it
 * from a GunData, fades the gear background in, then slides the two boards together; close and
 * fadeOut play those steps in reverse. During each transition the game is paused and root input is
 * off, and a finish listener on gearBg or topLayer chains to the next step, finally resuming the
 * game and restoring input. The paused flag gates a per-frame shine sweep. init must run before
 * show, and show before any button tap.
 */
package com.solbelor.strikeforce2.ui.gunshop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.ToggleButton;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.weapon.GunData;

public class GunShopPanel
{
	private Component topLayer;
	private Component bottomLayer;

	private SingleFrameSprite topBg;
	private SingleFrameSprite topBgShadow;

	private SingleFrameSprite changeTextMain;
	private SingleFrameSprite changeTextShadow;
	private SingleFrameSprite changeTextAlt;

	private SingleFrameSprite topButton;

	private ToggleButton buyButton;

	private TextLabel priceNumbers;

	private GunData gunData;

	/**
	 * Thirteen characters listed in the same order as the thirteen regions built in init: ten
	 * digits, a minus sign, then '$' for the cash image and 'g' for the gold image.
	 */
	private String priceDigits = "0123456789-$g";

	private Component shineLayer;
	private SingleFrameSprite shineSprite;

	private SingleFrameSprite gearBg;

	/**
	 * Shine clock: counts 1 to 60, then wraps to 0, so one sweep spans 61 updates.
	 */
	private int frameCounter = 0;

	/**
	 * Starts true so the shine stays still until playIntro's finish listener clears it; close sets
	 * it again.
	 */
	private boolean paused = true;

	public Component root = new Component();

	/**
	 * Attaches root hidden; the rest of the tree is built only in init.
	 */
	public GunShopPanel(Component uiLayer)
	{
		uiLayer.addChild(root);
		root.setVisible(false);
	}

	public void init()
	{
		topLayer = new Component();
		bottomLayer = new Component();

		gearBg = new SingleFrameSprite(
				SpriteManager.loader.load("gear_bg"));

		topBg = new SingleFrameSprite(
				SpriteManager.loader.load("t_helpTopBg"));
		topBgShadow = new SingleFrameSprite(
				SpriteManager.loader.load("t_helpTopBg"));
		topBgShadow.setTranslucent();

		final SingleFrameSprite topBox = new SingleFrameSprite(
				SpriteManager.loader.load("t_helpTopBox"));

		final SingleFrameSprite bottomBar = new SingleFrameSprite(
				SpriteManager.loader.load("guninfo_bottom"));

		changeTextMain = new SingleFrameSprite(
				SpriteManager.loader.load("confirm_change_text"));
		changeTextShadow = new SingleFrameSprite(
				SpriteManager.loader.load("confirm_change_text"));
		changeTextAlt = new SingleFrameSprite(
				SpriteManager.loader.load("confirm_change_text"));

		// Indices 0 to 10 hold the top_bar_ images, 11 the cash symbol and 12 the gold symbol,
		// matching priceDigits position by position.
		final TextureRegion[] shopTextRegions = new TextureRegion[13];

		for (int i = 0; i < 11; i++)
		{
			shopTextRegions[i] = SpriteManager.loader.load("top_bar_" + i);
		}

		shopTextRegions[11] = SpriteManager.loader.load("gun_price_cash");
		shopTextRegions[12] = SpriteManager.loader.load("gun_price_gold");

		priceNumbers = new TextLabel(shopTextRegions, priceDigits);
		priceNumbers.setScale(1.25f);

		topButton = new SingleFrameSprite(
				SpriteManager.loader.load("top_btn_main"));

		buyButton = new ToggleButton(SpriteManager.loader
				.load("gun_buy_btn_up"), SpriteManager.loader
				.load("gun_buy_btn_down"));

		final SingleFrameSprite title = new SingleFrameSprite(
				SpriteManager.loader.load("congratulation_text2"));
		final SingleFrameSprite priceText = new SingleFrameSprite(
				SpriteManager.loader.load("unlock_price_text"));

		shineLayer = new Component();
		shineSprite = new SingleFrameSprite(
				SpriteManager.loader.load("guninfo_shine"));

		gearBg.setRotationSpeed(20);

		root.addChild(gearBg);
		root.addChild(topLayer);
		root.addChild(bottomLayer);

		topLayer.addChild(topBg);
		bottomLayer.addChild(topBgShadow);
		topLayer.addChild(topBox);
		topLayer.addChild(bottomBar);
		topLayer.addChild(changeTextMain);
		changeTextMain.addChild(changeTextShadow);
		// Derived from changeTextMain's loaded size, so it must come after that sprite exists; a
		// 300 by 100 image gives a pivot of (150, 50).
		changeTextShadow.setPivot(-150 + changeTextMain.getWidth(), -50
				+ changeTextMain.getHeight());
		topLayer.addChild(changeTextAlt);
		topLayer.addChild(priceNumbers);
		topLayer.addChild(topButton);
		bottomLayer.addChild(buyButton);
		topLayer.addChild(title);
		topLayer.addChild(priceText);
		topLayer.addChild(shineLayer);
		shineLayer.addChild(shineSprite);

		topBgShadow.setPivot(0, 0);
		topBg.setLocation(0, 480);
		topButton.setLocation(10, 465);
		buyButton.setLocation(325, 119);
		shineLayer.setPosition(718, 154);
		shineLayer.setOffset(432, 240);
		shineLayer.setAdditive(true);
		shineSprite.setOffset(-200, 240);
		topBox.setOffset(437, 240);
		bottomBar.setOffset(437, 240);
		changeTextMain.setOffset(257, 257);
		changeTextAlt.setOffset(440, 185);
		title.setLocation(264, 389);
		priceText.setLocation(375, 265);
		priceNumbers.setLocation(687, 256);

		changeTextShadow.setLocation(115, 200);

		gearBg.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
			}
		});

		gearBg.setTouchable(true);

		topLayer.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
			}
		});

		bottomLayer.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
			}
		});

		buyButton.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				GameState.difficulty = 2;
				GameActivity.instance.hideVideoAd();

				GameState.mapActive = false;

				SoundManager.playSound(SoundManager.tBtnClick6);
				// Hides the scene holder and this panel, then hides and reshows the menu before
				// selecting the chosen weapon in its title bar.
				GameManager.sceneHolder.hide();
				root.setVisible(false);

				GameManager.menuScene.hide();
				GameManager.menuScene.show();
				// gunData is the value from the last show call; if show never ran, this line
				// throws a NullPointerException.
				GameManager.menuScene.titleBar.setSelectedWeapon(gunData.id);
				UiManager.getInstance().infoPanel.hide();
				GameManager.menuScene.menuNode.setVisible(true);


			}
		});

		topButton.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				SoundManager.playSound(SoundManager.tMainMenuClick);
				close();
			}
		});

		root.addUpdatable(new Updatable()
		{
			@Override
			public void update()
			{
				if (!paused)
				{
					frameCounter++;

					if (frameCounter > 60)
					{
						frameCounter = 0;
					}

					// Plays the refresh sound once per cycle, six updates after the wrap.
					if (frameCounter == 6)
					{
						SoundManager.playSound(SoundManager.tLightRefresh);
					}

					// Integer math sweeps the shine across: counter 0 gives -200, 30 gives 800, 60
					// gives 1800.
					shineSprite.setOffset(frameCounter * 2000 / 60 - 200, 240);
				}
			}
		});
	}

	public void show(GunData gunData)
	{
		frameCounter = 0;

		this.gunData = gunData;

		root.setVisible(true);
		// Input stays off and the game paused until the intro's finish listener turns both back
		// on.
		root.setInputEnabled(false);

		GameManager.pause();

		// Moves both boards away from their resting offsets before the slide-in begins.
		topLayer.setOffset(0, 800);
		bottomLayer.setOffset(0, -600);

		changeTextMain.setElement(this.gunData.displayName);
		changeTextShadow.setElement(this.gunData.icon);
		changeTextAlt.setElement(this.gunData.description);

		// Appends '$', the twelfth character of priceDigits, so the label ends with the cash
		// symbol.
		priceNumbers.setText(this.gunData.hp + "$");

		topLayer.setOffset(0, 800);
		bottomLayer.setOffset(0, -600);

		// Fade the background in; the boards slide in once it finishes
		ActionPool.getInstance().playColor(gearBg, new int[] { 8 },
				new float[][]
				{
				{ 1, 1, 1, 0 },
				{ 1, 1, 1, 1 } });

		gearBg.setFinishListener(new Recyclable()
		{
			@Override
			public void recycle()
			{
				playIntro();
			}
		});
	}

	public void playIntro()
	{
		SoundManager.playSound(SoundManager.tBoardCombine);
		// Each float list is a start point plus three waypoints, one per duration: the top board
		// goes from 540 past its rest to 235, bounces to 243 and settles at 240, while the bottom
		// board goes from -10 to 241, 238 and 240.
		ActionPool.getInstance().playMove(topLayer, new int[]
		{ 5, 2, 1 }, new float[]
		{ 427, 540, 427, 235, 427, 243, 427, 240 });
		ActionPool.getInstance().playMove(bottomLayer, new int[]
		{ 5, 2, 1 }, new float[]
		{ 427, -10, 427, 241, 427, 238, 427, 240 });

		// Only the top board's finish is watched; both moves use the same 5, 2, 1 durations.
		topLayer.setFinishListener(new Recyclable()
		{
			@Override
			public void recycle()
			{
				GameManager.resume();
				root.setInputEnabled(true);
				paused = false;
			}
		});
	}

	public void close()
	{
		// Set back to true only after the boards have separated.
		GameState.mapActive = false;

		paused = true;
		root.setInputEnabled(false);
		GameManager.pause();

		SoundManager.playSound(SoundManager.tBoardSeparate);
		// Replays the intro paths in reverse, ending at the starting points 540 and -10.
		ActionPool.getInstance().playMove(topLayer, new int[]
		{ 1, 2, 5 }, new float[]
		{ 427, 240, 427, 243, 427, 235, 427, 540 });
		ActionPool.getInstance().playMove(bottomLayer, new int[]
		{ 1, 2, 5 }, new float[]
		{ 427, 240, 427, 238, 427, 241, 427, -10 });

		topLayer.setFinishListener(new Recyclable()
		{
			@Override
			public void recycle()
			{
				// Restores the offsets show uses, then hands off to the background fade.
				topLayer.setOffset(0, 800);
				bottomLayer.setOffset(0, -600);
				fadeOut();
				GameState.mapActive = true;

			}
		});
	}

	public void fadeOut()
	{
		ActionPool.getInstance().playColor(gearBg, new int[] { 8 },
				new float[][]
				{
				{ 1, 1, 1, 1 },
				{ 1, 1, 1, 0 } });
		gearBg.setFinishListener(new Recyclable()
		{
			@Override
			public void recycle()
			{
				// Last step of closing: the menu is shown, input and the game are restored, and
				// the panel stays hidden until the next show.
				GameManager.menuScene.show();
				root.setInputEnabled(true);
				GameManager.resume();
				root.setVisible(false);
			}
		});
	}
}
