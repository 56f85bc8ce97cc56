/*
 * Runs one battle from loading to result screen. startStage stores the level, builds its wave list
 * and picks one of seven pre-built battle scenes by map type, then sets phase 0. From then on, the
 * constructor's per-frame updater loads textures, prepares the HUD and helpers, and, while phase
 * is 2, drives the wave state machine in updateTask. updateTask spawns enemies with per-spawn
 * delays, waits for the field to clear and counts down between waves. Each unfrozen frame,
 * updatePerFrame checks armor, the stage's win condition and the clocks. finishStage or leaveStage
 * both go through resetStage, which freezes the machine and fades over to the result panel.
 */
package com.solbelor.strikeforce2.battle;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.util.RandomUtil;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.scene.BankScene;
import com.solbelor.strikeforce2.scene.DeckStage;
import com.solbelor.strikeforce2.scene.HydropowerDeckStage;
import com.solbelor.strikeforce2.scene.MachineScene;
import com.solbelor.strikeforce2.scene.PubScene;
import com.solbelor.strikeforce2.scene.StationScene;
import com.solbelor.strikeforce2.scene.StreetScene;
import com.solbelor.strikeforce2.bonus.BonusManager;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.enemy.ActorBase;
import com.solbelor.strikeforce2.enemy.Boss;
import com.solbelor.strikeforce2.enemy.CashPopup;
import com.solbelor.strikeforce2.enemy.EnemyHintButton;
import com.solbelor.strikeforce2.enemy.OilTank;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.MissionScene;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.collection.CollectionConfig;
import com.solbelor.strikeforce2.pool.EnemyManager;
import com.solbelor.strikeforce2.pool.PoolManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.BgmPlayer;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.supply.SupplyManager;
import com.solbelor.strikeforce2.weapon.TryGunController;
import com.solbelor.strikeforce2.h.gun.GunManager;

import java.util.ArrayList;
import java.util.List;

public class BattleController
{
	/**
	 * Waves in level order, filled by addWave; advanceWave reads them cyclically through
	 * waveIndex.
	 */
	private List<WaveConfig> waves = new ArrayList<WaveConfig>();
	public int waveCount = 0;
	public int waveIndex;
	/**
	 * Position inside currentWave's spawn arrays; spawnNextEnemy advances it, and advanceWave
	 * resets it to 0.
	 */
	private int spawnIndex = 0;
	/**
	 * Frames left before the next wave may start, loaded from a wave's waveId and decremented on
	 * every frame the battle clock runs; state 22 compares it to 0 to choose between waiting (23)
	 * and advancing at once.
	 */
	private int countdown = 0;
	/**
	 * Frames until the next spawn inside the current wave, reloaded from spawnCounts after each
	 * spawn.
	 */
	private int delayTimer = 0;
	public int totalEnemies;
	public LevelConfig stage;
	public boolean isReady = false;
	public boolean isFinished = false;
	public int elapsedSeconds = 0;
	public int frameTick = 0;
	public int hudTick = 0;
	public int warnTick = 0;
	public final int maxEnemies = 50;
	public boolean autoPlay;

	/**
	 * Loading step read by the constructor's updater: 0 loads assets, 1 waits for loading and sets
	 * up the scene, 2 runs updateTask; -1 and any other value make the updater do nothing.
	 */
	public int phase = -1;

	public BattleScene currentAttach;
	public Wave wave;
	public Boss bossBattle;

	/**
	 * Marks which of the three anchors (A, B, C via getSlotEffect) holds a helper; pickFreeSlot
	 * reads it and the launch methods set it.
	 */
	public boolean[] slotOccupied = new boolean[3];
	int[] defaultSpawn = new int[] { 10 };
	float[][] fadeInColors = new float[][] { { 1.0F, 1.0F, 1.0F, 0.0F }, { 1.0F, 1.0F, 1.0F, 1.0F } };
	float[][] fadeHalfColors = new float[][] { { 1.0F, 1.0F, 1.0F, 0.0F }, { 1.0F, 1.0F, 1.0F, 0.4F } };

	public void setPhase(int p)
	{
		phase = p;
	}

	public void setTaskState(int s)
	{
		taskState = s;
	}

	public Component scene;
	public BattleScene attachB;
	public BattleScene attachE;
	public BattleScene attachD;
	public BattleScene attachF;
	public BattleScene attachA;
	public BattleScene attachG;
	public BattleScene attachC;
	public Component effectLayer;
	public Component bulletLayer;
	public Component unitLayer;
	public Component frontLayer;

