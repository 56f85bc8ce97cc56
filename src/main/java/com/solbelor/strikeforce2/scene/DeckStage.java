/*
 * Builds one battle stage as a layer under a given parent. The layer holds six scenery sprites,
 * twelve spawn points and five clickable areas. The constructor must create the points before the
 * areas and before layering, since both read the point objects. It then stacks each point's view
 * between scenery sprites, so a point appears behind the cover added after it. Sprites are created
 * without images; they get their images in loadResources and their placement in setupHud, both
 * overrides not called from this class. initStage rebuilds the enemy spawner and wave controller
 * under anchor from the K-suffixed StageTables arrays.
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
 * Works by assigning the scene fields it inherits from BattleScene, such as stageId, overlay,
 * anchor, actors and zones, rather than keeping runtime state of its own.
 */
public class DeckStage extends BattleScene {
    /**
     * Spawn points. Each is created in createSlots, added to actors, and has its view placed in
     * the overlay by the constructor.
     */
    private ComePoint leftCenterPoint;
    private ComePoint sandbagPoint;
    private ComePoint farRightPoint;
    private ComePoint frontPoint;
    private ComePoint topRightPoint;
    /**
     * Scenery sprites, created with no image in createTextures; loadResources assigns each image
     * and setupHud each position.
     */
    private SingleFrameSprite backgroundSprite;
    private SingleFrameSprite leftDeckSprite;
    private SingleFrameSprite middleDeckSprite;
    private SingleFrameSprite rightDeckSprite;
    private SingleFrameSprite sandbagSprite;
    private SingleFrameSprite forwardSprite;
    /**
     * Click areas built in createHitZones. Three of them carry a spawn point, while farLeftArea
     * and leftArea carry none.
     */
    private ClickArea farLeftArea;
    private ClickArea leftArea;
    private ClickArea lowerLeftArea;
    private ClickArea centerArea;
    private ClickArea rightArea;
    private ComePoint forwardLeftPoint;
    private ComePoint leftDeckPoint;
    private ComePoint middleDeckPoint;
    private ComePoint rightDeckPoint;
    private ComePoint rightCenterPoint;
    private ComePoint centerPoint;
    private ComePoint leftPoint;

    /**
     * stageId is set to 10 and the stage index to 12 before anything else. The overlay is a fresh
     * child of parent placed at (427, 240), and every other node this stage creates hangs under
     * it.
     */
    public DeckStage(Component parent) {
        stageId = 10;
        setStageIndex(12);
        overlay = parent.createChild();
        overlay.setPosition(427.0F, 240.0F);
        // Sprites, points and zones must exist before the addChild calls below, which read each
        // point's view. createHitZones also passes points to its areas, so createSlots has to run
        // before it.
        createTextures();
        createSlots();
        createHitZones();

        // Layers are added back to front, so each point is drawn behind the sprite that follows it.
        overlay.addChild(backgroundSprite);
        overlay.addChild(leftDeckPoint.view);
        overlay.addChild(leftDeckSprite);
        overlay.addChild(middleDeckPoint.view);
        overlay.addChild(middleDeckSprite);
        overlay.addChild(rightDeckPoint.view);
        overlay.addChild(rightDeckSprite);
        overlay.addChild(farRightPoint.view);
        overlay.addChild(topRightPoint.view);
        overlay.addChild(leftCenterPoint.view);
        overlay.addChild(leftPoint.view);
        overlay.addChild(centerPoint.view);
        overlay.addChild(rightCenterPoint.view);
        // sandbagPoint is added after sandbagSprite, so it is drawn in front of it, while the four
        // points added just before sandbagSprite end up behind it.
        overlay.addChild(sandbagSprite);
        overlay.addChild(sandbagPoint.view);
        overlay.addChild(forwardLeftPoint.view);
        overlay.addChild(forwardSprite);
        overlay.addChild(frontPoint.view);
        // root sits above all scenery and points. The overlay is then hidden and stays hidden
        // after construction, since nothing in this class shows it.
        overlay.addChild(root);
        overlay.setVisible(false);
        // In back-to-front order hitLayer is drawn above effects.layer here; HydropowerDeckStage
        // adds these two in the reverse order.
        overlay.addChild(effects.layer);
        overlay.addChild(hitLayer);
        // anchor is created last, so it sits above every other overlay child; initStage places the
        // spawner and wave controller under it.
        anchor = overlay.createChild();
    }

