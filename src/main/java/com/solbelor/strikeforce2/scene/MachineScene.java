/*
 * Builds a battle stage with five textured backdrop layers, fourteen ComePoint actors placed among
 * them, and six ClickArea zones that each hold one or two of those actors. The constructor creates
 * the sprites first, then the ComePoints, whose setup ends by loading spawn path data for config
 * 5. It then creates the zones that reference those ComePoints and stacks everything under a
 * hidden overlay. loadResources attaches textures and setupHud positions the five layers.
 * initStage rebuilds the enemy spawner and wave controller under the anchor node, using the G
 * tables from StageTables.
 */
package com.solbelor.strikeforce2.scene;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.battle.BattleScene;
import com.solbelor.strikeforce2.battle.ClickArea;
import com.solbelor.strikeforce2.battle.ComePoint;
import com.solbelor.strikeforce2.scene.battle.EnemySpawner;
import com.solbelor.strikeforce2.scene.battle.StageTables;
import com.solbelor.strikeforce2.scene.battle.WaveController;
import com.solbelor.strikeforce2.enemy.SpawnManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.spawn.SpawnConfig;
import com.solbelor.strikeforce2.spawn.SpawnRegistry;

/**
 * Stage id 5 and stage index 14 are fixed in the constructor. root, hitLayer, effects, actors,
 * zones and anchor are not declared here, so they come from BattleScene.
 */
public class MachineScene extends BattleScene
{
	private SingleFrameSprite machineFg;

	private SingleFrameSprite machineCase;

	private SingleFrameSprite machineBox;

	private SingleFrameSprite machineBg;

	private SingleFrameSprite machineMiddle;

	private ClickArea hitArea1;

	private ClickArea hitArea2;

	private ClickArea hitArea3;

	private ClickArea hitArea4;

	private ClickArea hitArea5;

	private ClickArea hitArea6;

	private ComePoint gear1;

	private ComePoint gear2;

	private ComePoint gear3;

	private ComePoint gear4;

	private ComePoint gear5;

	private ComePoint gear6;

	private ComePoint gear7;

	private ComePoint gear8;

	private ComePoint gear9;

	private ComePoint gear10;

	private ComePoint gear11;

	private ComePoint gear12;

	private ComePoint gear13;

	private ComePoint gear14;

	public MachineScene(Component father)
	{
		// stageId is set directly, while the index goes through setStageIndex. playStageMusic uses
		// the same 5 to pick its spawn config.
		this.stageId = 5;
		this.setStageIndex(14);
		// The overlay is a new child of the given parent, moved to 427, 240. Every sprite, gear
		// view and layer added below hangs off it.
		this.overlay = father.createChild();
		this.overlay.moveTo(427, 240);

		// Order matters here. The sprites and ComePoints must exist before their views are added
		// below, and createHitAreas reads the gear fields, so it must follow createSprites or it
		// would attach nulls.
		createImages();

		createSprites();

		createHitAreas();

		// Children are appended in this exact interleaving. gear6 goes between the backdrop and
		// the middle layer, gears 1, 2, 3 and 11 before the foreground, and gear14 after the box.
		// Reordering these lines changes which layers each gear view is placed between.
		overlay.addChild(machineBg);

		overlay.addChild(gear6.view);

		overlay.addChild(machineMiddle);

		overlay.addChild(gear1.view);
		overlay.addChild(gear2.view);
		overlay.addChild(gear3.view);
		overlay.addChild(gear11.view);

		overlay.addChild(machineFg);

		overlay.addChild(gear7.view);
		overlay.addChild(gear8.view);

		overlay.addChild(machineCase);
		overlay.addChild(gear4.view);
		overlay.addChild(gear5.view);

		overlay.addChild(machineBox);

		overlay.addChild(gear9.view);
		overlay.addChild(gear10.view);

		overlay.addChild(gear12.view);
		overlay.addChild(gear13.view);

		overlay.addChild(gear14.view);

		// These inherited layers go after all scenery, so they follow every sprite and gear view
		// in the overlay's child order.
		overlay.addChild(root);

		// The whole overlay starts hidden, and nothing in this class makes it visible again.
		overlay.setVisible(false);
		overlay.addChild(hitLayer);

		this.overlay.addChild(effects.layer);

		// anchor is created last, so it follows every other child of the overlay. initStage
		// empties it and refills it.
		anchor = overlay.createChild();
	}

