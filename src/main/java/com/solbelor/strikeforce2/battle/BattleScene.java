/*
 * Runs one battle stage. enter resets shared managers and the HUD, lets a subclass build the
 * stage, then places three anchors from the stage's spawn config. Enemies arrive through
 * spawnUnit, which either picks a free ComePoint for a boss-type unit, sets up a robot at a spawn
 * position, or binds a pooled unit to a live boss's spawn point. Each touch runs update, which
 * clamps the aim point, passes it to heroes, supplies, bosses and units, and counts shots and hits
 * in PlayerProfile. Boss-type actors live in activeTargets, which is the same list object as
 * Wave's actors; pooled units live in targetList.
 */
package com.solbelor.strikeforce2.battle;

import android.util.Log;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.geometry.FloatRect;
import com.solbelor.strikeforce2.action.TriggerManager;
import com.solbelor.strikeforce2.scene.battle.EnemySpawner;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.scene.battle.WaveController;
import com.solbelor.strikeforce2.scene.battle.WaveLauncher;
import com.solbelor.strikeforce2.bonus.BonusManager;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.AbstractEnemy;
import com.solbelor.strikeforce2.enemy.ActorBase;
import com.solbelor.strikeforce2.enemy.BossActor;
import com.solbelor.strikeforce2.enemy.EnemyActor;
import com.solbelor.strikeforce2.enemy.SpawnManager;
import com.solbelor.strikeforce2.enemy.effect.HeadshotManager;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.laser.BeamManager;
import com.solbelor.strikeforce2.pool.EnemyManager;
import com.solbelor.strikeforce2.pool.PoolManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.spawn.SpawnConfig;
import com.solbelor.strikeforce2.spawn.SpawnRegistry;
import com.solbelor.strikeforce2.util.Point2D;
import com.solbelor.strikeforce2.util.WeaponStats;
import com.solbelor.strikeforce2.supply.SupplyManager;

import java.util.ArrayList;

// Base class for battle stages; subclasses supply the stage-specific setup
public abstract class BattleScene extends Wave implements Callback
{
	public Component anchor;
	public Component overlay;
	public Component anchorA;
	public Component anchorB;
	public Component anchorC;
	public Component touchPoint;
	public Component hudPoint;
	public int stageId;
	/**
	 * Optional; clearStage resets it only when it has been set.
	 */
	public EnemySpawner pauseHandler;
	public int stageIndex;
	/**
	 * Optional; clearStage deactivates it only when it has been set.
	 */
	public WaveController bossController;
	/**
	 * Spawn points offered by the stage; this hides Wave's field of the same name, which
	 * activeTargets refers to instead.
	 */
	public ArrayList<ComePoint> actors;
	/**
	 * Scratch list rebuilt by collectAvailable and emptied by pickUnit as it tries points at
	 * random.
	 */
	public ArrayList<ComePoint> availableActors;
	/**
	 * Touch zones searched in order by findZoneAt; the first zone that contains the point wins, so
	 * where zones overlap the earlier one is chosen.
	 */
	public ArrayList<ClickArea> zones;
	public EffectLayer effects;
	public ArrayList<ActorBase> activeTargets;
	public ArrayList<EnemyActor> targetList;
	public Component hitLayer;
	public Component root;

	public BattleScene()
	{
		actors = new ArrayList<ComePoint>();
		availableActors = new ArrayList<ComePoint>();
		zones = new ArrayList<ClickArea>();
		effects = new EffectLayer();
		// Refers to the superclass list rather than making a new one, so adds, clears and
		// isCleared here also act on Wave's actors.
		activeTargets = super.actors;
		targetList = new ArrayList<EnemyActor>();

		hitLayer = new Component();
		root = new Component();
		// The three anchors are children of root and are moved again on each enter.
		anchorA = root.createChild();
		anchorB = root.createChild();
		anchorC = root.createChild();
	}

	public void setStageIndex(int id)
	{
		stageIndex = id;
	}

