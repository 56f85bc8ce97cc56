/*
 * Sets up one battle stage as a BattleScene: the constructor creates an overlay under the given
 * parent component. It then builds five scenery sprites, thirteen ComePoint spawn points and
 * eleven ClickArea zones, and stacks the scenery sprites with the obstacle views placed between
 * them. After those come the inherited root, hit layer and effects layer, and last an anchor node.
 * The overridden hooks do the rest: loadResources gives the sprites their textures, setupHud
 * places them, and initStage rebuilds the enemy spawner and wave controller under the anchor.
 */
package com.solbelor.strikeforce2.scene;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.enemy.SpawnManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.battle.BattleScene;
import com.solbelor.strikeforce2.battle.ClickArea;
import com.solbelor.strikeforce2.battle.ComePoint;
import com.solbelor.strikeforce2.scene.battle.EnemySpawner;
import com.solbelor.strikeforce2.scene.battle.StageTables;
import com.solbelor.strikeforce2.scene.battle.WaveController;
import com.solbelor.strikeforce2.spawn.SpawnConfig;
import com.solbelor.strikeforce2.spawn.SpawnRegistry;

public class StreetScene extends BattleScene {
    /**
     * Scenery layers; they get their textures in loadResources and their positions in setupHud.
     */
    private SingleFrameSprite backgroundSprite, middleSprite, sandbagSprite, rockSprite, leftSprite;
    private ClickArea hotspot1, hotspot2, hotspot3, hotspot4, hotspot5, hotspot6, hotspot7, hotspot8, hotspot9, hotspot10, hotspot11;
    /**
     * Spawn points; initObstacles registers each one in actors, and the constructor places each
     * view in the overlay.
     */
    private ComePoint obstacle1, obstacle2, obstacle3, obstacle4, obstacle5, obstacle6, obstacle7, obstacle8, obstacle9, obstacle10, obstacle11, obstacle12, obstacle13;


    public StreetScene(Component parent) {
        super();
        stageId = 9;
        setStageIndex(11);
        // The overlay is the single parent for this stage's nodes; it is created under the
        // caller's component and moved to (427, 240).
        overlay = parent.createChild();
        overlay.moveTo(427.0F, 240.0F);
        // initObstacles must run before initHotspots, because hotspots link obstacle objects as
        // children and those fields are null until initObstacles assigns them.
        initSprites();
        initObstacles();
        initHotspots();

        // The child order below interleaves obstacle views between the scenery sprites
        // (background, middle, sandbag, rock, left), so it fixes each obstacle's place among the
        // scenery layers; it does not follow the numeric obstacle order.
        overlay.addChild(backgroundSprite);

        overlay.addChild(obstacle5.view);
        overlay.addChild(obstacle4.view);

        overlay.addChild(middleSprite);

        overlay.addChild(obstacle12.view);
        overlay.addChild(obstacle10.view);
        overlay.addChild(obstacle9.view);
        overlay.addChild(obstacle7.view);
        overlay.addChild(obstacle3.view);

        overlay.addChild(sandbagSprite);

        overlay.addChild(obstacle11.view);
        overlay.addChild(obstacle6.view);
        overlay.addChild(obstacle13.view);

        overlay.addChild(rockSprite);

        overlay.addChild(obstacle8.view);
        overlay.addChild(obstacle2.view);
        overlay.addChild(obstacle1.view);

        overlay.addChild(leftSprite);
        // The inherited root, hit layer and effects layer come after all scenery and obstacle
        // views.
        overlay.addChild(root);
        // The overlay starts hidden; nothing in this class makes it visible.
        overlay.setVisible(false);

        overlay.addChild(hitLayer);
        overlay.addChild(effects.layer);
        // The anchor is added last; initStage empties and refills it.
        this.anchor = overlay.createChild();
    }

    private void initSprites() {
        backgroundSprite = new SingleFrameSprite();
        middleSprite = new SingleFrameSprite();
        sandbagSprite = new SingleFrameSprite();
        rockSprite = new SingleFrameSprite();
        leftSprite = new SingleFrameSprite();
    }

