/*
 * Builds another battle stage as a hidden layer under a given parent. The layer holds six scenery
 * sprites, fourteen labelled spawn points and seven click areas. The constructor creates sprites,
 * then points, then areas that reference those points. It then stacks the point views between
 * sprites so each group appears behind the cover added after it. Sprites get their images in
 * loadResources and their placement in setupHud. initStage rebuilds the spawner and wave
 * controller under anchor from the H-suffixed StageTables arrays, and several points belong to
 * more than one click area.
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
 * Works by assigning the scene fields inherited from BattleScene, such as stageId, overlay,
 * anchor, actors and zones, rather than holding its own runtime state.
 */
public class HydropowerDeckStage extends BattleScene {
    /**
     * Spawn points. Each is created in createSlots, added to actors and layered in the
     * constructor, and some are also attached to one or more click areas.
     */
    private ComePoint sandbagRightPoint;
    private ComePoint bottomLeftPoint;
    private ComePoint upperRightPoint;
    private ComePoint upperLeftPoint;
    private ComePoint frontLeftPoint;
    private ComePoint frontMiddlePoint;
    private ComePoint frontRightPoint;
    /**
     * Click areas built in createHitZones; upperArea is the only one with no point attached.
     */
    private ClickArea upperArea;
    private ClickArea centerArea;
    private ClickArea leftArea;
    private ClickArea lowerLeftArea;
    private ClickArea rightArea;
    private ClickArea lowerRightArea;
    private ClickArea farRightArea;
    /**
     * Scenery sprites, created with no image; loadResources sets each image and setupHud each
     * position.
     */
    private SingleFrameSprite stoneSprite;
    private SingleFrameSprite sandbagSprite;
    private SingleFrameSprite secondSandbagSprite;
    private SingleFrameSprite bottomSprite;
    private SingleFrameSprite topSprite;
    private SingleFrameSprite backgroundSprite;
    private ComePoint lowerLeftPoint;
    private ComePoint secondSandbagPoint;
    private ComePoint stoneLeftPoint;
    private ComePoint stoneMiddlePoint;
    private ComePoint stoneRightPoint;
    private ComePoint bottomRightPoint;
    private ComePoint sandbagLeftPoint;

    /**
     * stageId is set to 6 and the stage index to 14. The overlay is a new child of parent placed
     * at (427, 240) and holds every node the stage creates.
     */
    public HydropowerDeckStage(Component parent) {
        stageId = 6;
        setStageIndex(14);
        overlay = parent.createChild();
        overlay.setPosition(427.0F, 240.0F);
        // The addChild calls below read each point's view, and createHitZones passes points to its
        // areas, so createSlots must come before both.
        createTextures();
        createSlots();
        createHitZones();

        // Layers are added back to front, so each point is drawn behind the sprite that follows it.
        overlay.addChild(backgroundSprite);
        // The upper points sit behind topSprite, the bottom points behind bottomSprite, the
        // sandbag points behind the two sandbag sprites and the stone points behind stoneSprite.
        // lowerLeftPoint and the three front points come after every sprite, so no scenery sprite
        // is drawn over them.
        overlay.addChild(upperRightPoint.view);
        overlay.addChild(upperLeftPoint.view);
        overlay.addChild(topSprite);
        overlay.addChild(bottomRightPoint.view);
        overlay.addChild(bottomLeftPoint.view);
        overlay.addChild(bottomSprite);
        overlay.addChild(sandbagLeftPoint.view);
        overlay.addChild(sandbagRightPoint.view);
        overlay.addChild(sandbagSprite);
        overlay.addChild(secondSandbagPoint.view);
        overlay.addChild(secondSandbagSprite);
        overlay.addChild(stoneMiddlePoint.view);
        overlay.addChild(stoneRightPoint.view);
        overlay.addChild(stoneLeftPoint.view);
        overlay.addChild(stoneSprite);
        overlay.addChild(lowerLeftPoint.view);
        overlay.addChild(frontLeftPoint.view);
        overlay.addChild(frontMiddlePoint.view);
        overlay.addChild(frontRightPoint.view);
        overlay.addChild(root);
        // The overlay is left hidden after construction; nothing in this class shows it.
        overlay.setVisible(false);
        // In back-to-front order effects.layer is drawn above hitLayer here, the reverse of
        // DeckStage.
        overlay.addChild(hitLayer);
        overlay.addChild(effects.layer);
        // anchor is created last, above every other overlay child; initStage fills it with the
        // spawner and wave controller.
        anchor = overlay.createChild();
    }