	public void enter()
	{
		// Clears the previous stage before the tables and HUD are rebuilt, so leftover actors and
		// effects do not carry into the new stage.
		clearStage();
		GameState.updateEnemyHpTable();
		GameState.updateEnemyArmorTable();
		GameState.updateWaveCount();
		GameState.updateEnemyDamageTable();
		UiManager.getInstance().mainPanel.resetRound();
		UiManager.getInstance().mainPanel.rootNode.reset();
		UiManager.getInstance().mainPanel.resetBonus();
		UiManager.getInstance().mainPanel.resetPanelPositions();
		UiManager.getInstance().mainPanel.setPanelIdle();
		UiManager.getInstance().mainPanel.refreshSlotIcons();
		UiManager.getInstance().mainPanel.resumeRound();
		UiManager.getInstance().mainPanel.refreshAllTexts();

		UiManager.getInstance().mainPanel.setGameListener(this);

		setOverlayVisible(true);
		for (int i = 0; i < actors.size(); i++)
		{
			actors.get(i).reset();
		}
		// initStage runs before stageId is read below, so a stageId set by the subclass there
		// drives the camera border, beam map type and spawn config.
		initStage();
		GameManager.context.cameraMotion.loadBorder(stageId);
		BeamManager.getInstance().setMapType(stageId);
		SpawnConfig config = SpawnRegistry.getInstance().getConfig(stageId);
		SupplyManager.getInstance().applyLayout(config);
		// Needs at least three rows of two values each; rows 0 to 2 place anchors A, B and C.
		float target[][] = config.getLargeTargets();
		anchorA.setPosition(target[0][0], target[0][1]);
		anchorB.setPosition(target[1][0], target[1][1]);
		anchorC.setPosition(target[2][0], target[2][1]);
	}

	public abstract void loadResources();

	public abstract void setupHud();

	public abstract void initStage();

	public void setTouchPoint(Component c)
	{
		touchPoint = c;
	}

	public void setHudPoint(Component c)
	{
		hudPoint = c;
	}

	public void clearStage()
	{
		anchorA.clear();
		anchorB.clear();
		anchorC.clear();
		// Clearing activeTargets also empties Wave's actors, since both names refer to the same
		// list.
		activeTargets.clear();
		targetList.clear();
		availableActors.clear();
		for (int i = 0; i < actors.size(); i++)
		{
			actors.get(i).reset();
		}

		effects.layer.clear();
		hitLayer.clear();

		SpawnManager.getInstance().clearPath();
		GameManager.context.particleList.clearAll();
		HeadshotManager.clear();
		GameManager.context.spriteList.clearEffects();

		if (bossController != null)
		{
			bossController.deactivate();
		}
		if (pauseHandler != null)
		{
			pauseHandler.reset();
		}

		WaveLauncher.getInstance().clearScene();
		SupplyManager.getInstance().reset();
		BeamManager.getInstance().clearAll();
		BonusManager.getInstance().reset();
		RandomOffset.stop();
	}

	public void spawnUnit(int typeId, boolean isBoss)
	{
		if (isBoss)
		{
			ActorBase boss = null;
			// The listed types from 11 to 71 take a random free spawn point through pickUnit, and
			// 100 to 103 come from EnemyManager and are placed by setupRobot. Any other boss type
			// leaves boss null, and nothing further happens.
			switch (typeId)
			{
			case 11:
			case 12:
			case 21:
			case 22:
			case 31:
			case 32:
			case 41:
			case 51:
			case 61:
			case 62:
			case 71:
				boss = pickUnit(typeId);
				break;
			case 100:
			case 101:
			case 102:
			case 103:
				boss = EnemyManager.getInstance().getEnemy(typeId);
				boss.onRetire();
				boss.refresh();
				setupRobot(boss, typeId);
				break;
			}

			// pickUnit returns null when no spawn point fits, and in that case the health changes
			// are skipped.
			if (boss != null)
			{
				boss.healthBar.reset();
				if (GameManager.sceneHolder.hud.enemyGroup != null)
				{
					LevelConfig stage = GameManager.sceneHolder.hud.enemyGroup.stage;
					// game mode 2 halves the health values
					if (stage != null && stage.gameMode == 2)
					{
						// For example, hp, lastHp and maxHp of 800 each become 400.
						boss.hp = boss.hp / 2;
						boss.lastHp = boss.lastHp / 2;
						boss.maxHp = boss.maxHp / 2;
					}
				}
			}
		}
		else
		{
			// The unit is refreshed even when placeActor finds no live boss to bind it to; in that
			// case it is not added to targetList.
			EnemyActor unit = PoolManager.getInstance().getItem(typeId);
			placeActor(unit, typeId);
			unit.refresh();
			unit.healthBar.reset();
		}
	}