    /**
     * Builds the thirteen spawn points from fixed values, registers them in the inherited actors
     * list, starts their drift and then loads spawn path data. Every point has index 0, scale 0.08
     * and width 10. Each point also sets posLeft equal to posRight and posTop equal to posBottom,
     * so each spawn area is a single point.
     */
    private void initObstacles() {
        obstacle1 = new ComePoint();
        obstacle1.index = 0;
        obstacle1.scale = 0.08f;
        obstacle1.posLeft = 35;
        obstacle1.posTop = 343;
        obstacle1.posRight = 35;
        obstacle1.posBottom = 343;
        obstacle1.offsetY = 13.7f;
        obstacle1.speed = 0.731f;
        // Obstacles 1 to 5 accept the same seven type ids. Obstacle 6 adds 201, obstacles 7 to 12
        // accept only 12, 22 and 32, and obstacle 13 accepts only 201.
        obstacle1.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        obstacle1.offsetX = 1.00f;
        obstacle1.width = 10;

        obstacle2 = new ComePoint();
        obstacle2.index = 0;
        obstacle2.scale = 0.08f;
        obstacle2.posLeft = 148;
        obstacle2.posTop = 345;
        obstacle2.posRight = 148;
        obstacle2.posBottom = 345;
        obstacle2.offsetY = 13.7f;
        obstacle2.speed = 0.6846f;
        obstacle2.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        obstacle2.offsetX = 1.00f;
        obstacle2.width = 10;

        obstacle3 = new ComePoint();
        obstacle3.index = 0;
        obstacle3.scale = 0.08f;
        obstacle3.posLeft = 289;
        obstacle3.posTop = 339;
        obstacle3.posRight = 289;
        obstacle3.posBottom = 339;
        obstacle3.offsetY = 20f;
        // Across obstacles 1 to 5 the speed falls as offsetY grows: 13.7 goes with 0.731 and
        // 0.6846, 20 with 0.5356, 32 with 0.4387 and 38 with 0.3871.
        obstacle3.speed = 0.5356f;
        obstacle3.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        obstacle3.offsetX = 0.60f;
        obstacle3.width = 10;

        obstacle4 = new ComePoint();
        obstacle4.index = 0;
        obstacle4.scale = 0.08f;
        obstacle4.posLeft = 380;
        obstacle4.posTop = 338;
        obstacle4.posRight = 380;
        obstacle4.posBottom = 338;
        obstacle4.offsetY = 32f;
        obstacle4.speed = 0.4387f;
        obstacle4.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        obstacle4.offsetX = 0.44f;
        obstacle4.width = 10;

        obstacle5 = new ComePoint();
        obstacle5.index = 0;
        obstacle5.scale = 0.08f;
        obstacle5.posLeft = 441;
        obstacle5.posTop = 334;
        obstacle5.posRight = 441;
        obstacle5.posBottom = 334;
        obstacle5.offsetY = 38;
        obstacle5.speed = 0.3871f;
        obstacle5.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        obstacle5.offsetX = 0.42f;
        obstacle5.width = 10;

        obstacle6 = new ComePoint();
        obstacle6.index = 0;
        obstacle6.scale = 0.08f;
        obstacle6.posLeft = 512;
        obstacle6.posTop = 321;
        obstacle6.posRight = 512;
        obstacle6.posBottom = 321;
        obstacle6.offsetY = 17;
        obstacle6.speed = 0.5642f;
        obstacle6.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71, 201};
        obstacle6.offsetX = 0.8f;
        obstacle6.width = 10;

        obstacle7 = new ComePoint();
        obstacle7.index = 0;
        obstacle7.scale = 0.08f;
        obstacle7.posLeft = 237;
        obstacle7.posTop = 327;
        obstacle7.posRight = 237;
        obstacle7.posBottom = 327;
        obstacle7.offsetY = 20f;
        obstacle7.speed = 0.6555f;
        obstacle7.typeIds = new int[]{12, 22, 32};
        obstacle7.offsetX = 0.6f;
        obstacle7.width = 10;