	/**
	 * Builds the battle root under the parent, installs the phase-driven updater, creates the
	 * seven map scenes and four layers, and hangs every scene on both unitLayer and frontLayer so
	 * that any one of them can be made current later.
	 */
	public BattleController(Component parentScene)
	{
		scene = parentScene.createChild();
		scene.setVisible(true);
		scene.setUpdatable(new Updatable()
		{
			@Override
			public void update()
			{
				// Runs once per frame of the root component; everything per-battle below starts
				// from here.
				switch (phase)
				{
				// One-frame setup: clears enemy and task pools, queues the level textures, settles
				// the trial gun and current gun, then moves to phase 1 after starting the loader.
				case 0:
				{
					EnemyManager.getInstance().resetAll();
					PoolManager.getInstance().clearDailyTasks();
					SpriteManager.textureLoader.loadLevel(stage);
					TryGunController.getInstance().targetGunIndex = -1;
					// A random gun change is tried only after the tutorial, outside mode 2, with
					// no pending button-bar step, and only when tryUnlockGun returned false.
					if (PlayerProfile.isTutorialShown && stage != null
							&& stage.gameMode != 2
							&& GameManager.context.buttonBar.pendingStep == -1
							&& !TryGunController.getInstance().tryUnlockGun())
					{
						TryGunController.getInstance().tryRandomChange();
					}

					// Slots 0 and 1 hold the equipped guns; a negative entry means an empty slot.
					int[] szIndices = GunManager.getEquippedSlots();

					// the third slot holds the trial gun, if any
					if (TryGunController.getInstance().targetGunIndex > 0)
					{
						szIndices[2] = TryGunController.getInstance().targetGunIndex;
					}
					else
					{
						szIndices[2] = -1;
					}

					DebugLog.logDefault("L:2");
					// Keeps the current gun if it is one of the two equipped ones, otherwise falls
					// back to slot 0, then slot 1; e.g. equipped {3, -1} with current 7 gives 3,
					// and with both slots negative the id stays unchanged.
					if (GunManager.currentGunId < 0)
					{
						if (szIndices[0] >= 0)
						{
							GunManager.currentGunId = szIndices[0];
						}
						else if (szIndices[1] >= 0)
						{
							GunManager.currentGunId = szIndices[1];
						}

					}
					else
					{
						if (GunManager.currentGunId == szIndices[0]
								|| GunManager.currentGunId == szIndices[1])
						{

						}
						else
						{
							if (szIndices[0] >= 0)
							{
								GunManager.currentGunId = szIndices[0];
							}
							else if (szIndices[1] >= 0)
							{
								GunManager.currentGunId = szIndices[1];
							}
						}
					}

					// Looks the gun up again even when the id is unchanged, so currentGun always
					// matches currentGunId before scopes load.
					GunManager.currentGun = GunManager
							.findGunById(GunManager.currentGunId);
					SpriteManager.textureLoader.loadGunScopes(szIndices);
					SpriteManager.textureLoader.startLoading();
					setPhase(1);
					DebugLog.logDefault("L:3");
				}

					break;
				// Waits frame by frame for the loader started in phase 0; nothing below runs until
				// loadComplete is true.
				case 1:
				{
					if (SpriteManager.textureLoader.loadComplete)
					{
						currentAttach.showOverlay();
						GameManager.context.panelHost.requestFinish();
						GameManager.context.timerList.hide();
						releaseResources();

						currentAttach.enter();

						BonusManager.getInstance().setFastSpawn(
								stage.isHigh);
						scene.setVisible(true);
						GameManager.sceneHolder.hud.renderer
								.setVisible(true);
						UiManager.getInstance().mainPanel.rootNode
								.setVisible(true);
						GameManager.context.mainUpdater.rootNode
								.setVisible(true);
						UiManager.getInstance().mainPanel.showRoot();
						// totalEnemies is the sum of every wave's totalCount, built up by addWave
						// during startStage; both counters start at that sum.
						GameState.stageEnemyCount = totalEnemies;
						GameState.remainingEnemyCount = GameState.stageEnemyCount;
						UiManager.instance.mainPanel.showRoot();
						GameManager.context.mainUpdater
								.setScene(currentAttach);
						UiManager.getInstance().mainPanel
								.loadSave(GunManager.currentGun);
						UiManager.getInstance().mainPanel
								.refreshWeaponInfo();
						UiManager.getInstance().mainPanel
								.resetHealth();
						CollectionConfig.refresh();
						// Phase 3 matches no case, so the updater stops doing work here;
						// updateTask runs only while phase is 2.
						setPhase(3);

						currentAttach.anchorA.reset();

						currentAttach.anchorB.reset();

						currentAttach.anchorC.reset();

						slotOccupied[0] = false;
						slotOccupied[1] = false;
						// Helpers are created only for levels with bonus units, so dispatchUnit
						// below always finds both objects; from a previous stage they may already
						// exist, and they are hidden either way before any launch.
						if (stage.bonusNum > 0)
						{
							primaryHero = new EnemyHintButton();
							secondaryHero = new OilTank();
						}
						if (primaryHero != null)
						{
							primaryHero.hide();
						}
						if (secondaryHero != null)
						{
							secondaryHero.disable();
						}
						primaryBusy = false;
						secondaryBusy = false;

						// bonusNum of 2 dispatches twice; the second call sees one helper busy and
						// launches the other one.
						if (stage.bonusNum == 2)
						{
							dispatchUnit();
							dispatchUnit();
						}
						else if (stage.bonusNum == 1)
						{
							dispatchUnit();
						}
						currentAttach.hudPoint.reset();
						// Only mode 2 gets a Boss, anchored at the freshly reset hudPoint.
						if (stage.gameMode == 2)
						{
							bossBattle = new Boss(currentAttach.hudPoint);
							bossBattle.root.clearAnimations();
						}
					}
				}
					break;
				case 2:
				{
					updateTask();
				}
					break;
				default:
					break;
				}
			}
		});

		// All seven scenes live under the same root for the controller's lifetime;
		// updateCurrentAttach only switches which one is used.
		attachB = new StationScene(scene);
		attachE = new MachineScene(scene);
		attachD = new HydropowerDeckStage(scene);
		attachF = new PubScene(scene);
		attachA = new BankScene(scene);
		attachG = new StreetScene(scene);
		attachC = new DeckStage(scene);
		//
		effectLayer = scene.createChild();
		bulletLayer = scene.createChild();
		unitLayer = scene.createChild();
		frontLayer = scene.createChild();

		//
		attachB.attachTo(unitLayer);
		attachE.attachTo(unitLayer);
		attachD.attachTo(unitLayer);
		attachF.attachTo(unitLayer);
		attachA.attachTo(unitLayer);
		attachG.attachTo(unitLayer);
		attachC.attachTo(unitLayer);
		// Besides unitLayer, each scene also gets frontLayer through attachFront.
		attachB.attachFront(frontLayer);
		attachE.attachFront(frontLayer);
		attachD.attachFront(frontLayer);
		attachF.attachFront(frontLayer);
		attachA.attachFront(frontLayer);
		attachG.attachFront(frontLayer);
		attachC.attachFront(frontLayer);
		//
		GameManager.context.cameraController = new TryGunResultPanel(scene);
	}

