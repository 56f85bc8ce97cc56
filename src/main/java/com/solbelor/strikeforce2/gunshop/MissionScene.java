/*
 * Runs the mission map screen: it builds the backdrop, map, reward tips, badges and eleven mission
 * slots on the parent's root, then keeps them in step with game state. show() makes the root
 * visible and refreshes the slots, the tip markers and the top board. refreshSlots() maps the
 * levels in GameManager.sceneHolder.hud.enemies onto slots by positionIndex and picks
 * currentMission. An updater on the top reward tip runs a small bounce state machine driven by
 * bounceState, bounceSpeed and bounceOffset. fadeIn and fadeOut cross-fade the root through
 * ActionPool and finish their work in recycle callbacks set on root.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.battle.LevelConfig;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.widget.MissionItem;
import com.solbelor.strikeforce2.gunshop.widget.MissionRewardIcon;
import com.solbelor.strikeforce2.gunshop.widget.TwoStateButton;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.util.Callback;

import java.util.ArrayList;
import java.util.List;

public class MissionScene
{
	/**
	 * Static, so the selection lasts across shows and instances; refreshSlots replaces it when it
	 * is missing from the current level list.
	 */
	public static LevelConfig currentMission;
	/**
	 * offsetX and offsetY hold the top reward tip's position relative to root; they are set in
	 * layout and used by the bounce so the tip follows root.
	 */
	public float offsetX;
	public float offsetY;
	public float bounceSpeed;

	/**
	 * Eleven slot coordinates with y measured from the top; the constructor flips y with 480 - y.
	 * Index i is the positionIndex a LevelConfig uses to claim slot i.
	 */
	private float[][] slotPositions = {
			{ 278, 135 },
			{ 414, 210 },
			{ 163, 155 },
			{ 402, 311 },
			{ 692, 218 },
			{ 766, 320 },
			{ 173, 236 },
			{ 273, 252 },
			{ 531, 116 },
			{ 350, 197 },
			{ 546, 261 } };
	/**
	 * Counts frames while bounceState is 2; a new bounce starts once it passes 125.
	 */
	int idleFrames = 0;

	/**
	 * Meaning of the values: 0 idle (the updater does nothing), 1 bouncing, 2 waiting between
	 * bounces.
	 */
	public int bounceState = 0;
	public float gravity = 2.0f;
	public float bounceOffset = 0;
	/**
	 * GUI components
	 */
	public Component root;
	public Component scene;
	public Component layer;
	public Component menuNode;
	public BaseScene backdrop;
	private SingleFrameSprite commonBg;
	private SingleFrameSprite mapBg;
	private SingleFrameSprite bottomBar;
	private TwoStateButton acceptButton;
	public SingleFrameSprite rewardTipTop;
	public SingleFrameSprite rewardTipBottom;
	public HudTopBar slotBoard;

	public MissionRewardIcon badge0;
	public MissionRewardIcon badge1;
	public MissionRewardIcon badge2;
	public MissionRewardIcon badge3;
	public MissionRewardIcon badge4;

	private ArrayList<MissionItem> slots;

	public MissionScene(Component parent)
	{
		root = parent.getRoot();
		root.setName("MissionMenu");
		// All four fields point to the same component as root.
		scene = layer = menuNode = root;

		backdrop = new BaseScene();

		commonBg = new SingleFrameSprite(
				SpriteManager.textureLoader.loadTexture("commom_bg"));
		mapBg = new SingleFrameSprite(
				SpriteManager.textureLoader.loadTexture("missionmenu_map"));

		bottomBar = new SingleFrameSprite(
				SpriteManager.textureLoader.loadTexture("mission_bottom"));
		acceptButton = new TwoStateButton(SpriteManager.textureLoader
				.loadTexture("mission_btn_accept"), SpriteManager.textureLoader
				.loadTexture("mission_btn_accept_p"));
		rewardTipTop = new SingleFrameSprite(
				SpriteManager.textureLoader.loadTexture("newRewardTip2"));
		rewardTipBottom = new SingleFrameSprite(
				SpriteManager.textureLoader.loadTexture("newRewardTip"));

		root.addChild(backdrop);
		root.addChild(commonBg);
		root.addChild(mapBg);

		slotBoard = new HudTopBar(root);

		root.addChild(bottomBar);
		root.addChild(acceptButton);
		root.addChild(rewardTipTop);
		root.addChild(rewardTipBottom);

		// layout fills offsetX and offsetY, which the bounce updater installed next reads on every
		// frame in state 1.
		layout();

		initBounce();

		badge0 = new MissionRewardIcon(0);
		badge1 = new MissionRewardIcon(1);
		badge2 = new MissionRewardIcon(2);
		badge3 = new MissionRewardIcon(3);
		badge4 = new MissionRewardIcon(4);

		// badge3 is positioned but not attached to the scene
		root.addChild(badge0.container);
		root.addChild(badge1.container);
		root.addChild(badge2.container);
		root.addChild(badge4.container);

		badge0.container.setPosition(150, 130);
		badge1.container.setPosition(625, 270);
		badge2.container.setPosition(80, 365);
		badge3.container.setPosition(780, 350);
		badge4.container.setPosition(80, 212);

		slots = new ArrayList<MissionItem>();
		// One MissionItem per slot position. Items left of x 427, the root's x, get false and the
		// rest get true. Example: slot 0 at {278,135} gets false and is placed at (278,345), and
		// slot 4 at {692,218} gets true at (692,262). Each item receives the shared list of all
		// slots.
		for (int i = 0; i < 11; i++)
		{
			MissionItem item;
			if (slotPositions[i][0] < 427)
			{
				item = new MissionItem(false);
			}
			else
			{
				item = new MissionItem(true);
			}
			slots.add(item);
			root.addChild(item.container);
			item.setPosition(slotPositions[i][0], 480 - slotPositions[i][1]);
			item.setItems(slots);
		}
		// The accept button stays hidden. Its handler repeats the popup's accept flow but plays
		// its click only when guns are unlocked.
		acceptButton.setVisible(false);
		acceptButton.setTouchListener(new TouchListener()
		{
			@Override
			public void onTouch(float x, float y)
			{
				// mapActive is cleared first and restored only in the branch that starts the
				// mission.
				GameState.mapActive = false;
				GameManager.context.buttonBar.cancelStep();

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
					SoundManager.playSound(SoundManager.tBtnClick6);
					MissionScene.this.hide();

					GameManager.context.fieldUpdater.advanceStep(9);
					GameManager.context.fieldUpdater.showHint(91);

					GameManager.menuScene.rankingPanel.show();

					GameActivity.instance.hideVideoAd();
					GameState.mapActive = true;
				}
			}
		});

		root.setVisible(false);
	}

	/**
	 * Besides refreshing slots, tips and board, each call sets GameState.difficulty to 1 and shows
	 * the video ad.
	 */
	public void show()
	{
		root.setVisible(true);
		root.setEnabled(true);
		refreshSlots();
		refreshButtons();
		updateBoard();
		GameState.difficulty = 1;
		GameActivity.instance.showVideoAd();
	}

	public void open()
	{
		show();
	}

	public void refresh()
	{
		refreshSlots();
	}

	public void updateBadges()
	{
		updateBoard();
	}

	public void updateSlots()

	{
		// Does nothing if slots is null. fadeIn's recycle callback calls this to enable the slots
		// again.
		if (slots != null)
		{
			for (int i = 0; i < slots.size(); i++)
			{
				slots.get(i).enable();
			}
		}
	}

	/**
	 * Disables every slot; fadeOut calls this before starting its fade.
	 */
	public void drawSlots()
	{
		if (slots != null)
		{
			for (int i = 0; i < slots.size(); i++)
			{
				slots.get(i).disable();
			}
		}
	}

	public void updateBoard()
	{
		slotBoard.refresh();
	}

	public void hide()
	{
		root.setVisible(false);
	}

	public void refreshSlots()
	{
		// The slot work runs only when the HUD and its enemies list exist; the title bar refresh
		// at the end runs either way.
		if (GameManager.sceneHolder.hud != null
				&& GameManager.sceneHolder.hud.enemies != null)
		{
			// All slots are hidden first, so only slots claimed by a level stay visible. Each
			// level's positionIndex must lie in 0..10, or slots.get throws
			// IndexOutOfBoundsException. If two levels share an index, the slot shows the later
			// one.
			for (int i = 0; i < slots.size(); i++)
			{
				slots.get(i).container.setVisible(false);
			}

			List<LevelConfig> levels = GameManager.sceneHolder.hud.enemies;
			MissionItem first = null;

			for (int i = 0, n = levels.size(); i < n; i++)
			{
				int index = levels.get(i).positionIndex;
				MissionItem item = slots.get(index);
				item.container.setVisible(true);
				item.setLevel(levels.get(i));

				if (i == 0)
				{
					first = item;
				}
			}

			// A current mission no longer in the list is swapped for the first level, unless the
			// list is empty, in which case it is kept. With nothing selected, the first listed
			// level is taken. Example: levels [A, B] with currentMission C gives A.
			if (currentMission != null)
			{
				if (levels.contains(currentMission) == false
						&& levels.size() > 0)
				{
					currentMission = levels.get(0);
				}
			}
			else
			{
				if (first != null)
				{
					currentMission = first.level;
				}
			}

			// After the tutorial, the selected slot is activated unless it is already running; the
			// <= 10 check keeps the index within the eleven slots.
			if (PlayerProfile.isTutorialShown)
			{
				if (currentMission != null
						&& currentMission.positionIndex <= 10)
				{
					if (slots.get(currentMission.positionIndex).isRunning() == false)
					{
						slots.get(currentMission.positionIndex).activate();
					}
				}
			}
		}
		if (GameManager.menuScene != null
				&& GameManager.menuScene.titleBar != null)
		{
			GameManager.menuScene.titleBar.refreshHud();
		}

	}

	public void layout()
	{
		root.setPosition(427, 240);

		backdrop.centerView();
		commonBg.setTopLeft(24, 452);
		mapBg.setTopLeft(32, 454);
		bottomBar.setAnchor(0, 0);

		acceptButton.setTopLeft(597, 78);

		rewardTipTop.setPosition(623, 320);
		rewardTipBottom.setTopLeft(47, 338);

		// The offsets are taken after root is moved to (427,240), so the bounce can rebuild the
		// tip's position from root's current position.
		offsetX = rewardTipTop.getX() - root.getX();
		offsetY = rewardTipTop.getY() - root.getY();
	}

	public void initBounce()
	{
		rewardTipTop.setUpdater(new Updatable()
		{
			@Override
			public void update()
			{
				// State 1 adds bounceSpeed to bounceOffset and subtracts gravity each frame. When
				// the next step would go below 0, the tip lands and the speed becomes 40% of its
				// size. Starting at 10 with gravity 2, the offset climbs 10, 18, 24, 28, 30, 30
				// and falls back to 0. Speed -12 becomes 4.8, and a smaller hop peaks near 8.4.
				// The next landing gives about 2.08, which is under 3, so the machine moves to
				// state 2 with speed 0.
				switch (bounceState)
				{
				case 1:
					if (bounceOffset + bounceSpeed < 0)
					{
						bounceOffset = 0;
						bounceSpeed = Math.abs(bounceSpeed) * 0.4f;
						if (bounceSpeed < 3)
						{
							bounceState = 2;
							bounceSpeed = 0f;
						}
					}
					else
					{
						bounceOffset += bounceSpeed;
						bounceSpeed -= gravity;

					}
					// The position is written every frame in state 1, so the tip follows root even
					// if root moves during a bounce.
					rewardTipTop.setPosition(root.getX() + offsetX, root.getY()
							+ offsetY + bounceOffset);
					break;
				case 2:
					idleFrames++;

					// The counter is raised before the check, so the 126th frame in state 2 starts
					// a new bounce at speed 10 and resets the count.
					if (idleFrames > 125)
					{
						bounceState = 1;
						bounceSpeed = 10f;
						idleFrames = 0;
					}
					break;
				default:
					break;
				}
			}
		});
		// The updater stays idle in state 0 and the tip stays hidden until refreshButtons finds
		// something to flag.
		bounceState = 0;
		rewardTipTop.setVisible(false);
	}

	public void refreshButtons()
	{
		// The top tip shows when ammoCount, skillPoints or rewardCount is positive. Entering state
		// 2 waits before bouncing; idleFrames is not reset here, so the first bounce can come
		// sooner than 126 frames.
		if (PlayerProfile.ammoCount <= 0 && PlayerProfile.skillPoints <= 0
				&& PlayerProfile.rewardCount <= 0)
		{
			rewardTipTop.setVisible(false);
		}
		else
		{
			rewardTipTop.setVisible(true);
			bounceSpeed = 10f;
			bounceOffset = 0;
			bounceState = 2;

		}

		// The bottom tip follows the exit panel's new-item flag.
		if (GameManager.menuScene.exitPanel.hasNewItem() == true)
		{
			rewardTipBottom.setVisible(true);
		}
		else
		{
			rewardTipBottom.setVisible(false);
		}
	}

	public void fadeIn()
	{
		SoundManager.playSound(SoundManager.tWeaponSlide1);
		root.setTint(1, 1, 1, 1);
		// root fades from alpha 0 to 1 while menuScene.menuNode fades from 1 to 0, both through
		// ActionPool color actions.
		ActionPool.getInstance().playColor(
				root,
				new int[]
				{ 6 },
				new float[][]
				{
						{ 1, 1, 1, 0 },
						{ 1, 1, 1, 1 } });
		ActionPool.getInstance().playColor(
				GameManager.menuScene.menuNode,
				new int[]
				{ 6 },
				new float[][]
				{
						{ 1, 1, 1, 1 },
						{ 1, 1, 1, 0 } });

		// Both nodes ignore input during the fade. The recycle callback on root enables them
		// again, hides menuNode, sets mapActive, shows hint 8 and enables the slots.
		root.setEnabled(false);
		GameManager.menuScene.menuNode.setEnabled(false);

		root.setCallback(new Recyclable()
		{
			@Override
			public void recycle()
			{
				GameState.mapActive = true;

				GameManager.menuScene.root.setEnabled(true);
				root.setEnabled(true);
				GameManager.menuScene.menuNode.setEnabled(true);
				GameManager.menuScene.menuNode.setVisible(false);

				GameManager.context.fieldUpdater
						.showHint(8);

				updateSlots();
			}
		});
	}

	public void fadeOut()
	{
		// The slots are disabled before the fade and are enabled again only by updateSlots, which
		// fadeIn's callback calls.
		drawSlots();

		ActionPool.getInstance().playColor(
				root,
				new int[]
				{ 6 },
				new float[][]
				{
						{ 1, 1, 1, 1 },
						{ 1, 1, 1, 0 } });

		// root stays disabled after the fade because the callback hides it but does not enable it;
		// show() enables it again.
		root.setEnabled(false);

		root.setCallback(new Recyclable()
		{

			@Override
			public void recycle()
			{
				GameManager.menuScene.titleBar.enterAnimationState();

				root.setVisible(false);
				GameState.mapActive = true;
			}

		});
	}
}