        obstacle8 = new ComePoint();
        obstacle8.index = 0;
        obstacle8.scale = 0.08f;
        obstacle8.posLeft = 297;
        obstacle8.posTop = 297;
        obstacle8.posRight = 297;
        obstacle8.posBottom = 297;
        obstacle8.offsetY = 15;
        obstacle8.speed = 0.6982f;
        obstacle8.typeIds = new int[]{12, 22, 32};
        obstacle8.offsetX = 0.9f;
        obstacle8.width = 10;

        obstacle9 = new ComePoint();
        obstacle9.index = 0;
        obstacle9.scale = 0.08f;
        obstacle9.posLeft = 351;
        obstacle9.posTop = 323;
        obstacle9.posRight = 351;
        obstacle9.posBottom = 323;
        obstacle9.offsetY = 20f;
        obstacle9.speed = 0.5746f;
        obstacle9.typeIds = new int[]{12, 22, 32};
        obstacle9.offsetX = 0.6f;
        obstacle9.width = 10;

        obstacle10 = new ComePoint();
        obstacle10.index = 0;
        obstacle10.scale = 0.08f;
        obstacle10.posLeft = 410;
        obstacle10.posTop = 323;
        obstacle10.posRight = 410;
        obstacle10.posBottom = 323;
        obstacle10.offsetY = 20f;
        obstacle10.speed = 0.5746f;
        obstacle10.typeIds = new int[]{12, 22, 32};
        obstacle10.offsetX = 0.6f;
        obstacle10.width = 10;

        obstacle11 = new ComePoint();
        obstacle11.index = 0;
        obstacle11.scale = 0.08f;
        obstacle11.posLeft = 452;
        obstacle11.posTop = 308;
        obstacle11.posRight = 452;
        obstacle11.posBottom = 308;
        obstacle11.offsetY = 17;
        obstacle11.speed = 0.6633f;
        obstacle11.typeIds = new int[]{12, 22, 32};
        obstacle11.offsetX = 0.8f;
        obstacle11.width = 10;

        obstacle12 = new ComePoint();
        obstacle12.index = 0;
        obstacle12.scale = 0.08f;
        obstacle12.posLeft = 507;
        obstacle12.posTop = 318;
        obstacle12.posRight = 507;
        obstacle12.posBottom = 318;
        obstacle12.offsetY = 30;
        obstacle12.speed = 0.4141f;
        obstacle12.typeIds = new int[]{12, 22, 32};
        obstacle12.offsetX = 0.4f;
        obstacle12.width = 10;

        obstacle13 = new ComePoint();
        obstacle13.index = 0;
        obstacle13.scale = 0.08f;
        obstacle13.posLeft = 667;
        obstacle13.posTop = 208;
        obstacle13.posRight = 667;
        obstacle13.posBottom = 208;
        obstacle13.offsetY = 17;
        obstacle13.speed = 0.56f;
        obstacle13.typeIds = new int[]{201};
        obstacle13.offsetX = 0.6f;
        obstacle13.width = 10;


        // actors receives the obstacles in numeric order, which differs from the child order the
        // constructor uses for display.
        this.actors.add(obstacle1);
        this.actors.add(obstacle2);
        this.actors.add(obstacle3);
        this.actors.add(obstacle4);
        this.actors.add(obstacle5);
        this.actors.add(obstacle6);
        this.actors.add(obstacle7);
        this.actors.add(obstacle8);
        this.actors.add(obstacle9);
        this.actors.add(obstacle10);
        this.actors.add(obstacle11);
        this.actors.add(obstacle12);
        this.actors.add(obstacle13);