	//
	public void startStage(LevelConfig level)
	{
		// stage must be set before resetBattleState, because that method refreshes the progress
		// bar and the timer texts, which read stage.
		this.stage = level;
		// Zeroes totalEnemies and clears the wave list first, so addWave below accumulates only
		// this level's counts.
		resetBattleState();
		GameState.resetSpawnTimers();
		//
		int numWaves = level.waves.size();
		// Each WaveData becomes a WaveConfig in the same order, so waveIndex 0 is the level's
		// first wave.
		for (int i = 0; i < numWaves; ++i)
		{
			WaveData waveData = level.waves.get(i);
			WaveConfig wave = new WaveConfig();
			wave.loadWaveData(waveData);
			addWave(wave);
		}
		//
		updateCurrentAttach();

		if (currentAttach.bossController != null)
		{
			currentAttach.bossController.deactivate();
		}

		if (currentAttach.pauseHandler != null)
		{
			currentAttach.pauseHandler.reset();
		}

		//
		if (PlayerProfile.weaponLevel >= 4)
		{
			// From weapon level 4, there is a 20% chance of one bonus spawn; advanceWave spends
			// pendingBonus on the next wave it starts.
			if (Math.random() < 0.2)
			{
				pendingBonus = 1;
			}
			else
			{
				pendingBonus = 0;
			}
		}
		else
		{
			pendingBonus = 0;
		}

		// Before the tutorial has been shown, the battle runs in autoPlay, which keeps armor from
		// reaching zero and forces the helper result in startBossBattle.
		if (PlayerProfile.isTutorialShown)
		{
			GameScene.exclusiveTouch = false;
			autoPlay = false;
		}
		else
		{
			autoPlay = true;
		}
		UiManager.getInstance().mainPanel.rootNode.setVisible(false);
		GameManager.context.mainUpdater.rootNode.setVisible(false);

		GameManager.context.buttonBar.checkStart();

		// Must come after the waves are added, since it reads waves.get(0); a level with no waves
		// throws IndexOutOfBoundsException here.
		initWaveState();
		setPhase(0);
	}

	private void initWaveState()
	{
		// The first wave's waveId becomes the opening countdown; currentWave stays null until
		// advanceWave picks one.
		countdown = (int) (waves.get(0).waveId * 1.0F);
		waveCount = waves.size();
		currentWave = null;
	}

	public void updateCurrentAttach()
	{
		if (currentAttach != null)
		{
			currentAttach.overlay.setVisible(false);
		}
		// Map types 4 to 10 select a scene; any other value keeps the previous currentAttach,
		// which is null on the first call, and startStage dereferences it right after.
		switch (stage.mapType)
		{
		case 4:
			currentAttach = attachB;
			break;
		case 5:
			currentAttach = attachE;
			break;
		case 6:
			currentAttach = attachD;
			break;
		case 7:
			currentAttach = attachF;
			break;
		case 8:
			currentAttach = attachA;
			break;
		case 9:
			currentAttach = attachG;
			break;
		case 10:
			currentAttach = attachC;
			break;
		default:
			break;
		}
		//
		wave = currentAttach;
		DebugLog.logDefault("currentAttach " + (currentAttach != null)
				+ " " + stage.mapType);
	}

	public void addWave(WaveConfig wave)
	{
		waves.add(wave);
		totalEnemies += wave.totalCount;
	}

