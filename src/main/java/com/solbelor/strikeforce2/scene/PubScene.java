/*
 * Builds a battle stage with five textured backdrop layers, fifteen ComePoint actors interleaved
 * among them and eleven ClickArea zones, four of which hold gears. The constructor makes the
 * sprites first, then the ComePoints, whose setup ends by loading spawn path data for config 7. It
 * then creates the zones that reference those ComePoints and stacks everything under a hidden
 * overlay. loadResources attaches textures and setupHud positions the layers. initStage rebuilds
 * the enemy spawner and wave controller under anchor, using the F tables from StageTables.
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

public class PubScene extends BattleScene
{
	private SingleFrameSprite pubBackground;

	private SingleFrameSprite pubWall1;

	private SingleFrameSprite pubRoof;

	private SingleFrameSprite pubWall2;

	private SingleFrameSprite pubWall4;

	private ClickArea hitArea1;

	private ClickArea hitArea2;

	private ClickArea hitArea3;

	private ClickArea hitArea4;

	private ClickArea hitArea5;

	private ClickArea hitArea6;

	private ClickArea hitArea7;

	private ClickArea hitArea8;

	private ClickArea hitArea9;

	private ClickArea hitArea10;

	private ClickArea hitArea11;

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

	private ComePoint gear15;

	public PubScene(Component father)
	{
		// stageId 7 and stage index 15 fix this stage. playStageMusic uses the same 7 to pick its
		// spawn config.
		this.stageId = 7;
		this.setStageIndex(15);

		// The overlay is a new child of the given parent, moved to 427, 240, and holds all scenery
		// and layers below.
		this.overlay = father.createChild();
		this.overlay.moveTo(427, 240);

		// createHitAreas reads gear2, gear3, gear4, gear10 and gear15, so it must run after
		// createSprites. The addChild calls below also need every sprite and gear built first.
		createImages();

		createSprites();

		createHitAreas();

		// pubBackground goes first, followed by eight gear views (5 to 9, 11, 12 and 14) before
		// pubRoof. Gears 1 to 4 and 13 sit between pubWall2 and pubWall1, and gears 15 and 10 sit
		// between pubWall1 and pubWall4. Moving a line moves that view among different layers.
		this.overlay.addChild(pubBackground);

		this.overlay.addChild(gear5.view);
		this.overlay.addChild(gear6.view);
		this.overlay.addChild(gear7.view);
		this.overlay.addChild(gear8.view);
		this.overlay.addChild(gear9.view);
		this.overlay.addChild(gear11.view);
		this.overlay.addChild(gear12.view);
		this.overlay.addChild(gear14.view);

		this.overlay.addChild(pubRoof);

		this.overlay.addChild(pubWall2);

		this.overlay.addChild(gear1.view);
		this.overlay.addChild(gear2.view);
		this.overlay.addChild(gear3.view);
		this.overlay.addChild(gear4.view);
		this.overlay.addChild(gear13.view);

		this.overlay.addChild(pubWall1);

		this.overlay.addChild(gear15.view);

		this.overlay.addChild(gear10.view);

		this.overlay.addChild(pubWall4);

		// root, hitLayer and effects.layer come from BattleScene. The overlay is hidden here, and
		// nothing in this class shows it again.
		this.overlay.addChild(root);
		this.overlay.setVisible(false);
		this.overlay.addChild(hitLayer);

		this.overlay.addChild(effects.layer);

		// anchor is the last child of the overlay. initStage empties it and fills it.
		this.anchor = overlay.createChild();
	}

	@Override
	public void initStage()
	{
		// Clearing anchor first lets a repeat call start from an empty node before the new spawner
		// and controller are set up on it.
		anchor.removeAllChildren();

		// 生敌机器
		pauseHandler = new EnemySpawner();
		// The spawner and the controller both receive anchor together with the F variants of the
		// StageTables arrays.
		pauseHandler.setup(anchor, StageTables.enemyHpF, StageTables.enemyScoreF, StageTables.enemySpeedScaleF);
		bossController = new WaveController(this);
		bossController.init(anchor, StageTables.spawnXF, StageTables.spawnYF, StageTables.fireIntervalScaleF,
				StageTables.enemyFlagsF);
	}

	/**
	 * Only constructs empty sprites. Textures come in loadResources and positions in setupHud.
	 */
	public void createImages()
	{
		pubBackground = new SingleFrameSprite();
		pubWall1 = new SingleFrameSprite();
		pubWall2 = new SingleFrameSprite();
		pubRoof = new SingleFrameSprite();
		pubWall4 = new SingleFrameSprite();
	}

	private void createSprites()
	{
		// create comepoints
		gear1 = new ComePoint();
		{
			// No gear here is given a width. Each point has posLeft equal to posRight, so none
			// spans a range, and the int literal 228 for posRight widens to 228f.
			gear1.index = 0;
			gear1.scale = 0.08f;
			gear1.posLeft = 228f;
			gear1.posTop = 309f;
			gear1.posRight = 228;
			gear1.posBottom = 309f;
			gear1.offsetY = 11f;
			gear1.speed = 0.732f;
			// Gears 1 to 4 carry id 201 alongside six ids that leave out 41.
			gear1.typeIds = new int[] { 11, 21, 31, 51, 61, 71, 201 };
			gear1.offsetX = 1.1f;
		}

		gear2 = new ComePoint();
		{
			gear2.index = 0;
			gear2.scale = 0.08f;
			gear2.posLeft = 359f;
			gear2.posTop = 295f;
			gear2.posRight = 359;
			gear2.posBottom = 295f;
			gear2.offsetY = 12f;
			gear2.speed = 0.626f;
			gear2.typeIds = new int[] { 11, 21, 31, 51, 61, 71, 201 };
			gear2.offsetX = 0.95f;
		}

		gear3 = new ComePoint();
		{
			gear3.index = 0;
			gear3.scale = 0.08f;
			gear3.posLeft = 449f;
			gear3.posTop = 280f;
			gear3.posRight = 449;
			gear3.posBottom = 280f;
			gear3.offsetY = 14f;
			gear3.speed = 0.5252f;
			gear3.typeIds = new int[] { 11, 21, 31, 51, 61, 71, 201 };
			gear3.offsetX = 0.8f;
		}

		gear4 = new ComePoint();
		{
			gear4.index = 0;
			gear4.scale = 0.08f;
			gear4.posLeft = 511f;
			gear4.posTop = 272f;
			gear4.posRight = 511;
			gear4.posBottom = 272f;
			gear4.offsetY = 15.3f;
			gear4.speed = 0.5252f;
			gear4.typeIds = new int[] { 11, 21, 31, 51, 61, 71, 201 };
			gear4.offsetX = 0.78f;
		}

		gear5 = new ComePoint();
		{
			gear5.index = 0;
			gear5.scale = 0.08f;
			gear5.posLeft = 218f;
			gear5.posTop = 369f;
			gear5.posRight = 218;
			gear5.posBottom = 369f;
			// Gears 5 to 9 sit at posTop 321 to 369. They have larger offsetY values of 20 to 25
			// and lower speeds of 0.3132 to 0.3481.
			gear5.offsetY = 20f;
			gear5.speed = 0.3481f;
			gear5.typeIds = new int[] { 11, 21, 31, 51, 61, 71 };
			gear5.offsetX = 0.6f;
		}

		gear6 = new ComePoint();
		{
			gear6.index = 0;
			gear6.scale = 0.08f;
			gear6.posLeft = 333f;
			gear6.posTop = 361f;
			gear6.posRight = 333;
			gear6.posBottom = 361f;
			gear6.offsetY = 20f;
			gear6.speed = 0.34f;
			gear6.typeIds = new int[] { 11, 21, 31, 51, 61, 71 };
			gear6.offsetX = 1.2f;
		}

		gear7 = new ComePoint();
		{
			gear7.index = 0;
			gear7.scale = 0.08f;
			gear7.posLeft = 188f;
			gear7.posTop = 357f;
			gear7.posRight = 188;
			gear7.posBottom = 357f;
			gear7.offsetY = 20f;
			gear7.speed = 0.3132f;
			gear7.typeIds = new int[] { 11, 21, 31, 51, 61, 71 };
			gear7.offsetX = 0.6f;
		}

		gear8 = new ComePoint();
		{
			gear8.index = 0;
			gear8.scale = 0.08f;
			gear8.posLeft = 378f;
			gear8.posTop = 349f;
			gear8.posRight = 378;
			gear8.posBottom = 349f;
			gear8.offsetY = 20f;
			gear8.speed = 0.3132f;
			gear8.typeIds = new int[] { 11, 21, 31, 51, 61, 71 };
			gear8.offsetX = 0.6f;
		}

		gear9 = new ComePoint();
		{
			gear9.index = 0;
			gear9.scale = 0.08f;
			gear9.posLeft = 451f;
			gear9.posTop = 321f;
			gear9.posRight = 451;
			gear9.posBottom = 321f;
			gear9.offsetY = 25f;
			gear9.speed = 0.3132f;
			gear9.typeIds = new int[] { 11, 21, 31, 51, 61, 71 };
			gear9.offsetX = 0.5f;
		}

		gear10 = new ComePoint();
		{
			gear10.index = 0;
			gear10.scale = 0.08f;
			gear10.posLeft = 470f;
			gear10.posTop = 207f;
			gear10.posRight = 470f;
			gear10.posBottom = 207f;
			gear10.offsetY = 10.6f;
			gear10.speed = 0.582f;
			// gear10 is the only gear here with the full set 11 to 71 including 41.
			gear10.typeIds = new int[] { 11, 21, 31, 41, 51, 61, 71 };
			gear10.offsetX = 1.2f;
		}

		gear11 = new ComePoint();
		{
			gear11.index = 0;
			gear11.scale = 0.08f;
			gear11.posLeft = 113f;
			gear11.posTop = 428f;
			gear11.posRight = 113f;
			gear11.posBottom = 428f;
			gear11.offsetY = 22f;
			gear11.speed = 0.3931f;
			// Gears 11, 12 and 14 add 41 to ids 12, 22 and 32. Gears 13 and 15 use those three ids
			// alone.
			gear11.typeIds = new int[] { 12, 22, 32, 41 };
			gear11.offsetX = 0.55f;
		}

		gear12 = new ComePoint();
		{
			gear12.index = 0;
			gear12.scale = 0.08f;
			gear12.posLeft = 154f;
			gear12.posTop = 442f;
			gear12.posRight = 154f;
			gear12.posBottom = 442f;
			gear12.offsetY = 22f;
			gear12.speed = 0.3931f;
			gear12.typeIds = new int[] { 12, 22, 32, 41 };
			gear12.offsetX = 0.55f;
		}

		gear13 = new ComePoint();
		{
			gear13.index = 0;
			gear13.scale = 0.08f;
			gear13.posLeft = 108f;
			gear13.posTop = 311f;
			gear13.posRight = 108f;
			gear13.posBottom = 311f;
			gear13.offsetY = 9f;
			gear13.speed = 0.7979f;
			gear13.typeIds = new int[] { 12, 22, 32 };
			gear13.offsetX = 1.3f;
		}

		gear14 = new ComePoint();
		{
			gear14.index = 0;
			gear14.scale = 0.08f;
			gear14.posLeft = 154f;
			gear14.posTop = 442f;
			gear14.posRight = 154f;
			gear14.posBottom = 442f;
			gear14.offsetY = 22f;
			// gear14 repeats gear12's position 154, 442, its offsetY 22, speed 0.3931 and typeIds.
			// Only offsetX differs: 1.2 against 0.55.
			gear14.speed = 0.3931f;
			gear14.typeIds = new int[] { 12, 22, 32, 41 };
			gear14.offsetX = 1.2f;
		}

		gear15 = new ComePoint();
		{
			gear15.index = 0;
			gear15.scale = 0.08f;
			gear15.posLeft = 408f;
			gear15.posTop = 213f;
			gear15.posRight = 408f;
			gear15.posBottom = 213f;
			gear15.offsetY = 11f;
			gear15.speed = 0.7979f;
			gear15.typeIds = new int[] { 12, 22, 32 };
			gear15.offsetX = 1.2f;
		}

		// add comepoints to list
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
		actors.add(gear15);

		// Gears 1 to 10 get driftFast and gears 11 to 15 get driftSlow, so every gear here
		// receives exactly one drift call.
		gear1.driftFast();
		gear2.driftFast();
		gear3.driftFast();
		gear4.driftFast();
		gear5.driftFast();
		gear6.driftFast();
		gear7.driftFast();
		gear8.driftFast();
		gear9.driftFast();
		gear10.driftFast();

		gear11.driftSlow();
		gear12.driftSlow();
		gear13.driftSlow();
		gear14.driftSlow();
		gear15.driftSlow();

		// Runs at the end of createSprites, so the spawn path data is loaded during construction,
		// before the hit areas are built.
		playStageMusic();
	}

	private void createHitAreas()
	{
		// Areas 1 to 6 and 11 hold no gears, and only areas 7 to 10 have any attached. gear15
		// belongs to both area 7 and area 10.
		hitArea1 = new ClickArea(150, 336, 183, 385);

		hitArea2 = new ClickArea(193, 348, 223, 396);

		hitArea3 = new ClickArea(218, 286, 295, 330);

		hitArea4 = new ClickArea(160, 124, 260, 226);

		hitArea5 = new ClickArea(361, 366, 411, 408);

		hitArea6 = new ClickArea(361, 285, 446, 326);

		hitArea7 = new ClickArea(313, 134, 500, 247);
		hitArea7.addChild(gear15);

		hitArea8 = new ClickArea(485, 248, 528, 293);
		hitArea8.addChildren(new ComePoint[] { gear2, gear3 });

		hitArea9 = new ClickArea(567, 254, 621, 302);
		hitArea9.addChild(gear4);

		hitArea10 = new ClickArea(499, 161, 646, 238);
		hitArea10.addChildren(new ComePoint[] { gear10, gear15 });

		hitArea11 = new ClickArea(527, 51, 661, 134);

		// All eleven areas are registered in the inherited zones list in numeric order.
		zones.add(hitArea1);
		zones.add(hitArea2);
		zones.add(hitArea3);
		zones.add(hitArea4);
		zones.add(hitArea5);
		zones.add(hitArea6);
		zones.add(hitArea7);
		zones.add(hitArea8);
		zones.add(hitArea9);
		zones.add(hitArea10);
		zones.add(hitArea11);
	}

	public void playStageMusic()
	{
		// Looks up spawn config 7, matching stageId, in the SpawnRegistry singleton and hands it
		// to SpawnManager.loadPathData.
		SpawnConfig config = SpawnRegistry.getInstance().getConfig(7);
		SpawnManager.getInstance().loadPathData(config);
	}

	@Override
	public void loadResources()
	{
		// Each sprite gets the texture loaded under its key. The wall sprites use the keys
		// pubBgWall1, pubBgWall2 and pubBgWall4, and the roof uses pubroof.
		pubBackground.setElement(SpriteManager.loader.load("pubBackground"));
		pubWall1.setElement(SpriteManager.loader.load("pubBgWall1"));
		pubWall2.setElement(SpriteManager.loader.load("pubBgWall2"));
		pubRoof.setElement(SpriteManager.loader.load("pubroof"));
		pubWall4.setElement(SpriteManager.loader.load("pubBgWall4"));
	}

	@Override
	public void setupHud()
	{
		// Fixed left-top position for each layer; the background goes at left 0, top 480, the same
		// as the machine stage's backdrop.
		pubBackground.setLeftTop(0, 480);
		pubWall1.setLeftTop(168, 294);
		pubWall2.setLeftTop(325, 390);
		pubRoof.setLeftTop(138, 426);
		pubWall4.setLeftTop(500, 136);
	}
}