	public void collectAvailable()
	{
		// Rebuilds the candidate list from scratch, keeping in order every spawn point not marked
		// done.
		availableActors.clear();
		for (int i = 0; i < actors.size(); i++)
		{
			ComePoint p = actors.get(i);

			if (p.done)
			{
				continue;
			}
			else
			{
				availableActors.add(p);
			}
		}
	}

	public ActorBase pickUnit(int typeId)
	{
		ActorBase boss = null;
		ComePoint spawn = null;
		boolean selected = false;
		collectAvailable();

		// Tries points in random order and removes each one tried, so the loop ends after at most
		// as many tries as there were candidates.
		while (!selected)
		{
			int len = availableActors.size();
			if (len > 0)
			{
				// Math.random stays below 1, so the index stays in range; with 3 candidates and a
				// draw of 0.7 the index is 2.
				int index = (int) (len * Math.random());
				ComePoint p = availableActors.remove(index);
				if (p.hasType(typeId))
				{
					if (p.done)
					{
						continue;
					}
					else
					{
						spawn = p;
						selected = true;
					}
				}
			}
			else
			{
				break;
			}
		}

		if (!selected)
		{
			// no free spawn point for this type: retry with the paired type
			switch (typeId)
			{
			// For example, type 22 with no free point is retried as 11 and type 41 as 12; other
			// types, such as 62, are searched for again unchanged.
			case 11:
			case 21:
			case 31:
			case 41:
			case 51:
			case 61:
			case 71:
				typeId = 12;
				break;
			case 12:
			case 22:
			case 32:
				typeId = 11;
				break;
			default:
				break;
			}
			// The second pass starts from a fresh candidate list because the first pass emptied
			// it.
			collectAvailable();
			while (!selected)
			{
				int len = availableActors.size();
				if (len > 0)
				{
					int index = (int) (len * Math.random());
					ComePoint p = availableActors.remove(index);
					if (p.hasType(typeId))
					{
						if (p.done)
						{
							continue;
						}
						else
						{
							spawn = p;
							selected = true;
						}
					}
				}
				else
				{
					break;
				}
			}
		}

		if (selected && spawn != null)
		{
			// An enemy is fetched only after a successful pick; the cast to BossActor below
			// expects every type handled here to yield one.
			boss = EnemyManager.getInstance().getEnemy(typeId);
			boss.onRetire();
			boss.refresh();
			((BossActor) boss).attachSpawn(spawn);
			touchPoint.addChild(boss.hintSprite);
			boss.followSprite(boss.sprite);
			boss.markSpawned();
			effects.attachRobot(boss, boss.hitCount);
			hitLayer.addChild(boss.healthBar.backSprite);
			hitLayer.addChild(((BossActor) boss).physics);
			// Adds under the list's lock, the same lock setupRobot takes when it inserts.
			synchronized (activeTargets)
			{
				activeTargets.add(boss);
			}
		}

		return boss;
	}

