/*
 * Builds the game and menu scene graph and keeps its pieces in static fields for other code. start
 * creates the SceneHolder first, because later steps attach to sceneHolder.scene. It then adds the
 * death panel, main UI, stage intro, try-gun and result panels and the MenuScene, shows the menu
 * and hides the game scene. start writes into context from its first steps, so context must be
 * assigned before start is called. pause and resume toggle whether the two scenes are active.
 */
package com.solbelor.strikeforce2.game;

import android.app.Activity;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.battle.DeathPanel;
import com.solbelor.strikeforce2.battle.TryGunResultPanel;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.ActorBase;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.NodeChecker;
import com.solbelor.strikeforce2.weapon.TryGunController;

import java.util.ArrayList;
import java.util.List;

public class GameManager {

	public static Activity activity;

	public static SceneHolder sceneHolder;
	public static MenuScene menuScene;
	public static GameContext context;

	static int counter = 0;
	/**
	 * start replaces this with a fresh list and refills it, so calling start again does not append
	 * duplicate ids.
	 */
	static ArrayList<Integer> stageIds = new ArrayList<Integer>();

	public static DialogManager dialogs;

	public static void start(final Activity act, GameScene gameScene) {
		sceneHolder = new SceneHolder(gameScene, act);

		NodeChecker.setScene(gameScene);

		Component root = sceneHolder.scene.newChild();

		context.hudRenderer = new DeathPanel(sceneHolder.scene);

		sceneHolder.scene.addChild(context.rootNode);

		// set up main panel
		UiManager.getInstance().init(root, act);

		context.introScene = new StageIntro();
		sceneHolder.scene.newChild().addChild(context.introScene.root);

		// set up panel
		TryGunController.getInstance().init(sceneHolder.scene);

		context.cameraController = new TryGunResultPanel(gameScene.getRoot());

		// set up menu scene
		menuScene = new MenuScene(gameScene, act);

		RandomOffset.init();

		sceneHolder.scene.refresh();

		// Show menu node
		menuScene.root.setVisible(true);

		((GameActivity) act).showInterstitialAd();

		// hide main node
		sceneHolder.scene.setVisible(false);

		context.timerList.build(gameScene);

		context.panelHost.init(gameScene.getRoot());


		GameManager.activity = act;

		gameScene.getRoot().addUpdater(new Updatable() {
			@Override
			public void update() {
				// tickCounter runs from 1 to 26. The block fires when it reaches 26 and then
				// resets it, so it runs on every 26th update.
				tickCounter++;
				// every 25 ticks, show the type ids of the current enemies on the main panel
				if (tickCounter > 25) {
					// Each link of the chain is checked because the main panel, HUD, enemy group
					// or wave may not exist yet. If any is missing the text is left unchanged, but
					// the counter still resets.
					if (UiManager.getInstance().mainPanel != null
							&& UiManager.getInstance().mainPanel.enemyInfoText != null
							&& sceneHolder.hud != null
							&& sceneHolder.hud.enemyGroup != null
							&& sceneHolder.hud.enemyGroup.wave != null) {
						List<ActorBase> enemies = sceneHolder.hud.enemyGroup.wave.actors;
						int size = enemies.size();
						StringBuffer sb = new StringBuffer();
						// Each id is followed by a dash, so enemies with type ids 3 and 7 produce
						// "3-7-".
						for (int i = 0; i < size; i++) {
							sb.append(enemies.get(i).typeId);
							sb.append("-");
						}
						UiManager.getInstance().mainPanel.enemyInfoText.setText(sb.toString());
					}

					tickCounter = 0;
				}
			}
		});

		DebugLog.logDefault("isFinish 2 " + PlayerProfile.isTutorialShown);
		// The tutorial scene is built and attached only when the tutorial has not been shown.
		// buttonBar below is attached every time.
		if (!PlayerProfile.isTutorialShown) {
			context.fieldUpdater.initSteps();
			gameScene.addChild(context.fieldUpdater.scene);
		}

		context.buttonBar.createSteps();
		gameScene.addChild(context.buttonBar.rootNode);

		menuScene.handleStart();

		context.gearScene = new GearNode();

		// gearScene is always created and positioned, but it is added to the scene only when sound
		// is enabled.
		if (GameState.soundEnabled) {
			gameScene.addChild(context.gearScene);
		}
		context.gearScene.moveTo(133, 100);

		menuScene.missionPanel.show();
		menuScene.missionPanel.updateSlots();

		stageIds = new ArrayList<Integer>();

		stageIds.add(8);
		stageIds.add(10);
		stageIds.add(6);
		stageIds.add(5);
		stageIds.add(7);
		stageIds.add(4);
		stageIds.add(9);

	}

	static int tickCounter = 0;

	/**
	 * DialogManager's constructor creates a Handler, so this must be called on a thread with a
	 * Looper.
	 */
	public static void setupDialogs(Activity act) {
		dialogs = new DialogManager(act);
	}

	/**
	 * The null checks let pause and resume be called before start has created the scenes. Any part
	 * that does not exist yet is simply skipped.
	 */
	public static void pause() {
		if (sceneHolder != null && sceneHolder.scene != null) {
			sceneHolder.scene.setActive(false);
		}
		if (menuScene != null && menuScene.root != null) {
			menuScene.root.setActive(false);
		}
	}

	public static void resume() {
		if (sceneHolder != null && sceneHolder.scene != null) {
			sceneHolder.scene.setActive(true);
		}
		if (menuScene != null && menuScene.root != null) {
			menuScene.root.setActive(true);
		}
	}
}