	private WaveConfig currentWave;

	/**
	 * Wave state machine: 21 spawns the current wave, 22 polls every 10 frames for a cleared
	 * field, 23 waits out countdown, 25 starts a wave and picks the next state by game mode, and
	 * 32 spawns then moves to 30.
	 */
	private void updateTask()
	{
		switch (taskState)
		{
		// delayTimer is tested before it is decremented: a delay of 5 spawns on the sixth frame,
		// once it has counted 5, 4, 3, 2, 1 down to 0.
		case 21:
			if (delayTimer <= 0)
			{
				if (spawnNextEnemy(currentWave))
				{
					setTaskState(22);
				}
			}
			--delayTimer;
			break;
		// When the field is clear and countdown is still non-negative, the machine waits in 23; if
		// countdown has already run out, the next wave starts at once.
		case 22:
			++phaseTimer;
			if (phaseTimer > 10)
			{
				if (currentAttach.isCleared())
				{
					if (countdown >= 0)
					{
						setTaskState(23);
					}
					else
					{
						setTaskState(21);
						advanceWave();
					}
				}
				phaseTimer = 0;
			}
			break;
		// countdown keeps falling in this state through the frame-end decrement, so the wait ends
		// on its own.
		case 23:
			if (countdown <= 0)
			{
				setTaskState(21);
				advanceWave();
			}
			break;
		// Starts a wave unconditionally, then continues in 21 for normal modes or in 30 for the
		// boss mode.
		case 25:
			advanceWave();
			if (stage.gameMode != 2)
			{
				setTaskState(21);
			}
			else
			{
				setTaskState(30);
			}

			break;
		// Same spawning as 21, but the finished wave leads to state 30 instead of the clear check.
		case 32:
			if (delayTimer <= 0)
			{
				if (spawnNextEnemy(currentWave))
				{
					setTaskState(30);
				}
			}
			--delayTimer;
			break;
		default:
			break;
		}

		// states 26 to 29 and -1 freeze the battle clock
		if (taskState != -1 && taskState != 26
				&& taskState != 27
				&& taskState != 28 && taskState != 29)
		{
			// updatePerFrame shares this gate, so armor checks, win conditions and clocks all stop
			// in -1 and in 26 to 29.
			--countdown;
			updatePerFrame();
		}
	}

	public int pendingBonus = 0;
	public int taskState = -1;

	/**
	 * Only mode 2 with a live boss in the HUD's enemy group changes the bar; other modes leave it
	 * as it is.
	 */
	public void updateProgressBar()
	{
		if (stage.gameMode == 2
				&& GameManager.sceneHolder.hud.enemyGroup.bossBattle != null)
		{
			float hpRate = GameManager.sceneHolder.hud.enemyGroup.bossBattle.hp
					/ GameManager.sceneHolder.hud.enemyGroup.bossBattle.maxHp;
			if (hpRate < 0.0F)
			{
				hpRate = 0.0F;
			}
			// map the clamped rate onto the visible part of the bar texture
			float right = ((hpRate > 1.0F ? 1.0F : hpRate) * 253.0F + 73.0F) / 330.0F;
			// At zero HP the right edge is 73/330 = 0.22121212, the same as the left edge, so
			// nothing shows; at half HP it is (126.5 + 73) / 330 ≈ 0.6045.
			UiManager.getInstance().mainPanel.hpBloodIcon.setClipRegion(0.22121212F,
					0.0F, right, 1.0F);
		}
	}

	/**
	 * Returns true only once the wave is exhausted; each false call spawns entry spawnIndex, and
	 * its spawnCounts value becomes the delay before the next one.
	 */
	private boolean spawnNextEnemy(WaveConfig wave)
	{
		if (spawnIndex < wave.totalCount)
		{
			currentAttach.spawnUnit(
					wave.spawnTypes[spawnIndex],
					true);
			delayTimer = (int) (wave.spawnCounts[spawnIndex] * 1.0F);

			// A saved hostageShown flag forces the extra unit 201 on the first spawn and cancels
			// any planned bonus spawn for this wave.
			if (GameState.hostageShown)
			{
				currentAttach.spawnUnit(201, false);
				GameState.hostageShown = false;
				GameState.saveHostageShown();
				bonusPending = false;
			}
			else if (bonusPending && spawnIndex == bonusIndex)
			{
				// bonusIndex is set to the wave's last entry by advanceWave, so the bonus unit
				// appears together with the final enemy.
				currentAttach.spawnUnit(201, false);

				bonusPending = false;
			}

			++spawnIndex;
			return false;
		}
		return true;
	}