    /**
     * Creates the six sprites with no image so the constructor can insert them now and
     * loadResources can fill them later.
     */
    private void createTextures() {
        stoneSprite = new SingleFrameSprite();
        sandbagSprite = new SingleFrameSprite();
        secondSandbagSprite = new SingleFrameSprite();
        bottomSprite = new SingleFrameSprite();
        backgroundSprite = new SingleFrameSprite();
        topSprite = new SingleFrameSprite();
    }

    /**
     * Every point gets index 0, scale 0.08, width 10, equal left/right and equal top/bottom
     * values, and a string label. Labels run 1 to 6 and 8 to 10 on the lower points and 21 to 25
     * on the upper and front ones.
     */
    private void createSlots() {
        lowerLeftPoint = new ComePoint();
        lowerLeftPoint.index = 0;
        lowerLeftPoint.scale = 0.08F;
        lowerLeftPoint.posLeft = 291.0F;
        lowerLeftPoint.posTop = 143.0F;
        lowerLeftPoint.posRight = 291.0F;
        lowerLeftPoint.posBottom = 143.0F;
        lowerLeftPoint.offsetY = 14.0F;
        lowerLeftPoint.speed = 0.5858F;
        // lowerLeftPoint, sandbagLeftPoint and sandbagRightPoint take the seven ids plus 201. The
        // other lower points take the seven ids alone, and the upper and front points take {12,
        // 22, 32}.
        lowerLeftPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71, 201};
        lowerLeftPoint.offsetX = 0.86F;
        lowerLeftPoint.width = 10.0F;
        lowerLeftPoint.label = "1";
        secondSandbagPoint = new ComePoint();
        secondSandbagPoint.index = 0;
        secondSandbagPoint.scale = 0.08F;
        secondSandbagPoint.posLeft = 353.0F;
        secondSandbagPoint.posTop = 158.0F;
        secondSandbagPoint.posRight = 353.0F;
        secondSandbagPoint.posBottom = 158.0F;
        secondSandbagPoint.offsetY = 17.0F;
        secondSandbagPoint.speed = 0.5529F;
        secondSandbagPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        secondSandbagPoint.offsetX = 0.8F;
        secondSandbagPoint.width = 10.0F;
        secondSandbagPoint.label = "2";
        stoneLeftPoint = new ComePoint();
        stoneLeftPoint.index = 0;
        stoneLeftPoint.scale = 0.08F;
        stoneLeftPoint.posLeft = 433.0F;
        stoneLeftPoint.posTop = 164.0F;
        stoneLeftPoint.posRight = 433.0F;
        stoneLeftPoint.posBottom = 164.0F;
        stoneLeftPoint.offsetY = 15.0F;
        stoneLeftPoint.speed = 0.5529F;
        stoneLeftPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        stoneLeftPoint.offsetX = 0.8F;
        stoneLeftPoint.width = 10.0F;
        stoneLeftPoint.label = "3";
        stoneMiddlePoint = new ComePoint();
        stoneMiddlePoint.index = 0;
        stoneMiddlePoint.scale = 0.08F;
        stoneMiddlePoint.posLeft = 500.0F;
        stoneMiddlePoint.posTop = 166.0F;
        stoneMiddlePoint.posRight = 500.0F;
        stoneMiddlePoint.posBottom = 166.0F;
        stoneMiddlePoint.offsetY = 15.0F;
        stoneMiddlePoint.speed = 0.5529F;
        stoneMiddlePoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        stoneMiddlePoint.offsetX = 0.8F;
        stoneMiddlePoint.width = 10.0F;
        stoneMiddlePoint.label = "4";
        stoneRightPoint = new ComePoint();
        stoneRightPoint.index = 0;
        stoneRightPoint.scale = 0.08F;
        stoneRightPoint.posLeft = 566.0F;
        stoneRightPoint.posTop = 166.0F;
        stoneRightPoint.posRight = 566.0F;
        stoneRightPoint.posBottom = 166.0F;
        stoneRightPoint.offsetY = 15.0F;
        stoneRightPoint.speed = 0.5529F;
        stoneRightPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        stoneRightPoint.offsetX = 0.8F;
        stoneRightPoint.width = 10.0F;
        stoneRightPoint.label = "5";
        bottomRightPoint = new ComePoint();
        bottomRightPoint.index = 0;
        bottomRightPoint.scale = 0.08F;
        bottomRightPoint.posLeft = 522.0F;
        bottomRightPoint.posTop = 222.0F;
        bottomRightPoint.posRight = 522.0F;
        bottomRightPoint.posBottom = 222.0F;
        bottomRightPoint.offsetY = 22.0F;
        bottomRightPoint.speed = 0.4774F;
        bottomRightPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        bottomRightPoint.offsetX = 0.6F;
        bottomRightPoint.width = 10.0F;
        bottomRightPoint.label = "6";
        sandbagLeftPoint = new ComePoint();
        sandbagLeftPoint.index = 0;
        sandbagLeftPoint.scale = 0.08F;
        sandbagLeftPoint.posLeft = 629.0F;
        sandbagLeftPoint.posTop = 205.0F;
        sandbagLeftPoint.posRight = 629.0F;
        sandbagLeftPoint.posBottom = 205.0F;
        sandbagLeftPoint.offsetY = 18.0F;
        sandbagLeftPoint.speed = 0.4774F;
        sandbagLeftPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71, 201};
        sandbagLeftPoint.offsetX = 0.7F;
        sandbagLeftPoint.width = 10.0F;
        sandbagLeftPoint.label = "8";
        sandbagRightPoint = new ComePoint();
        sandbagRightPoint.index = 0;
        sandbagRightPoint.scale = 0.08F;
        sandbagRightPoint.posLeft = 682.0F;
        sandbagRightPoint.posTop = 206.0F;
        sandbagRightPoint.posRight = 682.0F;
        sandbagRightPoint.posBottom = 206.0F;
        sandbagRightPoint.offsetY = 18.0F;
        sandbagRightPoint.speed = 0.4774F;
        sandbagRightPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71, 201};
        sandbagRightPoint.offsetX = 0.7F;
        sandbagRightPoint.width = 10.0F;
        sandbagRightPoint.label = "9";
        bottomLeftPoint = new ComePoint();
        bottomLeftPoint.index = 0;
        bottomLeftPoint.scale = 0.08F;
        bottomLeftPoint.posLeft = 325.0F;
        bottomLeftPoint.posTop = 217.0F;
        bottomLeftPoint.posRight = 325.0F;
        bottomLeftPoint.posBottom = 217.0F;
        bottomLeftPoint.offsetY = 23.0F;
        bottomLeftPoint.speed = 0.4F;
        bottomLeftPoint.typeIds = new int[]{11, 21, 31, 41, 51, 61, 71};
        bottomLeftPoint.offsetX = 0.6F;
        bottomLeftPoint.width = 10.0F;
        bottomLeftPoint.label = "10";
        upperRightPoint = new ComePoint();
        upperRightPoint.index = 0;
        upperRightPoint.scale = 0.08F;
        upperRightPoint.posLeft = 390.0F;
        upperRightPoint.posTop = 403.0F;
        upperRightPoint.posRight = 390.0F;
        upperRightPoint.posBottom = 403.0F;
        upperRightPoint.offsetY = 23.0F;
        upperRightPoint.speed = 0.3477F;
        upperRightPoint.typeIds = new int[]{12, 22, 32};
        upperRightPoint.offsetX = 0.54F;
        upperRightPoint.width = 10.0F;
        upperRightPoint.label = "21";
        upperLeftPoint = new ComePoint();
        upperLeftPoint.index = 0;
        upperLeftPoint.scale = 0.08F;
        upperLeftPoint.posLeft = 342.0F;
        upperLeftPoint.posTop = 410.0F;
        upperLeftPoint.posRight = 342.0F;
        upperLeftPoint.posBottom = 410.0F;
        upperLeftPoint.offsetY = 23.0F;
        upperLeftPoint.speed = 0.34F;
        upperLeftPoint.typeIds = new int[]{12, 22, 32};
        upperLeftPoint.offsetX = 0.54F;
        upperLeftPoint.width = 10.0F;
        upperLeftPoint.label = "22";
        frontLeftPoint = new ComePoint();
        frontLeftPoint.index = 0;
        frontLeftPoint.scale = 0.08F;
        frontLeftPoint.posLeft = 299.0F;
        frontLeftPoint.posTop = 263.0F;
        frontLeftPoint.posRight = 299.0F;
        frontLeftPoint.posBottom = 263.0F;
        frontLeftPoint.offsetY = 13.0F;
        frontLeftPoint.speed = 0.7369F;
        frontLeftPoint.typeIds = new int[]{12, 22, 32};
        frontLeftPoint.offsetX = 1.1F;
        frontLeftPoint.width = 10.0F;
        frontLeftPoint.label = "23";
        frontMiddlePoint = new ComePoint();
        frontMiddlePoint.index = 0;
        frontMiddlePoint.scale = 0.08F;
        frontMiddlePoint.posLeft = 384.0F;
        frontMiddlePoint.posTop = 263.0F;
        frontMiddlePoint.posRight = 384.0F;
        frontMiddlePoint.posBottom = 263.0F;
        frontMiddlePoint.offsetY = 13.0F;
        frontMiddlePoint.speed = 0.7369F;
        frontMiddlePoint.typeIds = new int[]{12, 22, 32};
        frontMiddlePoint.offsetX = 1.1F;
        frontMiddlePoint.width = 10.0F;
        frontMiddlePoint.label = "24";
        frontRightPoint = new ComePoint();
        frontRightPoint.index = 0;
        frontRightPoint.scale = 0.08F;
        frontRightPoint.posLeft = 466.0F;
        frontRightPoint.posTop = 268.0F;
        frontRightPoint.posRight = 466.0F;
        frontRightPoint.posBottom = 268.0F;
        frontRightPoint.offsetY = 13.0F;
        frontRightPoint.speed = 0.7369F;
        frontRightPoint.typeIds = new int[]{12, 22, 32};
        frontRightPoint.offsetX = 1.1F;
        frontRightPoint.width = 10.0F;
        frontRightPoint.label = "25";
        // Points enter actors in creation order, which differs from their drawing order in the
        // constructor.
        actors.add(lowerLeftPoint);
        actors.add(secondSandbagPoint);
        actors.add(stoneLeftPoint);
        actors.add(stoneMiddlePoint);
        actors.add(stoneRightPoint);
        actors.add(bottomRightPoint);
        actors.add(sandbagLeftPoint);
        actors.add(sandbagRightPoint);
        actors.add(bottomLeftPoint);
        actors.add(upperRightPoint);
        actors.add(upperLeftPoint);
        actors.add(frontLeftPoint);
        actors.add(frontMiddlePoint);
        actors.add(frontRightPoint);
        // Only the five points with the {12, 22, 32} list get driftSlow. No point here gets
        // driftFast, and the nine lower points receive no drift call.
        upperRightPoint.driftSlow();
        upperLeftPoint.driftSlow();
        frontLeftPoint.driftSlow();
        frontMiddlePoint.driftSlow();
        frontRightPoint.driftSlow();
        // Runs once all fourteen points are registered, so each construction loads the path data
        // once.
        playStageMusic();
    }

    /**
     * Builds seven new areas and hands each to zones.add; in every area the third argument exceeds
     * the first and the fourth exceeds the second, e.g. (345, 319, 445, 365). Points are shared
     * among areas: secondSandbagPoint belongs to centerArea and leftArea, and lowerLeftPoint to
     * leftArea and lowerLeftArea. frontMiddlePoint belongs to rightArea and lowerRightArea, and
     * frontRightPoint to rightArea, lowerRightArea and farRightArea.
     */
    private void createHitZones() {
        upperArea = new ClickArea(345, 319, 445, 365);
        centerArea = new ClickArea(333, 256, 358, 290);
        centerArea.addChildren(secondSandbagPoint);
        leftArea = new ClickArea(305, 201, 351, 257);
        leftArea.addChildren(new ComePoint[]{secondSandbagPoint, lowerLeftPoint});
        lowerLeftArea = new ClickArea(306, 150, 378, 221);
        lowerLeftArea.addChildren(new ComePoint[]{lowerLeftPoint, frontLeftPoint});
        rightArea = new ClickArea(466, 227, 596, 279);
        // rightArea holds the most points, four: two stone points and two front points.
        rightArea.addChildren(stoneMiddlePoint, stoneRightPoint, frontMiddlePoint, frontRightPoint);
        lowerRightArea = new ClickArea(466, 146, 513, 227);
        lowerRightArea.addChildren(new ComePoint[]{frontMiddlePoint, frontRightPoint});
        farRightArea = new ClickArea(572, 179, 700, 258);
        farRightArea.addChildren(frontRightPoint);
        zones.add(upperArea);
        zones.add(centerArea);
        zones.add(leftArea);
        zones.add(lowerLeftArea);
        zones.add(rightArea);
        zones.add(lowerRightArea);
        zones.add(farRightArea);
    }

    /**
     * Fetches spawn config 5, the same id DeckStage uses, and passes it to
     * SpawnManager.loadPathData.
     */
    private void playStageMusic() {
        SpawnConfig config = SpawnRegistry.getInstance().getConfig(5);
        SpawnManager.getInstance().loadPathData(config);
    }

    @Override
    public void initStage() {
        // Clears whatever an earlier run left under anchor before a new spawner and controller are
        // set up on it.
        anchor.clearChildren();
        // The spawner receives the H-suffixed enemy hp, score and speed-scale tables, where
        // DeckStage passes the K-suffixed ones.
        pauseHandler = new EnemySpawner();
        pauseHandler.setup(anchor, StageTables.enemyHpH, StageTables.enemyScoreH,
                StageTables.enemySpeedScaleH);

        // The controller receives this scene and the H-suffixed spawn x/y, fire-interval scale and
        // enemy flag tables, all attached to anchor.
        bossController = new WaveController(this);
        bossController.init(anchor, StageTables.spawnXH, StageTables.spawnYH,
                StageTables.fireIntervalScaleH, StageTables.enemyFlagsH);
    }

    @Override
    public void loadResources() {
        // Each sprite receives the element SpriteManager holds under its string key, so every key
        // must match a registered name exactly as written.
        stoneSprite.setElement(SpriteManager.instance.getElement("hydropower_stone"));
        sandbagSprite.setElement(SpriteManager.instance.getElement("hypropower_sandbag"));
        secondSandbagSprite.setElement(SpriteManager.instance.getElement("hypropower_sandbag2"));
        bottomSprite.setElement(SpriteManager.instance.getElement("hydropower_bottom"));
        backgroundSprite.setElement(SpriteManager.instance.getElement("hydropower_bg"));
        topSprite.setElement(SpriteManager.instance.getElement("hydropower_top"));
    }

    @Override
    public void setupHud() {
        // Sprites are placed by their top-left corner. The background's corner is (0, 480), and
        // the other tops range from 240 for stoneSprite and secondSandbagSprite up to 376 for
        // topSprite.
        stoneSprite.setTopLeft(404.0F, 240.0F);
        sandbagSprite.setTopLeft(554.0F, 264.0F);
        secondSandbagSprite.setTopLeft(241.0F, 240.0F);
        bottomSprite.setTopLeft(256.0F, 304.0F);
        backgroundSprite.setTopLeft(0.0F, 480.0F);
        topSprite.setTopLeft(331.0F, 376.0F);
    }
}