	public void placeActor(EnemyActor sil, int typeId)
	{
		int bossNum = activeTargets.size();

		ActorBase boss = null;

		// Takes the first BossActor in list order whose state is 1, 3, 5 or 6.
		for (int i = 0; i < bossNum; i++)
		{
			ActorBase candidate = activeTargets.get(i);

			if (candidate instanceof BossActor)
			{
				if (candidate.state == 1 || candidate.state == 3 || candidate.state == 5 || candidate.state == 6)
				{
					boss = candidate;
					break;
				}
			}
		}
		// If there is no such boss, or it has no spawn point, the unit is left unattached.
		if (boss != null)
		{
			ComePoint spawn = ((BossActor) boss).spawnInfo;
			if (spawn != null)
			{
				spawn.bindActor(sil);
				touchPoint.addChild(sil.hintSprite);
				sil.attachSpawn(spawn);
				sil.followSprite(sil.renderGroup);
				sil.markDeactivated();
				effects.attachActor(sil, sil.timer);
				hitLayer.addChild(sil.healthBar.backSprite);
				hitLayer.addChild(sil.physics);
				synchronized (targetList)
				{
					targetList.add(sil);
				}
			}
		}

	}

	public void setupRobot(ActorBase robot, int typeId)
	{
		if (GameState.soundEnabled)
		{
			Log.e("xxx", "create Robot");
		}

		AbstractEnemy er = (AbstractEnemy) robot;
		GameManager.sceneHolder.hud.enemyGroup.effectLayer.addChild(er.updateList);
		GameManager.sceneHolder.hud.enemyGroup.effectLayer.addChild(er.secondaryList);

		// Position, path and target all come from SpawnManager, and the robot starts at its move
		// target.
		er.moveTarget = SpawnManager.getInstance().pickSpawnPosition(er.moveTarget);
		er.targetPos = SpawnManager.getInstance().getCurrentPath();
		er.target = SpawnManager.getInstance().pickSpawnPositionCopy(er.target);

		er.updateList.moveTo(er.moveTarget.x, er.moveTarget.y);
		er.posX = er.moveTarget.x;
		er.posY = er.moveTarget.y;

		// Frame index 1 is set before the sprite's position and scale are read, so the health bar
		// is placed against that frame.
		er.animStateA.index = 1;
		er.sprite.setCurrentFrame(er.animStateA);
		Point2D point = er.sprite.getPositionA();
		float scale = er.sprite.getScale();

		// For example, a point of (100, 200), a scale of 0.5 and hint offsets of 40 and 60 give x
		// 120 and y 170, and the bar scale becomes 1.0.
		float x = point.x + er.hintOffsetX * scale;
		float y = point.y - er.hintOffsetY * scale;

		er.healthBar.backSprite.setScale(scale * 2f);
		er.healthBar.backSprite.setPosition(x, y);

		er.updateList.setVisible(true);

		er.followSprite(er.sprite);
		er.addWaypoint(er.targetPos.posX, er.targetPos.posY, 1);

		er.markSpawned();
		synchronized (activeTargets)
		{
			// Inserted at the front, so update and checkHits reach the newest robot before older
			// targets.
			activeTargets.add(0, robot);
		}
	}

	public void checkHits(FloatRect rect)
	{
		ActorBase target = null;
		for (int i = 0; i < activeTargets.size(); i++)
		{
			target = activeTargets.get(i);
			FloatRect bounds = new FloatRect(target.sprite.getLeft(), target.sprite.getRight(), target.sprite.getBottom(), target.sprite.getTop());
			// An active target is finished when its center lies left of the rectangle's center.
			// For example, a rect with left 100 and right 300 has a center of 200, so a target
			// center of 150 qualifies. Defeated targets and states 7 and 8 are skipped.
			if (target.isActive && !target.isDefeated && target.state != 7 && target.state != 8
					&& (rect.left + rect.right) / 2.0f > target.sprite.getCenterX())
			{
				target.finishLevel();
				effects.clearLayer(target.hitCount);
			}
			// Overlap also finishes the target, whether or not it is active.
			if (!target.isDefeated && target.state != 7 && target.state != 8 && overlaps(rect, bounds))
			{
				target.finishLevel();
				effects.clearLayer(target.hitCount);
			}
		}
		TriggerManager.triggerK();
	}

	private boolean overlaps(FloatRect a, FloatRect b)
	{
		// The rectangles overlap unless one lies wholly beyond the other on some side; because the
		// tests are strict, edges that only touch count as overlapping.
		return !(a.bottom < b.top || a.top > b.bottom || a.left > b.right || a.right < b.left);
	}