	/**
	 * Handles a finished stage: records the mode 2 flag, closes the battle UI, runs
	 * resetStage(true), then removes the stage from the map unless the HUD still has a pending
	 * enemy.
	 */
	public void finishStage()
	{
		if (stage.gameMode == 2
				&& !GameState.bossCreated)
		{
			GameState.bossCreated = true;
			GameState.saveBossCreated();
		}
		//
		UiManager.getInstance().mainPanel.rootNode.setVisible(false);
		UiManager.getInstance().mainPanel.stopFiring();
		UiManager.getInstance().mainPanel.endRound();
		//
		GameManager.sceneHolder.hud.showView();
		GameManager.sceneHolder.hud.enemyGroup.scene
				.clearAnimations();
		resetStage(true);

		// Counted for every finished stage, before the removal and the one-time check below read
		// the mission count.
		GameDatabase.incrementMissionOne();

		if (GameManager.sceneHolder.hud.hasPendingEnemy)
		{

		}
		else
		{
			if (stage != null)
			{
				GameManager.sceneHolder.hud.enemies
						.remove(stage);

				DebugLog.logDefault("delete stage " + stage);
				GameDatabase.deleteStage(stage);

				// Frees the stage's map position so that updateSpawns may reuse it.
				GameManager.sceneHolder.hud.occupiedSlots[stage.positionIndex] = false;
				GameManager.sceneHolder.hud
						.updateSpawns();

				{
					// update new stage
					if (GameDatabase.getMissionZeroCount() == 2
							&& !PlayerProfile.isInitialized)
					{
						if (GameManager.sceneHolder.hud.occupiedSlots[9])
						{
							// If position 9 already holds a stage, that stage is upgraded to high
							// difficulty and saved; otherwise a new one is created there with a
							// random value from 1 to 10.
							int numStages = GameManager.sceneHolder.hud.enemies
									.size();
							for (int i = 0; i < numStages; ++i)
							{
								LevelConfig stageConfig = GameManager.sceneHolder.hud.enemies
										.get(i);
								if (stageConfig.positionIndex == 9)
								{
									stageConfig.isHigh = true;
									stageConfig.difficulty = 1;
									GameDatabase.updateStage(stageConfig);

									break;
								}
							}
						}
						else
						{
							GameManager.sceneHolder.hud.occupiedSlots[9] = true;
							GameManager.sceneHolder.hud
									.createEnemy(
											1,
											9,
											(int) (Math
													.random() * 10.0) + 1,
											-1, true);

						}

						PlayerProfile.isInitialized = true;
						GameDatabase.saveProfile();
					}
				}
			}

			stage = null;
			MissionScene.currentMission = null;
		}
	}

	/**
	 * Picks waves[waveIndex] and its countdown, then moves waveIndex on and wraps it to 0, so with
	 * three waves the order is 0, 1, 2, 0 and play loops after the last wave.
	 */
	public void advanceWave()
	{
		if (waveIndex < waves.size())
		{
			currentWave = waves.get(waveIndex);
			countdown = (int) (waves.get(waveIndex).waveId * 1.0F);
		}
		//
		++waveIndex;
		if (waveIndex >= waves.size())
		{
			waveIndex = 0;
		}
		// currentWave must be set by this point; the guarded branch above always sets it, because
		// waveIndex is kept below waves.size().
		delayTimer = (int) (currentWave.spawnCounts[0] * 1.0F);
		spawnIndex = 0;

		// 空投准备开始
		if (currentWave.totalCount >= 5)
		{
			SupplyManager.getInstance().onTrigger(2);
		}

		// Each pendingBonus unit arms one bonus spawn for this wave's last entry and is then
		// spent.
		if (pendingBonus > 0)
		{
			bonusPending = true;
			bonusIndex = currentWave.totalCount - 1;
			--pendingBonus;
		}
	}

	/**
	 * Boss or helper outcome: in autoPlay it always shows result 2; otherwise one random draw is
	 * compared with the cumulative rates, e.g. rare 0.1, common 0.3 and a draw of 0.25 give result
	 * 2, and 0.5 starts the intro scene in state 29.
	 */
	public void startBossBattle()
	{
		GameState.difficulty = 1100;
		UiManager.getInstance().mainPanel.hideAim();
		GameManager.context.buttonBar.reset();
		RandomOffset.stop();

		if (autoPlay)
		{
			GameManager.context.cameraController.show(2);
			setTaskState(28);
		}
		else
		{
			// States 28 and 29 freeze updatePerFrame, so this method does not fire again on later
			// frames.
			double random = Math.random();
			float rareChance = GameState.calcDropRate();
			float commonChance = GameState.calcSpawnRate();
			if (random < rareChance)
			{
				GameManager.context.cameraController.show(3);
				setTaskState(28);
			}
			else if (random < rareChance + commonChance)
			{
				GameManager.context.cameraController.show(2);
				setTaskState(28);
			}
			else
			{
				setTaskState(29);
				GameManager.sceneHolder.hud.hideView();
				GameManager.context.introScene.enter();
			}
		}
	}

	/**
	 * Resumes play after an interruption: normal modes go to 21 and mode 2 to 30; with no stage,
	 * taskState is left unchanged.
	 */
	public void beginNormalBattle()
	{
		GameState.difficulty = 1000;
		if (stage != null && stage.gameMode != 2)
		{
			setTaskState(21);
		}
		else if (stage != null)
		{
			setTaskState(30);
		}

		UiManager.getInstance().mainPanel.setRootVisible(true);
		GameManager.sceneHolder.hud.renderer
				.setPlaying(true);
		UiManager.getInstance().layer.setPlaying(true);
		GameManager.sceneHolder.hud.showView();
	}

