/*
 * Builds and drives a modal shop popup. buildLayout creates a full-screen backdrop that takes
 * touches, plus a content group holding a background, title, text, picture and two buttons placed
 * at the same spot; it must run before show, which uses those sprites. show(type) picks the
 * textures and which button is visible, applies a win reward for type 1, and fades the content in.
 * OK hides the popup and turns touch back on for the profile panel. The reward button fades the
 * content out, then refreshes the menu panels and hides the popup.
 */
package com.solbelor.strikeforce2.shop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

public class ShopPopup
{
	private SingleFrameSprite menuBg;

	public static boolean isShowing = false;

	private SingleFrameSprite popupBg;
	/**
	 * Holds the type passed to the latest show call.
	 */
	public int popupType;
	private SingleFrameSprite titleText;
	private SingleFrameSprite wordText;
	private SingleFrameSprite picture;

	private SingleFrameSprite okButton;
	private SingleFrameSprite rewardButton;
	/**
	 * Parent of every popup element except the backdrop, so fades and color changes on it reach
	 * all of them at once.
	 */
	private Component contentGroup;

	public Component root = new Component();

	/**
	 * Only attaches the empty root; no sprites exist until buildLayout runs.
	 */
	public ShopPopup(Component parent)
	{
		parent.addChild(root);
	}

	public void buildLayout()
	{
		menuBg = new SingleFrameSprite(
				SpriteManager.textureLoader
						.loadRegion("t_shopPopMenuTBg"));
		root.addChild(menuBg);
		contentGroup = new Component();
		// Moving the 854 by 480 group to 427, 240 (half of each size) centers it on that area.
		contentGroup.setSize(854, 480);
		root.addChild(contentGroup);
		contentGroup.moveTo(427, 240);

		popupBg = new SingleFrameSprite(
				SpriteManager.textureLoader
						.loadRegion("t_shopPopMenuBg"));
		titleText = new SingleFrameSprite();
		wordText = new SingleFrameSprite();
		picture = new SingleFrameSprite();

		okButton = new SingleFrameSprite(
				SpriteManager.textureLoader
						.loadRegion("t_shopPopMenuOkUp"));
		rewardButton = new SingleFrameSprite(
				SpriteManager.textureLoader
						.loadRegion("t_shopPopMenuRewardUp"));

		contentGroup.addChild(popupBg);
		contentGroup.addChild(titleText);
		contentGroup.addChild(wordText);
		contentGroup.addChild(picture);
		contentGroup.addChild(okButton);
		contentGroup.addChild(rewardButton);

		// The scaled backdrop intercepts touches so controls underneath do not react while the
		// popup is open.
		menuBg.setScale(90);
		menuBg.setInterceptTouch(true);
		menuBg.moveToLeftBottom(-10, -10);

		popupBg.moveTo(431, 239);
		wordText.moveTo(350, 372);
		titleText.moveTo(431, 426);
		picture.moveTo(415, 258);
		// OK and reward share one position; for types 1 to 3, show makes exactly one of them
		// visible.
		okButton.moveTo(429, 78);
		rewardButton.moveTo(429, 78);

		bindButtonStates();
		bindButtonActions();
	}

	/**
	 * A drag on a button swaps in its Down texture and a press swaps back to Up.
	 */
	private void bindButtonStates()
	{
		okButton.setOnDragListener(new TouchDragListener()
		{

			@Override
			public void onDrag(float screenX, float screenY)
			{
				okButton.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuOkDown"));
			}
		});

		okButton.setOnPressListener(new TouchPressListener()
		{

			@Override
			public void onPress(float screenX, float screenY)
			{
				okButton.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuOkUp"));
			}
		});

		rewardButton.setOnDragListener(new TouchDragListener()
		{

			@Override
			public void onDrag(float screenX, float screenY)
			{
				rewardButton.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuRewardDown"));

			}
		});

		rewardButton.setOnPressListener(new TouchPressListener()
		{

			@Override
			public void onPress(float screenX, float screenY)
			{
				rewardButton.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuRewardUp"));
			}
		});
	}

	private void bindButtonActions()
	{
		okButton.setOnClickListener(new TouchListener()
		{

			@Override
			public void onTouch(float screenX, float screenY)
			{
				SoundManager.playSound(SoundManager.tBtnClick6);
				root.setVisible(false);
				// Lets the profile panel take touches again once the popup closes.
				GameManager.menuScene.profilePanel.root.setTouchEnabled(true);
			}
		});

		rewardButton.setOnClickListener(new TouchListener()
		{

			@Override
			public void onTouch(float screenX, float screenY)
			{
				SoundManager.playSound(SoundManager.missionSuccess);

				// fade the popup out before refreshing the shop
				ActionPool.getInstance().playColor(
						contentGroup,
						new int[]
						{ 3 }, new float[][]
								{ new float[]
								{ 1, 1, 1, 1 },
										new float[]
										{ 1, 1, 1, 0 } });
				// Runs after the fade-out. The refresh is wrapped in try so an exception from any
				// panel still leaves the popup hidden.
				contentGroup.setOnActionFinished(new Recyclable()
				{

					@Override
					public void recycle()
					{
						try
						{
							GameManager.menuScene.leftPanel.refreshLocks();
							GameManager.menuScene.rightPanel.reload();
							GameManager.menuScene.profilePanel.refreshCounters();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						root.setVisible(false);
					}
				});
			}
		});

		// The empty handler means taps on the backdrop do nothing.
		menuBg.setOnClickListener(new TouchListener()
		{

			@Override
			public void onTouch(float screenX, float screenY)
			{
			}
		});
	}

	public void show(int type)
	{
		root.setVisible(true);
		// The reward fade leaves contentGroup fully transparent, so show resets its color to
		// opaque white; without this, a reopened popup would start invisible.
		menuBg.setInterceptTouch(true);
		contentGroup.setColor(1, 1, 1, 1);
		this.popupType = type;
		// For a type other than 1, 2 or 3, the textures and button visibility stay as the previous
		// call left them.
		if (type == 1)
		{
			titleText.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuTitle2"));
			wordText.setVisible(false);
			picture.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuPic2"));
			picture.setScale(1f);

			rewardButton.setVisible(true);
			okButton.setVisible(false);

			// Applies the reward on every type 1 show, before the player taps anything.
			PlayerProfile.applyWinReward();

		} else if (type == 2)
		{
			titleText.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuTitle1"));
			wordText.setVisible(true);
			wordText.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuWord"));
			picture.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuPic1"));
			picture.setScale(1.1f);

			rewardButton.setVisible(false);
			okButton.setVisible(true);
		} else if (type == 3)
		{
			picture.setScale(1f);
			titleText.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuTitle1"));
			wordText.setVisible(true);
			wordText.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuWord"));
			picture.setTexture(SpriteManager.textureLoader.loadRegion("t_shopPopMenuPic1"));

			rewardButton.setVisible(true);
			okButton.setVisible(false);
		}

		// Fades the content from 0.2 up to 1.
		ActionPool.getInstance().playFade(contentGroup,
				new int[]
				{ 4 },
				new float[]
				{ 0.2f, 1 });

		// Hides the video ad once the fade-in finishes.
		contentGroup.setOnActionFinished(new Recyclable()
		{

			@Override
			public void recycle()
			{
				GameActivity.instance.hideVideoAd();
			}
		});
	}
}