	/**
	 * Only constructs empty sprites. Textures are attached in loadResources and positions are set
	 * in setupHud.
	 */
	private void createImages()
	{
		machineFg = new SingleFrameSprite();
		machineBox = new SingleFrameSprite();
		machineCase = new SingleFrameSprite();
		machineBg = new SingleFrameSprite();
		machineMiddle = new SingleFrameSprite();

	}

	private void createSprites()
	{
		// create comepoints
		gear1 = new ComePoint();
		{
			// The brace blocks are plain statement blocks with no locals, so they only group each
			// gear's settings. gear1 is the only point here whose posLeft differs from posRight,
			// spanning 95 to 195 at a fixed 341. Every other gear has a single position.
			gear1.index = 0;
			gear1.scale = 0.08f;
			gear1.posLeft = 95f;
			gear1.posTop = 341f;
			gear1.posRight = 195f;
			gear1.posBottom = 341f;
			gear1.offsetY = 10.4f;
			gear1.speed = 0.8768f;
			gear1.typeIds = new int[] { 11, 21, 31, 41, 51, 61, 71 };
			gear1.offsetX = 1.15f;
		}
		// Every gear in this scene gets width 10, assigned after its block.
		gear1.width = 10f;

		gear2 = new ComePoint();
		{
			gear2.index = 0;
			gear2.scale = 0.08f;
			gear2.posLeft = 263f;
			gear2.posTop = 315f;
			gear2.posRight = 263f;
			gear2.posBottom = 315f;
			gear2.offsetY = 11f;
			gear2.speed = 0.7522f;
			gear2.typeIds = new int[] { 11, 21, 31, 41, 51, 61, 71 };
			gear2.offsetX = 1.1f;
		}
		gear2.width = 10f;

		gear3 = new ComePoint();
		{
			gear3.index = 0;
			gear3.scale = 0.08f;
			gear3.posLeft = 359f;
			gear3.posTop = 304f;
			gear3.posRight = 359f;
			gear3.posBottom = 304f;
			gear3.offsetY = 13.56f;
			gear3.speed = 0.6314f;
			gear3.typeIds = new int[] { 11, 21, 31, 41, 51, 61, 71 };
			gear3.offsetX = 0.9f;
		}
		gear3.width = 10f;

		gear4 = new ComePoint();
		{
			gear4.index = 0;
			gear4.scale = 0.08f;
			gear4.posLeft = 470f;
			gear4.posTop = 291f;
			gear4.posRight = 470f;
			gear4.posBottom = 291f;
			gear4.offsetY = 14f;
			gear4.speed = 0.5832f;
			gear4.typeIds = new int[] { 11, 21, 31, 41, 51, 61, 71 };
			gear4.offsetX = 0.86f;
		}
		gear4.width = 10f;

		gear5 = new ComePoint();
		{
			gear5.index = 0;
			gear5.scale = 0.08f;
			gear5.posLeft = 538f;
			gear5.posTop = 291f;
			gear5.posRight = 538f;
			gear5.posBottom = 291f;
			gear5.offsetY = 14f;
			gear5.speed = 0.5832f;
			gear5.typeIds = new int[] { 11, 21, 31, 41, 51, 61, 71 };
			gear5.offsetX = 0.86f;
		}
		gear5.width = 10f;

		gear6 = new ComePoint();
		{
			gear6.index = 0;
			gear6.scale = 0.08f;
			gear6.posLeft = 424f;
			gear6.posTop = 330f;
			gear6.posRight = 424f;
			gear6.posBottom = 330f;
			gear6.offsetY = 15f;
			gear6.speed = 0.4715f;
			// From gear6 on, typeIds drop 41, leaving six ids. Gears 6 to 8 share speed 0.4715.
			gear6.typeIds = new int[] { 11, 21, 31, 51, 61, 71 };
			gear6.offsetX = 0.8f;
		}
		gear6.width = 10f;

		gear7 = new ComePoint();
		{
			gear7.index = 0;
			gear7.scale = 0.08f;
			gear7.posLeft = 531f;
			gear7.posTop = 350f;
			gear7.posRight = 531f;
			gear7.posBottom = 350f;
			gear7.offsetY = 14.3f;
			gear7.speed = 0.4715f;
			gear7.typeIds = new int[] { 11, 21, 31, 51, 61, 71 };
			gear7.offsetX = 0.83f;
		}
		gear7.width = 10f;

		gear8 = new ComePoint();
		{
			gear8.index = 0;
			gear8.scale = 0.08f;
			gear8.posLeft = 578f;
			gear8.posTop = 360f;
			gear8.posRight = 578f;
			gear8.posBottom = 360f;
			gear8.offsetY = 14.3f;
			gear8.speed = 0.4715f;
			gear8.typeIds = new int[] { 11, 21, 31, 51, 61, 71 };
			gear8.offsetX = 0.83f;
		}
		gear8.width = 10f;

		gear9 = new ComePoint();
		{
			gear9.index = 0;
			gear9.scale = 0.08f;
			gear9.posLeft = 184f;
			gear9.posTop = 267f;
			gear9.posRight = 184f;
			gear9.posBottom = 267f;
			gear9.offsetY = 10f;
			gear9.speed = 1f;
			// Gears 9 to 13 take only ids 12, 22 and 32.
			gear9.typeIds = new int[] { 12, 22, 32 };
			gear9.offsetX = 1.2f;
		}
		gear9.width = 10f;

		gear10 = new ComePoint();
		{
			gear10.index = 0;
			gear10.scale = 0.08f;
			gear10.posLeft = 285f;
			gear10.posTop = 252f;
			gear10.posRight = 285f;
			gear10.posBottom = 252f;
			gear10.offsetY = 10f;
			gear10.speed = 1f;
			gear10.typeIds = new int[] { 12, 22, 32 };
			gear10.offsetX = 1.2f;
		}
		gear10.width = 10f;

		gear11 = new ComePoint();
		{
			gear11.index = 0;
			gear11.scale = 0.08f;
			gear11.posLeft = 360f;
			gear11.posTop = 280f;
			gear11.posRight = 360f;
			gear11.posBottom = 280f;
			gear11.offsetY = 12.5f;
			gear11.speed = 0.7496f;
			gear11.typeIds = new int[] { 12, 22, 32 };
			gear11.offsetX = 1f;
		}
		gear11.width = 10f;

		gear12 = new ComePoint();
		{
			gear12.index = 0;
			gear12.scale = 0.08f;
			gear12.posLeft = 427f;
			gear12.posTop = 270f;
			gear12.posRight = 427f;
			gear12.posBottom = 270f;
			gear12.offsetY = 13f;
			gear12.speed = 0.639f;
			gear12.typeIds = new int[] { 12, 22, 32 };
			gear12.offsetX = 0.95f;
		}
		gear12.width = 10f;

		gear13 = new ComePoint();
		{
			gear13.index = 0;
			gear13.scale = 0.08f;
			gear13.posLeft = 486f;
			gear13.posTop = 260f;
			gear13.posRight = 486f;
			gear13.posBottom = 260f;
			gear13.offsetY = 11.6f;
			gear13.speed = 0.7496f;
			gear13.typeIds = new int[] { 12, 22, 32 };
			gear13.offsetX = 1f;
		}
		gear13.width = 10f;

		gear14 = new ComePoint();
		{
			gear14.index = 0;
			gear14.scale = 0.08f;
			gear14.posLeft = 748f;
			gear14.posTop = 143f;
			gear14.posRight = 748f;
			gear14.posBottom = 143f;
			gear14.offsetY = 11.6f;
			gear14.speed = 0.8f;
			// gear14 holds the single id 201, unlike every other gear.
			gear14.typeIds = new int[] { 201 };
			gear14.offsetX = 1f;
		}
		gear14.width = 10f;

		// add gears to actors
		actors.add(gear1);
		actors.add(gear2);
		actors.add(gear3);
		actors.add(gear4);
		actors.add(gear5);
		actors.add(gear6);
		actors.add(gear7);
		actors.add(gear8);
		actors.add(gear9);
		actors.add(gear10);
		actors.add(gear11);
		actors.add(gear12);
		actors.add(gear13);
		actors.add(gear14);

		// Gears 1 to 8 get driftFast and gears 9 to 13 get driftSlow. gear14 gets neither call.
		gear1.driftFast();
		gear2.driftFast();
		gear3.driftFast();
		gear4.driftFast();
		gear5.driftFast();
		gear6.driftFast();
		gear7.driftFast();
		gear8.driftFast();

		gear9.driftSlow();
		gear10.driftSlow();
		gear11.driftSlow();
		gear12.driftSlow();
		gear13.driftSlow();

		// Runs at the end of createSprites, so the spawn path data is loaded during construction,
		// before the hit areas exist.
		playStageMusic();
	}