	/**
	 * Both helper checks require the object to exist, its visual to be visible and its state to be
	 * 0.
	 */
	public boolean isSecondaryReady()
	{
		return (secondaryHero != null && secondaryHero.animation.isVisible() && secondaryHero.state == 0);
	}

	public boolean isPrimaryReady()
	{
		return (primaryHero != null && primaryHero.spriteGroup.isVisible() && primaryHero.state == 0);
	}

	/**
	 * Runs once per frame from updateTask while the clock runs; one pass covers the armor alarms,
	 * the stage's win condition, HUD regeneration and the second counter.
	 */
	public void updatePerFrame()
	{
		// Below 50 armor, the heartbeat sound plays once every 50 frames.
		if (GameState.maxArmor < 50)
		{
			++warnTick;
			if (warnTick >= 50)
			{
				warnTick = 0;
				SoundManager.playSound(SoundManager.heartBeat);
			}
		}

		if (GameState.maxArmor <= 20)
		{

			if (autoPlay)
			{
				// ensure alive
				GameState.maxArmor = 20;

				float fillRate = 20 - GameState.maxArmor;
				UiManager.getInstance().mainPanel
						.heal(fillRate);
			}
			else
			{
				// Outside autoPlay, armor at or below 0 starts defeat type 1, and state 27 then
				// stops these checks.
				if (GameState.maxArmor <= 0)
				{
					startDefeat(1);
				}
			}
		}

		//
		switch (stage.gameMode)
		{
		// Mode 0 is time-based: once elapsedSeconds reaches surviveTimeKillEnemy, the boss phase
		// starts.
		case 0:
			if (elapsedSeconds >= stage.surviveTimeKillEnemy)
			{
				startBossBattle();
			}
			// update timer
			updateCountdownText();

			break;
		// Mode 1 is kill-based, using GameState.subStage from recordProgress; if enemies in state
		// 7 remain, it parks in 31 and polls canBossApear every frame until the field clears.
		case 1:
			if (taskState != 31)
			{
				if (GameState.subStage >= stage.surviveTimeKillEnemy)
				{
					if (canBossApear())
					{
						startBossBattle();
					}
					else
					{
						setTaskState(31);
					}
				}
			}
			else
			{
				if (canBossApear())
				{
					startBossBattle();
				}
			}

			break;
		default:
			break;
		}
		//
		GameManager.context.buttonBar.tick();
		++hudTick;
		// Uses an exact match, so one point of healing happens every regenInterval frames, and
		// only while armor is below 100.
		if (hudTick == GameState.regenInterval)
		{
			if (GameState.maxArmor < 100)
			{
				UiManager.getInstance().mainPanel
						.heal(1.0F);
			}
			hudTick = 0;
		}
		++frameTick;
		// 25 frames make one step of elapsedSeconds, which feeds the mode 0 clock.
		if (frameTick >= 25)
		{
			frameTick = 0;
			++elapsedSeconds;
		}

		//
		TryGunController.getInstance().update();
	}

	public int bonusIndex = 0;
	public boolean bonusPending = false;

	/**
	 * With neither helper busy, 35% of launches are primary and the rest secondary; with one busy
	 * the other is launched; with both busy nothing happens.
	 */
	public void dispatchUnit()
	{
		if ((primaryBusy || secondaryBusy) == false)
		{
			if (Math.random() < 0.35f)
			{
				launchPrimary(pickFreeSlot());
			}
			else
			{
				launchSecondary(pickFreeSlot());
			}
		}
		else
		{
			//
			if (!primaryBusy)
			{
				launchPrimary(pickFreeSlot());
			}
			else
			{
				if (secondaryBusy)
				{

				}
				else
				{
					launchSecondary(pickFreeSlot());
				}
			}
		}
	}

	/**
	 * Collects the free anchor indices in order and returns a random one of them via
	 * RandomUtil.randomInt(0, index); when all three are taken it returns 0.
	 */
	public int pickFreeSlot()
	{
		int[] recent = new int[3];
		int index = 0;

		for (int k = 0; k < 3; k++)
		{
			if (!slotOccupied[k])
			{
				recent[index] = k;
				index++;
			}
		}
		//
		return (index > 0) ? recent[RandomUtil.randomInt(0, index)] : 0;
	}

	/**
	 * Any slot number other than 0 or 1 maps to anchorC.
	 */
	public Component getSlotEffect(int slotNum)
	{
		return slotNum == 0 ? currentAttach.anchorA
				: slotNum == 1 ? currentAttach.anchorB
						: currentAttach.anchorC;
	}