    /**
     * Creates the six sprites with no image so the constructor can insert them into the overlay
     * now and loadResources can fill them later.
     */
    private void createTextures() {
        backgroundSprite = new SingleFrameSprite();
        leftDeckSprite = new SingleFrameSprite();
        middleDeckSprite = new SingleFrameSprite();
        rightDeckSprite = new SingleFrameSprite();
        sandbagSprite = new SingleFrameSprite();
        forwardSprite = new SingleFrameSprite();
    }

    /**
     * Every point gets index 0, scale 0.08 and width 10, with equal left/right and equal
     * top/bottom values. Points therefore differ only in position, offsetX, offsetY, speed and
     * typeIds; for example forwardLeftPoint sits at (83, 233) with speed 0.5835.
     */
    private void createSlots() {
        forwardLeftPoint = new ComePoint();
        forwardLeftPoint.index = 0;
        forwardLeftPoint.scale = 0.08F;
        forwardLeftPoint.posLeft = 83.0F;
        forwardLeftPoint.posTop = 233.0F;
        forwardLeftPoint.posRight = 83.0F;
        forwardLeftPoint.posBottom = 233.0F;
        forwardLeftPoint.offsetY = 13.0F;
        forwardLeftPoint.speed = 0.5835F;
        // Each point takes one of two id lists: the seven ids 11 to 71, or the three ids 12, 22
        // and 32. topRightPoint alone uses {201}.
        forwardLeftPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        forwardLeftPoint.offsetX = 0.9F;
        forwardLeftPoint.width = 10.0F;
        leftDeckPoint = new ComePoint();
        leftDeckPoint.index = 0;
        leftDeckPoint.scale = 0.08F;
        leftDeckPoint.posLeft = 186.0F;
        leftDeckPoint.posTop = 219.0F;
        leftDeckPoint.posRight = 186.0F;
        leftDeckPoint.posBottom = 219.0F;
        leftDeckPoint.offsetY = 25.0F;
        leftDeckPoint.speed = 0.3532F;
        leftDeckPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        leftDeckPoint.offsetX = 0.5F;
        leftDeckPoint.width = 10.0F;
        middleDeckPoint = new ComePoint();
        middleDeckPoint.index = 0;
        middleDeckPoint.scale = 0.08F;
        middleDeckPoint.posLeft = 324.0F;
        middleDeckPoint.posTop = 212.0F;
        middleDeckPoint.posRight = 324.0F;
        middleDeckPoint.posBottom = 212.0F;
        middleDeckPoint.offsetY = 20.0F;
        middleDeckPoint.speed = 0.3532F;
        middleDeckPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        middleDeckPoint.offsetX = 0.8F;
        middleDeckPoint.width = 10.0F;
        rightDeckPoint = new ComePoint();
        rightDeckPoint.index = 0;
        rightDeckPoint.scale = 0.08F;
        rightDeckPoint.posLeft = 518.0F;
        rightDeckPoint.posTop = 207.0F;
        rightDeckPoint.posRight = 518.0F;
        rightDeckPoint.posBottom = 207.0F;
        rightDeckPoint.offsetY = 16.0F;
        rightDeckPoint.speed = 0.3532F;
        rightDeckPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        rightDeckPoint.offsetX = 0.76F;
        rightDeckPoint.width = 10.0F;
        rightCenterPoint = new ComePoint();
        rightCenterPoint.index = 0;
        rightCenterPoint.scale = 0.08F;
        rightCenterPoint.posLeft = 431.0F;
        rightCenterPoint.posTop = 234.0F;
        rightCenterPoint.posRight = 431.0F;
        rightCenterPoint.posBottom = 234.0F;
        rightCenterPoint.offsetY = 15.0F;
        rightCenterPoint.speed = 0.591F;
        rightCenterPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        rightCenterPoint.offsetX = 1.3F;
        rightCenterPoint.width = 10.0F;
        centerPoint = new ComePoint();
        centerPoint.index = 0;
        centerPoint.scale = 0.08F;
        centerPoint.posLeft = 384.0F;
        centerPoint.posTop = 212.0F;
        centerPoint.posRight = 384.0F;
        centerPoint.posBottom = 212.0F;
        centerPoint.offsetY = 13.7F;
        centerPoint.speed = 0.6226F;
        centerPoint.typeIds = new int[]{12, 22, 32};
        centerPoint.offsetX = 0.9F;
        centerPoint.width = 10.0F;
        leftPoint = new ComePoint();
        leftPoint.index = 0;
        leftPoint.scale = 0.08F;
        leftPoint.posLeft = 208.0F;
        leftPoint.posTop = 219.0F;
        leftPoint.posRight = 208.0F;
        leftPoint.posBottom = 219.0F;
        leftPoint.offsetY = 17.0F;
        leftPoint.speed = 0.5917F;
        leftPoint.typeIds = new int[]{12, 22, 32};
        leftPoint.offsetX = 0.61F;
        leftPoint.width = 10.0F;
        leftCenterPoint = new ComePoint();
        leftCenterPoint.index = 0;
        leftCenterPoint.scale = 0.08F;
        leftCenterPoint.posLeft = 269.0F;
        leftCenterPoint.posTop = 218.0F;
        leftCenterPoint.posRight = 269.0F;
        leftCenterPoint.posBottom = 218.0F;
        leftCenterPoint.offsetY = 13.3F;
        leftCenterPoint.speed = 0.5917F;
        leftCenterPoint.typeIds = new int[]{12, 22, 32};
        leftCenterPoint.offsetX = 0.8F;
        leftCenterPoint.width = 10.0F;
        sandbagPoint = new ComePoint();
        sandbagPoint.index = 0;
        sandbagPoint.scale = 0.08F;
        sandbagPoint.posLeft = 411.0F;
        sandbagPoint.posTop = 217.0F;
        sandbagPoint.posRight = 411.0F;
        sandbagPoint.posBottom = 217.0F;
        sandbagPoint.offsetY = 13.7F;
        sandbagPoint.speed = 0.7392F;
        sandbagPoint.typeIds = new int[]{12, 22, 32};
        sandbagPoint.offsetX = 0.9F;
        sandbagPoint.width = 10.0F;
        farRightPoint = new ComePoint();
        farRightPoint.index = 0;
        farRightPoint.scale = 0.08F;
        farRightPoint.posLeft = 529.0F;
        farRightPoint.posTop = 229.0F;
        farRightPoint.posRight = 529.0F;
        farRightPoint.posBottom = 229.0F;
        farRightPoint.offsetY = 15.0F;
        farRightPoint.speed = 0.571F;
        farRightPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        farRightPoint.offsetX = 0.85F;
        farRightPoint.width = 10.0F;
        frontPoint = new ComePoint();
        frontPoint.index = 0;
        frontPoint.scale = 0.08F;
        frontPoint.posLeft = 333.0F;
        frontPoint.posTop = 219.0F;
        frontPoint.posRight = 333.0F;
        frontPoint.posBottom = 219.0F;
        frontPoint.offsetY = 13.0F;
        frontPoint.speed = 0.6226F;
        frontPoint.typeIds = new int[]{12, 22, 32};
        frontPoint.offsetX = 0.8F;
        frontPoint.width = 10.0F;
        topRightPoint = new ComePoint();
        topRightPoint.index = 0;
        topRightPoint.scale = 0.08F;
        topRightPoint.posLeft = 730.0F;
        topRightPoint.posTop = 100.0F;
        topRightPoint.posRight = 730.0F;
        topRightPoint.posBottom = 100.0F;
        topRightPoint.offsetY = 13.0F;
        topRightPoint.speed = 0.6F;
        topRightPoint.typeIds = new int[]{201};
        topRightPoint.offsetX = 0.8F;
        topRightPoint.width = 10.0F;
        // Points are added to actors in creation order, which differs from the drawing order set
        // in the constructor.
        actors.add(forwardLeftPoint);
        actors.add(leftDeckPoint);
        actors.add(middleDeckPoint);
        actors.add(rightDeckPoint);
        actors.add(rightCenterPoint);
        actors.add(centerPoint);
        actors.add(leftPoint);
        actors.add(leftCenterPoint);
        actors.add(sandbagPoint);
        actors.add(farRightPoint);
        actors.add(frontPoint);
        actors.add(topRightPoint);
        // Every point with the seven-id list gets driftFast and every point with the three-id list
        // gets driftSlow. topRightPoint receives neither call.
        forwardLeftPoint.driftFast();
        leftDeckPoint.driftFast();
        middleDeckPoint.driftFast();
        rightDeckPoint.driftFast();
        rightCenterPoint.driftFast();
        centerPoint.driftSlow();
        leftPoint.driftSlow();
        leftCenterPoint.driftSlow();
        sandbagPoint.driftSlow();
        farRightPoint.driftFast();
        frontPoint.driftSlow();
        // Runs after all twelve points are registered, so each construction loads the path data
        // once.
        playStageMusic();
    }

