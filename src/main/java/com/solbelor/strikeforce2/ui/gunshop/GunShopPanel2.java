/*
 * Builds and animates a gun purchase panel: a backdrop that fades in and two boards that slide in
 * from above and below, showing one GunData's name, icon, description and price. buildLayout must
 * run once before show, because show and every animation use the groups and sprites it creates.
 * show pauses the game, fades the backdrop in and chains animateIn through the backdrop's
 * action-finished callback. animateIn ends by resuming the game and clearing idle, which starts
 * the root's shine sweep. The main button reverses this through hide and finishTransition, while
 * the buy button makes the shown gun current and switches to the menu with no animation.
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
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.gunshop.ToggleButton;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.NodeChecker;
import com.solbelor.strikeforce2.weapon.GunData;

public class GunShopPanel2
{

	private SingleFrameSprite shineEffect;
	private SingleFrameSprite topBanner;
	private SingleFrameSprite background;
	private SingleFrameSprite mainButton;
	private SingleFrameSprite gearBackground;

	private SingleFrameSprite titleText;
	private SingleFrameSprite titleShadow;
	private SingleFrameSprite changeText;

	private ToggleButton buyButton;

	private TextLabel priceBar;
	/**
	 * Thirteen characters, matched position by position by the thirteen glyph regions built in
	 * buildLayout.
	 */
	private String digitGlyphs = "0123456789-$g";

	private Component contentGroup;
	private Component slideGroup;
	private Component gunInfoGroup;
	/**
	 * Gun shown by the last show call; the buy handler stores it as the current gun, so show must
	 * run before the buy button is pressed.
	 */
	private GunData stageInfo;

	/**
	 * Frame of the shine cycle, from 0 to 60; show resets it so each opening starts the sweep from
	 * the left.
	 */
	private int tickCounter = 0;

	/**
	 * True while the panel is closed or its boards are moving; only while it is false does the
	 * update loop advance the shine.
	 */
	private boolean idle = true;

	public Component root = new Component();

	/**
	 * Attaches root to the parent at once but hidden; nothing appears until buildLayout and then
	 * show have run.
	 */
	public GunShopPanel2(final Component parent)
	{
		parent.addChild(root);
		root.setVisible(false);
	}

	public void buildLayout()
	{
		contentGroup = new Component();
		slideGroup = new Component();
		// the boards are laid out in screen coordinates, their groups moved about the screen centre
		contentGroup.setOffset(-427, -240);
		slideGroup.setOffset(-427, -240);

		gearBackground = new SingleFrameSprite(
				SpriteManager.textureLoader.loadRegion("gear_bg"));

		topBanner = new SingleFrameSprite(SpriteManager.textureLoader
				.loadRegion("t_helpTopBg"));
		background = new SingleFrameSprite(SpriteManager.textureLoader
				.loadRegion("t_helpTopBg"));
		background.flipY();

		SingleFrameSprite topBox = new SingleFrameSprite(
				SpriteManager.textureLoader.loadRegion("t_helpTopBox"));
		SingleFrameSprite bottomBox = new SingleFrameSprite(
				SpriteManager.textureLoader.loadRegion("guninfo_bottom"));

		titleText = new SingleFrameSprite(
				SpriteManager.textureLoader.loadRegion("confirm_change_text"));
		titleShadow = new SingleFrameSprite(
				SpriteManager.textureLoader.loadRegion("confirm_change_text"));
		changeText = new SingleFrameSprite(
				SpriteManager.textureLoader.loadRegion("confirm_change_text"));

		// glyphs for the digits plus the cash and gold symbols
		TextureRegion[] glyphRegions = new TextureRegion[13];
		// Indices 0 to 10 load top_bar_0 to top_bar_10, covering the ten digits and '-'. Indices
		// 11 and 12 hold the cash and gold symbols for '$' and 'g'.
		for (int i = 0; i < 11; i++)
		{
			glyphRegions[i] = SpriteManager.textureLoader
					.loadRegion("top_bar_" + String.valueOf(i));
		}
		glyphRegions[11] = SpriteManager.textureLoader.loadRegion("gun_price_cash");
		glyphRegions[12] = SpriteManager.textureLoader.loadRegion("gun_price_gold");
		priceBar = new TextLabel(glyphRegions, digitGlyphs);
		priceBar.setTextScale(1.25f);

		mainButton = new SingleFrameSprite(
				SpriteManager.textureLoader.loadRegion("top_btn_main"));

		buyButton = new ToggleButton(
				SpriteManager.textureLoader.loadRegion("gun_buy_btn_up"),
				SpriteManager.textureLoader.loadRegion("gun_buy_btn_down"));

		SingleFrameSprite recommendText = new SingleFrameSprite(
				SpriteManager.textureLoader.loadRegion("gun_recomment_text"));
		SingleFrameSprite priceText = new SingleFrameSprite(
				SpriteManager.textureLoader.loadRegion("gun_price_text"));

		gunInfoGroup = new Component();
		shineEffect = new SingleFrameSprite(
				SpriteManager.textureLoader.loadRegion("guninfo_shine"));

		gearBackground.stretch(20);

		root.addChild(gearBackground);
		root.addChild(contentGroup);
		root.addChild(slideGroup);

		contentGroup.addChild(topBanner);
		slideGroup.addChild(background);
		contentGroup.addChild(topBox);
		contentGroup.addChild(bottomBox);
		contentGroup.addChild(titleText);
		titleText.addChild(titleShadow);
		titleShadow.moveToLeftBottom(-150f + titleText.getLeft(),
				-50f + titleText.getBottom());
		contentGroup.addChild(changeText);
		contentGroup.addChild(priceBar);

		contentGroup.addChild(mainButton);
		slideGroup.addChild(buyButton);
		contentGroup.addChild(recommendText);
		contentGroup.addChild(priceText);
		contentGroup.addChild(gunInfoGroup);
		gunInfoGroup.addChild(shineEffect);

		background.moveToLeftBottom(0, 0);
		topBanner.moveToLeftTop(0, 480);

		mainButton.moveToLeftTop(10, 465);

		buyButton.moveToLeftTop(325, 119);
		// The clipped box limits the shine, whose x runs far past this width, to the gun info
		// area.
		gunInfoGroup.setSize(718, 154);
		gunInfoGroup.moveTo(432, 240);
		gunInfoGroup.setClipping(true);

		shineEffect.moveTo(-200, 240);

		topBox.moveTo(437, 240);
		bottomBox.moveTo(437, 240);

		titleText.moveTo(257, 257);
		recommendText.moveToLeftTop(264, 389);
		priceText.moveToLeftTop(484, 265);
		priceBar.moveToLeftTop(556, 256);

		titleShadow.moveToLeftTop(114, 200);

		changeText.moveTo(440, 185);

		// These handlers do nothing, so touches on the backdrop and on both boards trigger no
		// action; only buyButton and mainButton act.
		gearBackground.setOnClickListener(new TouchListener()
		{

			@Override
			public void onTouch(float screenX, float screenY)
			{
			}
		});
		gearBackground.setInterceptTouch(true);
		contentGroup.setOnClickListener(new TouchListener()
		{

			@Override
			public void onTouch(float screenX, float screenY)
			{
			}
		});

		slideGroup.setOnClickListener(new TouchListener()
		{

			@Override
			public void onTouch(float screenX, float screenY)
			{
			}
		});

		buyButton.setOnClickListener(new TouchListener()
		{

			@Override
			public void onTouch(float screenX, float screenY)
			{
				// Unlike mainButton, this path skips the slide-out and fade: root is hidden at
				// once, and the menu scene is hidden and shown again so it comes back with its
				// main menu and menu node visible.
				GameState.difficulty = 2;
				GameActivity.instance.hideVideoAd();
				GameState.mapActive = false;
				SoundManager.playSound(SoundManager.tBtnClick6);
				GunManager.currentGun = stageInfo;
				root.setVisible(false);
				GameManager.menuScene.hide();
				GameManager.menuScene.show();
				GameManager.menuScene.mainMenu.root.setVisible(true);

				// Needs stageInfo to be non-null, so this handler fails if show was never called.
				GameManager.menuScene.titleBar
						.setSelectedWeapon(stageInfo.id);

				UiManager.getInstance().infoPanel.hide();

				GameManager.menuScene.menuNode.setVisible(true);

			}
		});

		mainButton.setOnClickListener(new TouchListener()
		{

			@Override
			public void onTouch(float screenX, float screenY)
			{
				SoundManager.playSound(SoundManager.tMainMenuClick);
				hide();
			}
		});

		root.setUpdatable(new Updatable()
		{

			@Override
			public void update()
			{
				// sweeps the shine across the gun info once every 60 ticks
				if (idle == false)
				{
					// The counter is raised before the wrap test, so it takes the values 1 to 60
					// and then drops back to 0, giving a 61-frame cycle.
					tickCounter++;
					if (tickCounter > 60)
					{
						tickCounter = 0;
					}

					// At frame 6 the shine is at x = 6 * 2000 / 60 - 200 = 0, so the sound plays
					// as it reaches that point.
					if (tickCounter == 6)
					{
						SoundManager.playSound(SoundManager.tLightRefresh);
					}

					// Integer arithmetic: frame 0 gives -200, frame 30 gives 800, frame 60 gives
					// 1800.
					shineEffect.moveTo(tickCounter * 2000 / 60 - 200, 240f);
				}
			}
		});
	}

	/**
	 * gunData must be non-null, since its displayName, icon, description and hp are read directly.
	 */
	public void show(GunData gunData)
	{
		tickCounter = 0;

		stageInfo = gunData;

		root.setVisible(true);
		GameManager.pause();

		// Keeps both boards far above and below their resting y of 240 while the backdrop fades
		// in.
		contentGroup.moveTo(0, 800);
		slideGroup.moveTo(0, -600);
		titleText.setTexture(stageInfo.displayName);
		titleShadow.setTexture(stageInfo.icon);
		changeText.setTexture(stageInfo.description);
		// The trailing '$' is one of digitGlyphs, so the cash symbol is drawn after the number,
		// for example 1500 becomes "1500$".
		priceBar.setText(stageInfo.hp + "$");

		contentGroup.moveTo(0, 800);
		slideGroup.moveTo(0, -600);

		// fade the background in, then slide the boards in
		ActionPool.getInstance().playColor(gearBackground,
				new int[] { 8 }, new float[][] {
						new float[] { 1, 1, 1, 0 }, new float[] { 1, 1, 1, 1 } });

		gearBackground.setOnActionFinished(new Recyclable()
		{

			@Override
			public void recycle()
			{
				animateIn();
			}
		});
	}

	/**
	 * Each playMove takes four points (x, y pairs) joined by three legs lasting 5, 2 and 1 steps.
	 * The top board falls from y 540 to 235, bounces up to 243 and settles at 240. The bottom
	 * board rises from -10 to 241, dips to 238 and settles at 240.
	 */
	public void animateIn()
	{
		SoundManager.playSound(SoundManager.boardStrike);

		ActionPool.getInstance().playMove(
				contentGroup,
				new int[] { 5, 2, 1 },
				new float[] { 427, 540, 427, 235, 427, 243, 427, 240 });
		ActionPool.getInstance().playMove(
				slideGroup,
				new int[] { 5, 2, 1 },
				new float[] { 427, -10, 427, 241, 427, 238, 427, 240 });

		// Only contentGroup gets a callback; both boards use the same 5, 2, 1 timing and so arrive
		// together.
		contentGroup.setOnActionFinished(new Recyclable()
		{

			@Override
			public void recycle()
			{
				GameManager.resume();
				idle = false;
			}
		});
	}

	/**
	 * Replays the animateIn keyframes in reverse, so each board bounces slightly before leaving.
	 * idle is set first so the shine stops before the boards move.
	 */
	public void hide()
	{
		GameState.mapActive = false;
		idle = true;
		SoundManager.playSound(SoundManager.boardSeparate);
		GameManager.pause();

		ActionPool.getInstance().playMove(
				contentGroup,
				new int[] { 1, 2, 5 },
				new float[] { 427, 240, 427, 243, 427, 235, 427, 540 });
		ActionPool.getInstance().playMove(
				slideGroup,
				new int[] { 1, 2, 5 },
				new float[] { 427, 240, 427, 238, 427, 241, 427, -10 });

		contentGroup.setOnActionFinished(new Recyclable()
		{

			@Override
			public void recycle()
			{
				// Sets the boards back to the parking positions that show uses, then starts the
				// backdrop fade-out. mapActive becomes true here, before that fade ends.
				contentGroup.moveTo(0, 800);
				slideGroup.moveTo(0, -600);
				finishTransition();
				GameState.mapActive = true;
			}
		});
	}

	public void finishTransition()
	{
		// Fades alpha from 1 back to 0 over 8 steps, the reverse of the fade in show.
		ActionPool.getInstance().playColor(gearBackground,
				new int[] { 8 }, new float[][] {
						new float[] { 1, 1, 1, 1 }, new float[] { 1, 1, 1, 0 } });

		gearBackground.setOnActionFinished(new Recyclable()
		{

			@Override
			public void recycle()
			{
				// The game was paused in hide, so it is resumed only after the fade-out ends; root
				// is hidden last so the fade stays visible.
				GameManager.menuScene.show();
				GameManager.resume();
				root.setVisible(false);

				// Logs what NodeChecker reports for a 10 by 10 region at the layout centre (427,
				// 240).
				DebugLog.logDefault(NodeChecker.checkRegion(427, 240, 10, 10));
			}
		});
	}
}