	/**
	 * Claims the slot, then reparents the helper sprite onto the reset anchor, scales it by the
	 * anchor scale times the helper's own scale, and makes the hint on touchPoint follow it.
	 */
	public void launchPrimary(int slotNum)
	{
		slotOccupied[slotNum] = true;
		primaryBusy = true;

		Component logic = getSlotEffect(slotNum);
		logic.reset();

		logic.addChild(primaryHero.spriteGroup);
		primaryHero.spriteGroup.setScale(logic.getScale()
				* primaryHero.scale);
		primaryHero.spriteGroup.setPosition(logic.getX(),
				logic.getY());
		primaryHero.show();
		//
		primaryHero.hintIndex = slotNum;
		//
		primaryHero.hintSprite.reset();
		primaryHero.fadeOut();
		//
		currentAttach.touchPoint.addChild(primaryHero.hintSprite);
		primaryHero.followSprite(primaryHero.spriteGroup);
	}

	/**
	 * Mirrors launchPrimary for the secondary helper, using its animation, its touchScale and its
	 * index field.
	 */
	public void launchSecondary(int slotNum)
	{
		slotOccupied[slotNum] = true;
		secondaryBusy = true;

		Component logic = getSlotEffect(slotNum);
		logic.reset();

		logic.addChild(secondaryHero.animation);
		secondaryHero.animation.setScale(logic.getScale()
				* secondaryHero.touchScale);
		secondaryHero.animation.setPosition(logic.getX(),
				logic.getY());
		secondaryHero.enable();
		//
		secondaryHero.hintSprite.reset();
		secondaryHero.fadeOut();

		//
		currentAttach.touchPoint.addChild(secondaryHero.hintSprite);
		secondaryHero.followSprite(secondaryHero.animation);

		secondaryHero.index = slotNum;
	}

	// ============================
	// primary
	// ============================
	public EnemyHintButton primaryHero;
	public boolean primaryBusy;

	// ============================
	// secondary
	// ============================
	public OilTank secondaryHero;
	public boolean secondaryBusy;

	public int phaseTimer;

	/**
	 * A boss counts as active in mode 2 while it exists and its phase is neither 6 nor 7.
	 */
	public boolean isBossActive()
	{
		return (stage.gameMode == 2)
				&& bossBattle != null
				&& (bossBattle.phase != 6)
				&& (bossBattle.phase != 7);
	}

	public boolean isBossReady()
	{
		return ((stage.gameMode == 2)
				&& bossBattle != null && bossBattle.attack
				.isReady());
	}

	/**
	 * Clears counters, layers and the wave list before a new level is loaded; frontLayer is not
	 * reset here.
	 */
	public void resetBattleState()
	{
		totalEnemies = 0;
		waveCount = 0;
		waveIndex = 0;
		spawnIndex = 0;
		countdown = 0;
		delayTimer = 0;
		GameState.subStage = 0;
		isReady = false;
		//
		effectLayer.reset();
		bulletLayer.reset();
		unitLayer.reset();

		waves.clear();
		GameManager.context.cameraController.root.setVisible(false);
		TryGunController.getInstance().reset();
		frameTick = 0;
		elapsedSeconds = 0;
		updateProgressBar();
		updateTimerText();
		updateCountdownText();
	}

	public void releaseResources()
	{
		TryGunController.getInstance().loadTexts();
		currentAttach.onPause(false);
		currentAttach.setupHud();

		EnemyManager.getInstance().recycleLevelEnemies(stage);
		PoolManager.getInstance().recycleDailyTasks();

		GameManager.context.spriteList.resetEffects();
		//
		GameManager.context.hudRenderer.root.hide();
		GameManager.context.hudRenderer.applyBackground();
		//
		GameManager.context.cameraController.applyTextures();
	}

