/*
 * Holds the shared battle objects as public fields, reached through GameManager.context: object
 * pools, effect and formation managers, tutorial managers and two root sprites. Each pool pass
 * calls clear() on one pool and then walks the list from getAll(), calling a per-item method such
 * as refreshSprites or loadTexture. updateAll runs the two manager refreshes and then every pool
 * pass in a fixed order. GameManager.start assigns hudRenderer, cameraController, introScene and
 * gearScene.
 */
package com.solbelor.strikeforce2.game;

import android.content.Context;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.battle.BulletEffect;
import com.solbelor.strikeforce2.battle.CritEffect;
import com.solbelor.strikeforce2.battle.DeathPanel;
import com.solbelor.strikeforce2.battle.TryGunResultPanel;
import com.solbelor.strikeforce2.scene.battle.EffectLayer;
import com.solbelor.strikeforce2.scene.battle.FormationManager;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.bonus.BonusManager;
import com.solbelor.strikeforce2.enemy.BotFog;
import com.solbelor.strikeforce2.enemy.CashPopup;
import com.solbelor.strikeforce2.enemy.HookController;
import com.solbelor.strikeforce2.enemy.frames.FrameLibrary;
import com.solbelor.strikeforce2.gunshop.GearIndicator;
import com.solbelor.strikeforce2.gunshop.HelpScreen;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.laser.Aircraft;
import com.solbelor.strikeforce2.laser.BorderController;
import com.solbelor.strikeforce2.laser.Bullet;
import com.solbelor.strikeforce2.laser.LaserBeam;
import com.solbelor.strikeforce2.pool.BossSpawner;
import com.solbelor.strikeforce2.pool.EnemyPool;
import com.solbelor.strikeforce2.pool.MissionPool;
import com.solbelor.strikeforce2.pool.ObjectPool;
import com.solbelor.strikeforce2.pool.PartPool;
import com.solbelor.strikeforce2.pool.ProductPool;
import com.solbelor.strikeforce2.pool.RewardPool;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.sound.BgmPlayer;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.tutorial.TutorialManager;
import com.solbelor.strikeforce2.tutorial.TutorialManager2;

import java.util.List;

public class GameContext {
	public GameContext(Context context) {
		// Field initializers run before the constructor body, so cameraMotion already holds its
		// BorderController here even though it is declared further down.
		cameraMotion.context = context;
		fieldUpdater = new TutorialManager();
		buttonBar = new TutorialManager2();
		rootNode = new SingleFrameSprite();
		stageNode = new SingleFrameSprite();
		// stageNode starts hidden, while rootNode keeps its default visibility.
		stageNode.setVisible(false);
		toolbar = new EnemyPool(0);
		particleSystem = new ProductPool(0);
	}

	public FrameLibrary effectList = new FrameLibrary();

	public EffectLayer spriteList = new EffectLayer();
	public FormationManager particleList = new FormationManager();

	public BossSpawner enemyList = new BossSpawner(0);
	public RewardPool itemList = new RewardPool(0);
	public MissionPool bulletList = new MissionPool(0);

	/**
	 * This field is not assigned in this class. updateAll calls setYellowHook on it, so it must be
	 * non-null before updateAll runs.
	 */
	public HookController mainUpdater;

	/**
	 * The anonymous subclass supplies createItem, which appends a new BulletEffect to the pool's
	 * inherited items list each time it is called.
	 */
	public ObjectPool<BulletEffect> bulletEffects = new ObjectPool<BulletEffect>(0) {
		@Override
		protected void createItem() {
			items.add(new BulletEffect());
		}
	};

	/**
	 * GameManager.start assigns a DeathPanel built on the scene holder's scene. It stays null
	 * until then.
	 */
	public DeathPanel hudRenderer;

	public TryGunResultPanel cameraController;

	public GearIndicator timerList = new GearIndicator();
	public HelpScreen panelHost = new HelpScreen();

	public PartPool obstacleList = new PartPool(0);

	public BorderController cameraMotion = new BorderController();

	public TutorialManager fieldUpdater;
	public TutorialManager2 buttonBar;
	public EnemyPool toolbar;
	public ProductPool particleSystem;
	/**
	 * GameManager.start sets this field and gearScene, so both are null before start runs.
	 */
	public StageIntro introScene;
	public GearNode gearScene;

	public SingleFrameSprite rootNode;
	public SingleFrameSprite stageNode;

	/**
	 * The list is read after clear() has run, and every Aircraft it still holds gets
	 * refreshSprites. Caching size and indexing the list avoids creating an Iterator on each call.
	 */
	public void updateEffects() {
		enemyList.clear();
		List<Aircraft> sprites = enemyList.getAll();
		int i = 0;
		int size = sprites.size();
		while (i < size) {
			sprites.get(i).refreshSprites();
			i++;
		}

	}

	public void updateSprites() {
		itemList.clear();
		List<Bullet> sprites = itemList.getAll();
		int i = 0;
		int size = sprites.size();
		while (i < size) {
			sprites.get(i).refreshSprites();
			i++;
		}
	}

	/**
	 * This pass works on bulletList, the MissionPool, and calls updateSegments on each LaserBeam.
	 */
	public void updateEnemies() {
		bulletList.clear();
		List<LaserBeam> beams = bulletList.getAll();
		int i = 0;
		int size = beams.size();
		while (i < size) {
			beams.get(i).updateSegments();
			i++;
		}

	}

	/**
	 * This pass works on toolbar, the EnemyPool built in the constructor, and calls loadTexture on
	 * each CritEffect.
	 */
	public void updateItems() {
		toolbar.clear();
		List<CritEffect> items = toolbar.getAll();
		int i = 0;
		int size = items.size();
		while (i < size) {
			items.get(i).loadTexture();
			i++;
		}
	}

	public void updateParticles() {
		particleSystem.clear();

		List<CashPopup> particles = particleSystem.getAll();
		int i = 0;
		int size = particles.size();
		while (i < size) {
			particles.get(i).initSprite();
			i++;
		}
	}

	/**
	 * This pass works on obstacleList and calls pickTexture on each BotFog.
	 */
	public void updateBullets() {
		obstacleList.clear();

		List<BotFog> bullets = obstacleList.getAll();
		int i = 0;
		int size = bullets.size();

		while (i < size) {
			bullets.get(i).pickTexture();
			i++;
		}
	}

	/**
	 * The order is spriteList, then particleList, then the pools enemyList, bulletList, itemList,
	 * obstacleList, toolbar and particleSystem, with mainUpdater.setYellowHook last.
	 */
	public void updateAll() {
		spriteList.updateSprites();
		particleList.updateAll();
		updateEffects();
		updateEnemies();
		updateSprites();
		updateBullets();
		updateItems();
		updateParticles();
		mainUpdater.setYellowHook();

	}
}