	private void playStageMusic()
	{
		// Looks up spawn config 5, the same number as stageId, in the SpawnRegistry singleton and
		// passes it to SpawnManager.loadPathData.
		SpawnConfig config = SpawnRegistry.getInstance().getConfig(5);
		SpawnManager.getInstance().loadPathData(config);
	}

	@Override
	public void initStage()
	{
		// Clearing anchor first means a repeat call discards the previous children before the new
		// spawner and controller are set up on it.
		anchor.removeAllChildren();

		// 生敌机器
		pauseHandler = new EnemySpawner();
		// The spawner and the controller both receive anchor together with the G variants of the
		// StageTables arrays.
		pauseHandler.setup(anchor, StageTables.enemyHpG, StageTables.enemyScoreG, StageTables.enemySpeedScaleG);
		bossController = new WaveController(this);
		bossController.init(anchor, StageTables.spawnXG, StageTables.spawnYG, StageTables.fireIntervalScaleG,
				StageTables.enemyFlagsG);
	}

	/**
	 * Each ClickArea takes four bounds and one or two gears. gear9, gear10 and gear12 each belong
	 * to two areas, gears 4 and 5 share hitArea6, and the other gears belong to no area.
	 */
	public void createHitAreas()
	{
		hitArea1 = new ClickArea(264, 129, 361, 337);
		hitArea1.addChild(gear9);

		hitArea2 = new ClickArea(336, 103, 419, 227);
		hitArea2.addChildren(new ComePoint[] { gear9, gear10 });

		hitArea3 = new ClickArea(418, 102, 437, 209);
		hitArea3.addChild(gear10);

		hitArea4 = new ClickArea(478, 227, 517, 288);
		hitArea4.addChild(gear12);

		hitArea5 = new ClickArea(527, 159, 669, 227);
		hitArea5.addChildren(new ComePoint[] { gear12, gear13 });

		hitArea6 = new ClickArea(571, 241, 676, 312);
		hitArea6.addChildren(new ComePoint[] { gear4, gear5 });

		// Zones are registered in the inherited zones list in area order, 1 to 6.
		zones.add(hitArea1);
		zones.add(hitArea2);
		zones.add(hitArea3);
		zones.add(hitArea4);
		zones.add(hitArea5);
		zones.add(hitArea6);
	}

	@Override
	public void loadResources()
	{
		// Each sprite gets the texture loaded under its key through the shared SpriteManager
		// loader. This relies on createImages having already built the sprites.
		machineFg.setElement(SpriteManager.loader.load("machine_fg"));
		machineCase.setElement(SpriteManager.loader.load("machine_case"));
		machineBox.setElement(SpriteManager.loader.load("machine_box"));
		machineBg.setElement(SpriteManager.loader.load("machine_bg"));
		machineMiddle.setElement(SpriteManager.loader.load("machine_middle"));
	}

	@Override
	public void setupHud()
	{
		// Fixed left-top position for each layer; the backdrop goes at left 0, top 480.
		machineFg.setLeftTop(131, 395);
		machineCase.setLeftTop(558, 325);
		machineBox.setLeftTop(503, 240);
		machineBg.setLeftTop(0, 480);
		machineMiddle.setLeftTop(350, 327);
	}
}