	/**
	 * For mode 1, shows kills over target with kills capped, e.g. 12 of 10 reads "10/10"; any
	 * Exception thrown inside is caught and dropped.
	 */
	public void updateTimerText()
	{
		try
		{
			if (stage.gameMode == 1)
			{

				int subStage = GameState.subStage;
				if (subStage > stage.surviveTimeKillEnemy)
				{
					subStage = stage.surviveTimeKillEnemy;
				}

				StringBuffer sb = new StringBuffer();
				sb.append(subStage).append('/')
						.append(stage.surviveTimeKillEnemy);

				UiManager.getInstance().mainPanel.headText
						.setText(sb.toString());

				// Uses the uncapped kill count, so overshooting gives a negative remainder, which
				// still counts as 3 or fewer.
				int subStage2 = stage.surviveTimeKillEnemy
						- GameState.subStage;

				if (subStage2 <= 3)
				{
					UiManager.getInstance().mainPanel
							.showBonus(false);
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * For mode 0, shows the remaining time, clamped at zero: a 90-second limit with 85 elapsed
	 * reads "00:05", and anything below 10 also calls showBonus(true).
	 */
	public void updateCountdownText()
	{
		if (stage.gameMode == 0)
		{
			int number = stage.surviveTimeKillEnemy - elapsedSeconds;
			if (number < 0)
			{
				number = 0;
			}
			if (number < 10)
			{
				UiManager.getInstance().mainPanel.showBonus(true);
			}

			UiManager.getInstance().mainPanel.clockText
					.setText(formatTime(number));
		}
	}

	public String formatTime(int time)
	{
		StringBuffer sb = new StringBuffer();
		// Each part is zero-padded to two digits and minutes are not capped: 125 gives "02:05",
		// and 6000 gives "100:00".
		int mm = time / 60;
		int ss = time % 60;
		//
		if (mm < 10)
		{
			sb.append('0');
		}
		sb.append(mm);
		sb.append(":");

		if (ss < 10)
		{
			sb.append('0');
		}
		sb.append(ss);

		return sb.toString();
	}

	/**
	 * Called per kill; subStage is the counter that mode 1 compares with surviveTimeKillEnemy.
	 */
	public void recordProgress()
	{
		GameState.subStage++;
		PlayerProfile.killedEnemies++;
		GameState.easterEggNum++;

		GameManager.sceneHolder.hud.enemyGroup
				.updateTimerText();
	}

	/**
	 * The boss may appear only while the level is not complete and no target is in state 7.
	 */
	public boolean canBossApear()
	{
		if (GameState.levelComplete)
		{
			return false;
		}
		if (isFieldClear())
		{
			return true;
		}

		return false;
	}

	/**
	 * With no current scene, the field counts as clear.
	 */
	public boolean isFieldClear()
	{
		if (currentAttach != null)
		{
			List<ActorBase> actors = currentAttach.activeTargets;
			for (int i = 0, s = actors.size(); i < s; i++)
			{
				if (actors.get(i).state == 7)
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Stops input and play, starts the defeat display of the given type, and enters state 27,
	 * which freezes the battle clock.
	 */
	public void startDefeat(int defeatType)
	{
		GameManager.context.buttonBar.reset();
		GameState.difficulty = 1200;
		UiManager.getInstance().mainPanel.hideAim();
		UiManager.getInstance().mainPanel.endRound();
		GameManager.sceneHolder.hud.renderer
				.clearAnimations();
		GameManager.sceneHolder.hud.renderer
				.setPlaying(false);
		UiManager.getInstance().layer.setPlaying(false);
		GameManager.context.hudRenderer.start(defeatType);
		RandomOffset.stop();
		setTaskState(27);
	}

	/**
	 * Freezes both the updater (phase -1) and updateTask (state -1) first, so no spawning or
	 * defeat checks run while the result panel fades in.
	 */
	public void resetStage(boolean hideBackground)
	{
		BgmPlayer.pauseAll();

		setTaskState(-1);
		setPhase(-1);

		RandomOffset.stop();

		//
		UiManager.getInstance().infoPanel.scene.setPlaying(false);
		UiManager.getInstance().infoPanel.showResult(stage, hideBackground);
		GameManager.context.mainUpdater.resetToIdle();

		// The HUD renderer fades from full to zero alpha while the info panel fades from zero to
		// full.
		ActionPool.getInstance().playColor(
				GameManager.sceneHolder.hud.renderer,
				new int[] { 9 },
				new float[][] { { 1.0F, 1.0F, 1.0F, 1.0F }, { 1.0F, 1.0F, 1.0F, 0.0F } });
		ActionPool.getInstance().playColor(
				UiManager.getInstance().infoPanel.scene,
				new int[] { 8 },
				new float[][] { { 1.0F, 1.0F, 1.0F, 0.0F }, { 1.0F, 1.0F, 1.0F, 1.0F } });

		// Runs when the renderer's fade ends: hides it, releases all level textures and starts the
		// info panel.
		GameManager.sceneHolder.hud.renderer
				.setOnFinish(new Recyclable()
		{

			@Override
			public void recycle()
			{
				GameManager.sceneHolder.hud.renderer
						.setVisible(false);
				UiManager.getInstance().layer.setPlaying(true);
				//
				SpriteManager.textureLoader.releaseAll();
				UiManager.getInstance().mainPanel.resetPanelPositions();

				BgmPlayer.pauseAll();

				UiManager.getInstance().infoPanel.start();
				UiManager.getInstance().itemPanel.menuRoot
						.setVisible(false);
			}
		});
	}

	/**
	 * resetStage and recycleEnemy both read stage, so it is cleared only after they have run.
	 */
	public void leaveStage()
	{
		resetStage(false);
		GameManager.sceneHolder.hud.recycleEnemy(stage);
		stage = null;
		MissionScene.currentMission = null;
	}

	/**
	 * Effects come from a shared pool and are drawn on bulletLayer, which resetBattleState clears.
	 */
	public void spawnBulletEffect()
	{
		BulletEffect effect = GameManager.context.bulletEffects.obtain();
		bulletLayer.addChild(effect.root);
		effect.start();
	}

	/**
	 * Cash popups come from the particle system's pool; each one is centered at (x, y) on
	 * bulletLayer and shows the amount.
	 */
	public void showCashPopup(float x, float y, int amount)
	{
		CashPopup popup = GameManager.context.particleSystem.takeProduct();
		bulletLayer.addChild(popup.root);
		popup.label.setCenter(x, y);
		popup.show(amount);
	}
}