    /**
     * Looks up spawn config 5 from SpawnRegistry and passes it to SpawnManager.loadPathData;
     * HydropowerDeckStage uses the same id 5.
     */
    private void playStageMusic() {
        SpawnConfig config = SpawnRegistry.getInstance().getConfig(5);
        SpawnManager.getInstance().loadPathData(config);
    }

    /**
     * Each call builds new ClickArea objects and hands them to zones.add, relying on createSlots
     * having already set leftPoint, frontPoint and sandbagPoint. In all five areas the third
     * argument exceeds the first and the fourth exceeds the second, e.g. (147, 86, 180, 137).
     */
    public void createHitZones() {
        farLeftArea = new ClickArea(147, 86, 180, 137);
        leftArea = new ClickArea(213, 109, 273, 182);
        lowerLeftArea = new ClickArea(252, 181, 273, 227);
        // The same leftPoint object is also layered in the overlay and listed in actors, so the
        // area, the layer and actors all refer to one point.
        lowerLeftArea.addChildren(leftPoint);
        centerArea = new ClickArea(400, 134, 430, 227);
        centerArea.addChildren(frontPoint);
        rightArea = new ClickArea(482, 80, 672, 163);
        rightArea.addChildren(sandbagPoint);
        zones.add(farLeftArea);
        zones.add(leftArea);
        zones.add(lowerLeftArea);
        zones.add(centerArea);
        zones.add(rightArea);
    }

