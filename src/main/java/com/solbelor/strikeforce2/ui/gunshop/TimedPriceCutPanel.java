/*
 * Builds a shop panel that shows cash, gold, a countdown and a price cut as glyph-based labels,
 * and animates how it runs and closes. The constructor attaches a hidden root to the given UI
 * layer; init must run before close or fadeOut, since it creates the layers, sprites and the
 * per-frame updatable they use. While not paused, the updatable lowers remainingSeconds once every
 * EngineConfig.frameRate ticks, redraws the time label and sweeps a shine sprite across the panel.
 * Closing pauses the panel, disables input and slides the top and bottom layers apart, then fades
 * the gear background before hiding root and turning input back on.
 */
package com.solbelor.strikeforce2.ui.gunshop;

import com.solbelor.glengine3d.EngineConfig;
import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.gunshop.ToggleButton;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

public class TimedPriceCutPanel
{
	private Component topLayer;
	private Component bottomLayer;

	private TextLabel cashNumbers;
	private TextLabel goldNumbers;
	private TextLabel timeNumbers;
	private TextLabel priceCutNumbers;

	private SingleFrameSprite topBg;
	private SingleFrameSprite topBgShadow;

	private SingleFrameSprite changeTextMain;
	private SingleFrameSprite changeTextShadow;
	private SingleFrameSprite changeTextAlt;

	private SingleFrameSprite topButton;

	private ToggleButton buyButton;

	private Component shineLayer;
	private SingleFrameSprite shineSprite;

	private int frameCounter = 0;

	private SingleFrameSprite gearBg;

	/**
	 * Each character's position in these strings matches the index of its region in the arrays
	 * built in init, so the string length must equal the array length.
	 */
	private String cashDigits = "0123456789-$g";
	private String timeDigits = "0123456789m";
	private String priceCutDigits = "0123456789!%-";

	/**
	 * Starts true, so the updatable does nothing until this is cleared; close sets it back to
	 * true.
	 */
	private boolean paused = true;

	public Component root = new Component();

	/**
	 * Counts update ticks toward one second; it is reset after each decrement of remainingSeconds.
	 */
	private int tickCounter = 0;
	private int remainingSeconds;

	public TimedPriceCutPanel(Component uiLayer)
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

		// Sizes match the digit strings: 13 for cashDigits, 11 for timeDigits, 13 for
		// priceCutDigits.
		final TextureRegion[] shopTextRegions = new TextureRegion[13];
		final TextureRegion[] timeTextRegions = new TextureRegion[11];
		final TextureRegion[] priceCutTextRegions = new TextureRegion[13];

		// top_bar_0 to top_bar_10 fill indices 0 to 10, so '-' at index 10 uses top_bar_10, and
		// the cash and gold icons take 11 and 12 for '$' and 'g'.
		for (int i = 0; i < 11; i++)
		{
			shopTextRegions[i] = SpriteManager.loader.load("top_bar_" + i);
		}

		shopTextRegions[11] = SpriteManager.loader.load("gun_price_cash");
		shopTextRegions[12] = SpriteManager.loader.load("gun_price_gold");

		for (int i = 0; i < 11; i++)
		{
			// Glyph names are built from the character itself, for example index 10 of timeDigits
			// loads "time_num_m".
			timeTextRegions[i] = SpriteManager.loader.load("time_num_"
					+ timeDigits.charAt(i));
		}

		for (int i = 0; i < 13; i++)
		{
			priceCutTextRegions[i] = SpriteManager.loader.load("pricecut_num_"
					+ priceCutDigits.charAt(i));
		}

		cashNumbers = new TextLabel(shopTextRegions, cashDigits);
		// Gold shares the cash region array and character set, so both labels accept the same
		// characters.
		goldNumbers = new TextLabel(shopTextRegions, cashDigits);
		timeNumbers = new TextLabel(timeTextRegions, timeDigits);
		priceCutNumbers = new TextLabel(priceCutTextRegions, priceCutDigits);

		topButton = new SingleFrameSprite(
				SpriteManager.loader.load("top_btn_main"));

		buyButton = new ToggleButton(SpriteManager.loader
				.load("gun_buy_btn_up"), SpriteManager.loader
				.load("gun_buy_btn_down"));