	public void setOverlayVisible(boolean visible)
	{
		overlay.setVisible(visible);
	}

	@Override
	public void update()
	{
		// Every call counts as one shot; hitShots below counts only the shots that land.
		PlayerProfile.bulletShots++;
		float worldX;
		float worldY;
		boolean targetHit = false;
		float layerOffsetX = UiManager.getInstance().mainPanel.getHudX();
		float layerOffsetY = UiManager.getInstance().mainPanel.getHudY();
		// Guns with a cost of 3 aim at the main updater's result point; other guns add the gun's
		// offset to the HUD position on both axes.
		if (GunManager.currentGun.cost != 3)
		{
			worldX = WeaponStats.getOffset(GunManager.currentGun) + layerOffsetX;
			worldY = WeaponStats.getOffset(GunManager.currentGun) + layerOffsetY;
		}
		else
		{
			Point2D got = GameManager.context.mainUpdater.getResultPos();
			worldX = got.x;
			worldY = got.y;
		}

		// keep the aim point inside the 854x480 screen
		if (worldX < 0)
		{
			// For example, -5 becomes 1 and 900 becomes 853, while exactly 0 or 854 pass through
			// unchanged.
			worldX = 1;
		}
		else if (worldX > 854)
		{
			worldX = 853;
		}

		if (worldY < 0)
		{
			// Y follows the same rule, so 500 becomes 479.
			worldY = 1;
		}
		else if (worldY > 480)
		{
			worldY = 479;
		}

		int bossNum = activeTargets.size();
		int targetNum = targetList.size();

		// The per-frame hit flags are cleared before any hit test, so results from earlier frames
		// do not leak in.
		for (int i = 0; i < bossNum; i++)
		{
			activeTargets.get(i).hitThisFrame = false;
		}

		for (int i = 0; i < targetNum; i++)
		{
			targetList.get(i).isDone = false;
		}

		// Targeting is switched off before supplies and heroes see the touch, so the later check
		// on targeting reflects only what happens during this call.
		GameManager.context.cameraMotion.setTargeting(false);
		SupplyManager.getInstance().updateSupplies(worldX, worldY);

		if (GameManager.sceneHolder.hud.enemyGroup.primaryHero != null)
		{
			GameManager.sceneHolder.hud.enemyGroup.primaryHero.onTouch(worldX, worldY);
		}
		if (GameManager.sceneHolder.hud.enemyGroup.secondaryHero != null)
		{
			GameManager.sceneHolder.hud.enemyGroup.secondaryHero.onTouch(worldX, worldY);
		}

		boolean handled = false;

		BattleController battle = GameManager.sceneHolder.hud.enemyGroup;
		// True only in game mode 2 with a boss battle that took the touch; it then bypasses the
		// normal hit passes.
		boolean nonBossMode = battle.stage.gameMode == 2 && (battle.bossBattle != null)
				&& battle.bossBattle.handleTouch(worldX, worldY);

		if (!nonBossMode)
		{
			// This first pass stops at the first active, undefeated target that takes the hit.
			for (int i = 0; i < activeTargets.size() && !handled; i++)
			{
				ActorBase enemy = activeTargets.get(i);
				if (enemy.isActive && !enemy.isDefeated)
				{
					handled = enemy.tryHit(worldX, worldY);
				}
			}
		}

		ClickArea clicked = findZoneAt(worldX, worldY);

		// When the point is outside every zone, inactive targets and then pooled units are tried
		// in list order, and each pass stops at its first hit.
		if (clicked == null)
		{
			for (int i = 0; i < activeTargets.size() && !handled && !nonBossMode; i++)
			{
				ActorBase nearby = activeTargets.get(i);
				if (!nearby.isActive)
				{
					boolean wasDefeated = nearby.isDefeated;
					if (!nearby.isDefeated)
					{
						targetHit = nearby.tryHit(worldX, worldY);
					}

					// The layer tied to the target's hitCount is cleared only on the frame the
					// target becomes defeated.
					if (!wasDefeated && nearby.isDefeated)
					{
						effects.clearLayer(nearby.hitCount);
					}

					if (targetHit)
					{
						break;
					}
				}
			}

			boolean enemyHit = false;
			for (int i = 0; i < targetList.size() && !handled && !nonBossMode; i++)
			{
				EnemyActor enemy = targetList.get(i);
				boolean wasDying = enemy.isDying;
				if (!enemy.isDying)
				{
					enemyHit = enemy.tryTouch(worldX, worldY);
				}

				// A pooled unit's timer layer is cleared only on the touch that starts its dying.
				if (!wasDying && enemy.isDying)
				{
					effects.clearLayer(enemy.timer);
				}

				if (enemyHit)
				{
					break;
				}
			}
			if (GameManager.context.cameraMotion.targeting)
			{
				GameManager.context.cameraMotion.tryHitSecondary(effects, worldX, worldY, activeTargets);
			}
			else
			{
				GameManager.context.cameraMotion.tryHit(effects, worldX, worldY, activeTargets);
			}
		}
		else
		{
			if (nonBossMode)
			{
				GameManager.context.cameraMotion.tryHitSecondary(effects, worldX, worldY, activeTargets);
			}
			else if (!handled)
			{
				// only targets belonging to the touched zone's spawn points can be hit
				ArrayList<ComePoint> spawns = clicked.children;
				for (int i = 0; i < activeTargets.size() && !targetHit; i++)
				{
					ActorBase nearby = activeTargets.get(i);
					if (!nearby.isActive)
					{
						// The cast expects every inactive target that reaches this check to be a
						// BossActor.
						if (spawns.contains(((BossActor) nearby).spawnInfo))
						{
							boolean wasDefeated = nearby.isDefeated;
							if (!nearby.isDefeated)
							{
								targetHit = nearby.tryHit(worldX, worldY);
							}

							if (!wasDefeated && nearby.isDefeated)
							{
								effects.clearLayer(nearby.hitCount);
							}

							if (targetHit)
							{
								break;
							}
						}
					}
				}

				boolean enemyHit = false;
				for (int i = 0; i < targetList.size(); i++)
				{
					EnemyActor enemy = targetList.get(i);
					if (spawns.contains(enemy.spawnInfo))
					{
						boolean wasDying = enemy.isDying;
						if (!enemy.isDying)
						{
							enemyHit = enemy.tryTouch(worldX, worldY);
						}

						if (!wasDying && enemy.isDying)
						{
							effects.clearLayer(enemy.timer);
						}

						if (enemyHit)
						{
							break;
						}
					}
				}

				GameManager.context.cameraMotion.tryHit(effects, worldX, worldY, activeTargets);
			}
			else
			{
				GameManager.context.cameraMotion.tryHitSecondary(effects, worldX, worldY, activeTargets);
			}
		}

		TriggerManager.triggerK();

		// Only the boss battle, the first pass or a hit on an inactive target counts toward
		// hitShots.
		if (nonBossMode || handled || targetHit)
		{
			PlayerProfile.hitShots++;
		}
	}

	public boolean isCleared()
	{
		// True once activeTargets, which is shared with Wave, is empty; pooled units in targetList
		// are not counted.
		return activeTargets.size() <= 0;
	}

	public ClickArea findZoneAt(float x, float y)
	{
		ClickArea picked = null;

		// Returns the first zone containing the point, or null when none does.
		for (int i = 0; i < zones.size(); i++)
		{
			if (zones.get(i).contains(x, y))
			{
				picked = zones.get(i);
				break;
			}
		}
		return picked;
	}

	public void onPause(boolean isPause)
	{
		// Reloads resources on both pause and resume, since the flag is not checked.
		loadResources();
	}

	public int countActive()
	{
		int len = activeTargets.size();
		int count = 0;
		ActorBase robot;
		for (int i = 0; i < len; i++)
		{
			robot = activeTargets.get(i);
			// Counts only undefeated targets whose state is 3 or 5.
			if (!robot.isDefeated && (robot.state == 5 || robot.state == 3))
			{
				count++;
			}
		}
		return count;
	}

	public void showOverlay()
	{
		overlay.setVisible(true);
	}
}