        // Obstacles 1 to 6 use driftFast and 7 to 12 use driftSlow; obstacle 13 gets neither call.
        obstacle1.driftFast();
        obstacle2.driftFast();
        obstacle3.driftFast();
        obstacle4.driftFast();
        obstacle5.driftFast();
        obstacle6.driftFast();
        obstacle7.driftSlow();
        obstacle8.driftSlow();
        obstacle9.driftSlow();
        obstacle10.driftSlow();
        obstacle11.driftSlow();
        obstacle12.driftSlow();
        // This runs as the last step of initObstacles, so the path data is loaded during
        // construction.
        this.initMusic();
    }

    /**
     * Looks up spawn config 5 in the SpawnRegistry singleton and hands it to the SpawnManager
     * singleton, which loads its path data.
     */
    private void initMusic() {
        SpawnConfig config = SpawnRegistry.getInstance().getConfig(5);
        SpawnManager.getInstance().loadPathData(config);
    }

    /**
     * Creates the eleven click zones from fixed coordinates and registers them in zones in numeric
     * order. The method is public but reads the obstacle fields, so calling it before
     * initObstacles would pass nulls to addChildren.
     */
    public void initHotspots() {
        hotspot1 = new ClickArea(109, 158, 158, 284);
        hotspot2 = new ClickArea(158, 150, 207, 348);
        hotspot3 = new ClickArea(214, 270, 235, 348);
        hotspot4 = new ClickArea(214, 164, 290, 271);
        hotspot5 = new ClickArea(258, 270, 282, 286);

        hotspot6 = new ClickArea(293, 208, 520, 258);
        // Only hotspots 6, 7, 8 and 10 are linked to obstacles. Obstacle 11 is linked to three
        // zones (6, 7 and 10), obstacle 10 to two (7 and 8), and the other zones have no links.
        hotspot6.addChildren(obstacle8, obstacle11);

        hotspot7 = new ClickArea(433, 242, 527, 284);
        hotspot7.addChildren(obstacle9, obstacle10, obstacle11);

        hotspot8 = new ClickArea(458, 284, 478, 333);
        hotspot8.addChildren(obstacle10);

        hotspot9 = new ClickArea(510, 283, 527, 333);
        hotspot10 = new ClickArea(522, 232, 586, 271);
        hotspot10.addChildren(obstacle11);

        hotspot11 = new ClickArea(544, 179, 635, 257);

        this.zones.add(hotspot1);
        this.zones.add(hotspot2);
        this.zones.add(hotspot3);
        this.zones.add(hotspot4);
        this.zones.add(hotspot5);
        this.zones.add(hotspot6);
        this.zones.add(hotspot7);
        this.zones.add(hotspot8);
        this.zones.add(hotspot9);
        this.zones.add(hotspot10);
        this.zones.add(hotspot11);
    }


    /**
     * Clearing the anchor first drops the render group added by an earlier wave controller, and
     * anything else under the anchor, so repeated calls do not stack nodes. The spawner gets this
     * stage's J tables of enemy hit points, scores and speed scales. In WaveController, the spawn
     * X/Y, fire interval scale and flag arrays set each aircraft's position, angle, hit-box size
     * and frame.
     */
    @Override
    public void initStage() {
        anchor.removeAllChildren();
        pauseHandler = new EnemySpawner();
        pauseHandler.setup(anchor, StageTables.enemyHpJ, StageTables.enemyScoreJ,
                StageTables.enemySpeedScaleJ);
        bossController = new WaveController(this);
        bossController.init(anchor, StageTables.spawnXJ, StageTables.spawnYJ,
                StageTables.fireIntervalScaleJ, StageTables.enemyFlagsJ);
    }

    /**
     * Gives each scenery sprite its texture by key through SpriteManager.TextureLoader; positions
     * are left to setupHud.
     */
    @Override
    public void loadResources() {
        //  background
        backgroundSprite.setElement(SpriteManager.TextureLoader.getElement("street_bg"));
        leftSprite.setElement(SpriteManager.TextureLoader.getElement("street_left"));

        middleSprite.setElement(SpriteManager.TextureLoader.getElement("street_middle"));
        rockSprite.setElement(SpriteManager.TextureLoader.getElement("street_rock"));
        sandbagSprite.setElement(SpriteManager.TextureLoader.getElement("street_sandbag"));
    }

    /**
     * Places the scenery sprites by their top-left corners: the background's corner is at (0,
     * 480), and middle and sandbag share x = 290.
     */
    @Override
    public void setupHud() {
        backgroundSprite.setTopLeft(0, 480);
        leftSprite.setTopLeft(46, 388);
        sandbagSprite.setTopLeft(290, 279);
        rockSprite.setTopLeft(545, 262);
        middleSprite.setTopLeft(290, 388);
    }
}