		final SingleFrameSprite title = new SingleFrameSprite(
				SpriteManager.loader.load("daily_pricecut_text2"));
		final SingleFrameSprite priceText = new SingleFrameSprite(
				SpriteManager.loader.load("pricecut_data_text"));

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
		// The shadow is a child of changeTextMain, and its pivot is derived from that sprite's
		// size: with a 300x100 texture the pivot is (150, 50).
		changeTextShadow.setPivot(-150 + changeTextMain.getWidth(), -50
				+ changeTextMain.getHeight());
		topLayer.addChild(changeTextAlt);
		topLayer.addChild(cashNumbers);
		topLayer.addChild(goldNumbers);
		topLayer.addChild(timeNumbers);
		topLayer.addChild(priceCutNumbers);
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
		// Additive blending on the layer applies to the shine sprite it holds.
		shineLayer.setAdditive(true);
		shineSprite.setOffset(-200, 240);
		topBox.setOffset(437, 240);
		bottomBar.setOffset(437, 240);
		changeTextMain.setOffset(257, 257);
		title.setLocation(264, 404);
		priceText.setLocation(384, 300);

		cashNumbers.setLocation(622, 261);
		goldNumbers.setLocation(622, 292);
		priceCutNumbers.setLocation(711, 265);
		timeNumbers.setLocation(622, 229);

		changeTextShadow.setLocation(100, 225);
		changeTextAlt.setOffset(427, 185);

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
				SoundManager.playSound(SoundManager.tBtnClick6);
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
					// Both counters advance only while unpaused, so the countdown and shine freeze
					// together.
					tickCounter++;
					frameCounter++;

					// One second has passed after frameRate ticks
					if (tickCounter >= EngineConfig.frameRate)
					{
						remainingSeconds--;
						// Clamped so the countdown stops at zero instead of showing negative
						// values.
						if (remainingSeconds < 0)
						{
							remainingSeconds = 0;
						}

						timeNumbers.setText(formatTime());
						tickCounter = 0;
					}

					// After the increment the counter runs 1 to 60, and 61 wraps to 0, so one
					// shine cycle is 61 updates long and the sound at 6 plays once per cycle.
					if (frameCounter > 60)
					{
						frameCounter = 0;
					}

					if (frameCounter == 6)
					{
						SoundManager.playSound(SoundManager.tLightRefresh);
					}

					// Integer arithmetic maps the counter to an x offset: 0 gives -200, 30 gives
					// 800, 60 gives 1800.
					shineSprite.setOffset(frameCounter * 2000 / 60 - 200, 240);
				}
			}
		});
	}

	// Formats the remaining time as HHmMMmSS, using the "m" glyph as separator
	public String formatTime()
	{
		// Example: 3725 seconds gives remainder 5, minutes 62, remainerMins 2 and hours 1, so the
		// result is "01m02m05"; hours above 99 print in full, as in "100m00m00".
		int remainder = remainingSeconds % 60;
		int minutes = remainingSeconds / 60;
		int remainerMins = minutes % 60;
		int hours = minutes / 60;

		String hoursString = "";

		// Each field is zero-padded to at least two digits so the label width stays steady.
		if (hours < 10)
		{
			hoursString += "0";
		}

		hoursString += hours;

		hoursString += "m";

		if (remainerMins < 10)
		{
			hoursString += "0";
		}

		hoursString += remainerMins;

		hoursString += "m";

		if (remainder < 10)
		{
			hoursString += "0";
		}

		hoursString += remainder;

		return hoursString;
	}

	public void close()
	{
		// Pausing first stops the countdown and shine, and disabling input blocks further taps on
		// the buttons while the layers move away.
		paused = true;
		root.setInputEnabled(false);

		SoundManager.playSound(SoundManager.tBoardSeparate);
		ActionPool.getInstance().playMove(topLayer, new int[]
		{ 1, 2, 5 }, new float[]
		{ 427, 240, 427, 243, 427, 235, 427, 540 });
		// The bottom layer's points mirror the top's: a small shift near y 240, then a final y of
		// -10 where the top goes to 540.
		ActionPool.getInstance().playMove(bottomLayer, new int[]
		{ 1, 2, 5 }, new float[]
		{ 427, 240, 427, 238, 427, 241, 427, -10 });

		// Only the top layer's finish drives the next step; its recycle parks both layers far off
		// screen at y 800 and -600 and then starts the fade.
		topLayer.setFinishListener(new Recyclable()
		{
			@Override
			public void recycle()
			{
				topLayer.setOffset(0, 800);
				bottomLayer.setOffset(0, -600);
				fadeOut();

			}
		});
	}

	public void fadeOut()
	{
		// The colour moves from opaque white to alpha 0, fading the gear background out.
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
				// Turns input back on, which close had switched off, so the next time the panel is
				// shown it accepts touches.
				root.setInputEnabled(true);
				root.setVisible(false);
			}
		});
	}
}