    @Override
    public void initStage() {
        // Clears whatever an earlier run left under anchor before a new spawner and controller are
        // set up on it.
        anchor.clearChildren();
        // The spawner receives the K-suffixed enemy hp, score and speed-scale tables;
        // HydropowerDeckStage passes the H-suffixed ones.
        pauseHandler = new EnemySpawner();
        pauseHandler.setup(anchor, StageTables.enemyHpK, StageTables.enemyScoreK,
                StageTables.enemySpeedScaleK);

        // The controller is handed this scene plus the K-suffixed spawn x/y, fire-interval scale
        // and enemy flag tables, all attached to anchor.
        bossController = new WaveController(this);
        bossController.init(anchor, StageTables.spawnXK, StageTables.spawnYK,
                StageTables.fireIntervalScaleK, StageTables.enemyFlagsK);
    }

    @Override
    public void loadResources() {
        // Each sprite receives the element SpriteManager holds under its string key, so these keys
        // must match the names registered there.
        backgroundSprite.setElement(SpriteManager.instance.getElement("deck_bg"));
        forwardSprite.setElement(SpriteManager.instance.getElement("deck_forward"));
        leftDeckSprite.setElement(SpriteManager.instance.getElement("deck_left"));
        middleDeckSprite.setElement(SpriteManager.instance.getElement("deck_middle"));
        rightDeckSprite.setElement(SpriteManager.instance.getElement("deck_right"));
        sandbagSprite.setElement(SpriteManager.instance.getElement("deck_sandbag"));
    }

    @Override
    public void setupHud() {
        // Sprites are placed by their top-left corner. The background's corner is (0, 480), and
        // every other sprite has a smaller top value, between 168 for sandbagSprite and 291 for
        // forwardSprite.
        backgroundSprite.setTopLeft(0.0F, 480.0F);
        forwardSprite.setTopLeft(69.0F, 291.0F);
        leftDeckSprite.setTopLeft(187.0F, 233.0F);
        middleDeckSprite.setTopLeft(320.0F, 233.0F);
        rightDeckSprite.setTopLeft(482.0F, 233.0F);
        sandbagSprite.setTopLeft(474.0F, 168.0F);
    }
}
