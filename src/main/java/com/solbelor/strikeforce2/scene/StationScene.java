/*
 * Builds one battle stage out of seven scenery sprites, fourteen point markers and nine
 * rectangular click areas, attached under the component's root node. Construction must run
 * initLayers, initTargets and initHotspots in that order, because two click areas are given marker
 * objects, and setupHud and loadResources later position and texture the sprites made there.
 * initStage empties the anchor node and gives it to a new EnemySpawner and WaveController built
 * from the StageTables arrays whose names end in E. Markers are kept in the inherited actors list
 * and click areas in zones, and initTargets ends by loading spawn path data for config 4.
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

public class StationScene extends BattleScene {
    private SingleFrameSprite stationCar;
    private SingleFrameSprite stationRock;
    private SingleFrameSprite stationBg;
    private SingleFrameSprite stationBottomDoor;
    private SingleFrameSprite stationTopLeft;
    private SingleFrameSprite stationTopRight;
    private SingleFrameSprite stationCoverFoot;

    /**
     * Nine click areas. Only hotspotLeft and hotspotCenterWide receive markers, and the rest stay
     * empty.
     */
    private ClickArea hotspotLeft;
    private ClickArea hotspotCenterWide;
    private ClickArea hotspotCenter;
    private ClickArea hotspotCenterLeft;
    private ClickArea hotspotCenterNarrow;
    private ClickArea hotspotColumn;
    private ClickArea hotspotRight;
    private ClickArea hotspotFarRight;
    private ClickArea hotspotRightEdge;

    /**
     * Fourteen markers, eight named target and six named by position.
     */
    private ComePoint targetOne;
    private ComePoint targetTwo;
    private ComePoint targetThree;
    private ComePoint targetFour;
    private ComePoint targetFive;
    private ComePoint targetSix;
    private ComePoint targetSeven;
    private ComePoint targetEight;
    private ComePoint lowLeftPoint;
    private ComePoint lowMidPoint;
    private ComePoint topLeftPoint;
    private ComePoint topRightPoint;
    private ComePoint lowCenterPoint;
    private ComePoint cornerPoint;

    /**
     * Depends on the init methods filling every field before the addChild calls, or null children
     * would be attached.
     */
    public StationScene(Component component) {
        // stageId 4 matches the spawn config number that playBgm requests; stage index 14 goes to
        // BattleScene.
        stageId = 4;
        setStageIndex(14);
        overlay = component.getRoot();
        overlay.moveTo(427, 240);
        initLayers();
        // Must precede initHotspots: lowMidPoint and targetFive are handed to click areas there
        // and would still be null otherwise.
        initTargets();
        initHotspots();
        // Child order interleaves markers with scenery: lowCenterPoint and targetSeven sit between
        // the background and stationBottomDoor, targetOne between the rock and the car, and
        // targetEight and targetFour between the two top sprites.
        overlay.addChild(stationBg);
        overlay.addChild(lowCenterPoint.view);
        overlay.addChild(targetSeven.view);
        overlay.addChild(stationBottomDoor);
        overlay.addChild(topLeftPoint.view);
        overlay.addChild(topRightPoint.view);
        overlay.addChild(targetTwo.view);
        overlay.addChild(stationRock);
        overlay.addChild(targetOne.view);
        overlay.addChild(stationCar);
        overlay.addChild(lowLeftPoint.view);
        overlay.addChild(lowMidPoint.view);
        overlay.addChild(cornerPoint.view);
        overlay.addChild(targetThree.view);
        overlay.addChild(targetSix.view);
        overlay.addChild(targetFive.view);
        overlay.addChild(stationTopLeft);
        overlay.addChild(targetEight.view);
        overlay.addChild(targetFour.view);
        overlay.addChild(stationTopRight);
        overlay.addChild(stationCoverFoot);
        // root, hitLayer and effects.layer come after every scenery and marker child, and the
        // overlay is left hidden.
        overlay.addChild(root);
        overlay.setVisible(false);
        overlay.addChild(hitLayer);
        overlay.addChild(effects.layer);

        // anchor is the node that initStage clears and passes on.
        anchor = overlay.getNode();
    }

    @Override
    public void initStage() {
        // Clearing first means a repeated call gives the new spawner and controller an empty node.
        anchor.removeAll();

        // The spawner is set up with the E-suffixed hp, score and speed-scale tables.
        pauseHandler = new EnemySpawner();
        pauseHandler.setup(anchor, StageTables.enemyHpE, StageTables.enemyScoreE,
                StageTables.enemySpeedScaleE);

        // The wave controller gets this scene plus the E-suffixed spawn X/Y, fire-interval and
        // flag tables.
        bossController = new WaveController(this);
        bossController.init(anchor, StageTables.spawnXE, StageTables.spawnYE, StageTables.fireIntervalScaleE,
                StageTables.enemyFlagsE);
    }

    /**
     * Only allocates the seven sprites; textures and positions come later from loadResources and
     * setupHud.
     */
    public void initLayers() {
        stationCar = new SingleFrameSprite();
        stationRock = new SingleFrameSprite();
        stationBg = new SingleFrameSprite();
        stationTopLeft = new SingleFrameSprite();
        stationTopRight = new SingleFrameSprite();
        stationBottomDoor = new SingleFrameSprite();
        stationCoverFoot = new SingleFrameSprite();
    }

    /**
     * Four integers per area. hotspotLeft holds lowMidPoint and hotspotCenterWide holds
     * targetFive; the seven areas after them get no markers.
     */
    private void initHotspots() {
        hotspotLeft = new ClickArea(275, 131, 318, 170);
        hotspotLeft.addChild(lowMidPoint);
        hotspotCenterWide = new ClickArea(431, 345, 510, 392);
        hotspotCenterWide.addChild(targetFive);
        hotspotCenter = new ClickArea(453, 261, 520, 326);
        hotspotCenterLeft = new ClickArea(423, 260, 454, 301);
        hotspotCenterNarrow = new ClickArea(453, 125, 478, 161);
        hotspotColumn = new ClickArea(537, 258, 565, 375);
        hotspotRight = new ClickArea(653, 255, 710, 353);
        hotspotFarRight = new ClickArea(727, 254, 772, 284);
        hotspotRightEdge = new ClickArea(757, 283, 772, 341);

        // All nine areas are added to zones in creation order.
        zones.add(hotspotLeft);
        zones.add(hotspotCenterWide);
        zones.add(hotspotCenter);
        zones.add(hotspotCenterLeft);
        zones.add(hotspotCenterNarrow);
        zones.add(hotspotColumn);
        zones.add(hotspotRight);
        zones.add(hotspotFarRight);
        zones.add(hotspotRightEdge);
    }

    /**
     * Each marker's left equals its right and its top equals its bottom, so each box is one point,
     * e.g. targetOne at (112, 261). All use index 0.
     */
    private void initTargets() {
        targetOne = new ComePoint();
        targetOne.index = 0;
        targetOne.scale = 0.08f;
        targetOne.posLeft = 112;
        targetOne.posTop = 261;
        targetOne.posRight = 112;
        targetOne.posBottom = 261;
        targetOne.offsetY = 16;
        targetOne.speed = 0.5145f;
        targetOne.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71};
        targetOne.offsetX = 0.8f;

        targetTwo = new ComePoint();
        targetTwo.index = 0;
        targetTwo.scale = 0.08f;
        targetTwo.posLeft = 207;
        targetTwo.posTop = 261;
        targetTwo.posRight = 207;
        targetTwo.posBottom = 261;
        targetTwo.offsetY = 16;
        targetTwo.speed = 0.5145f;
        // targetTwo is the only target whose list adds 201 to the seven shared ids.
        targetTwo.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71, 201};
        targetTwo.offsetX = 0.8f;

        // No scale is assigned for targetThree or targetFour, so both keep ComePoint's field
        // default. They are also the only markers here given a width: 4 and -3.
        targetThree = new ComePoint();
        targetThree.index = 0;
        targetThree.posLeft = 499;
        targetThree.posTop = 374;
        targetThree.posRight = 499;
        targetThree.posBottom = 374;
        targetThree.offsetY = 11;
        targetThree.width = 4;
        targetThree.speed = 0.5145f;
        targetThree.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71};
        targetThree.offsetX = 1.1f;

        targetFour = new ComePoint();
        targetFour.index = 0;
        targetFour.posLeft = 554;
        targetFour.posTop = 371;
        targetFour.posRight = 554;
        targetFour.posBottom = 371;
        targetFour.offsetY = 11;
        targetFour.width = -3;
        targetFour.speed = 0.5145f;
        targetFour.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71};
        targetFour.offsetX = 1.1f;

        targetFive = new ComePoint();
        targetFive.index = 0;
        targetFive.scale = 0.08f;
        targetFive.posLeft = 418;
        targetFive.posTop = 362;
        targetFive.posRight = 418;
        targetFive.posBottom = 362;
        targetFive.offsetY = 14;
        targetFive.speed = 0.4294f;
        targetFive.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71};
        targetFive.offsetX = 0.9f;

        targetSix = new ComePoint();
        targetSix.index = 0;
        targetSix.scale = 0.08f;
        targetSix.posLeft = 365;
        targetSix.posTop = 343;
        targetSix.posRight = 365;
        targetSix.posBottom = 343;
        targetSix.offsetY = 20;
        targetSix.speed = 0.4294f;
        targetSix.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71};
        targetSix.offsetX = 0.6f;

        targetSeven = new ComePoint();
        targetSeven.index = 0;
        targetSeven.scale = 0.08f;
        targetSeven.posLeft = 392;
        targetSeven.posTop = 219;
        targetSeven.posRight = 392;
        targetSeven.posBottom = 219;
        targetSeven.offsetY = 15;
        targetSeven.speed = 0.3481f;
        targetSeven.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71};
        targetSeven.offsetX = 0.8f;

        targetEight = new ComePoint();
        targetEight.index = 0;
        targetEight.scale = 0.08f;
        targetEight.posLeft = 689;
        targetEight.posTop = 349;
        targetEight.posRight = 689;
        targetEight.posBottom = 349;
        targetEight.offsetY = 12;
        targetEight.speed = 0.3481f;
        targetEight.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71};
        targetEight.offsetX = 1.0f;

        // The four markers from lowLeftPoint to lowCenterPoint use the short list {12, 22, 32}.
        lowLeftPoint = new ComePoint();
        lowLeftPoint.index = 0;
        lowLeftPoint.scale = 0.08f;
        lowLeftPoint.posLeft = 134;
        lowLeftPoint.posTop = 237;
        lowLeftPoint.posRight = 134;
        lowLeftPoint.posBottom = 237;
        lowLeftPoint.offsetY = 15;
        lowLeftPoint.speed = 0.6710f;
        lowLeftPoint.typeIds = new int[] {12, 22, 32};
        lowLeftPoint.offsetX = 0.8f;

        lowMidPoint = new ComePoint();
        lowMidPoint.index = 0;
        lowMidPoint.scale = 0.08f;
        lowMidPoint.posLeft = 239;
        lowMidPoint.posTop = 231;
        lowMidPoint.posRight = 239;
        lowMidPoint.posBottom = 231;
        lowMidPoint.offsetY = 15;
        lowMidPoint.speed = 0.6710f;
        lowMidPoint.typeIds = new int[] {12, 22, 32};
        lowMidPoint.offsetX = 0.8f;

        topLeftPoint = new ComePoint();
        topLeftPoint.index = 0;
        topLeftPoint.scale = 0.08f;
        topLeftPoint.posLeft = 400;
        topLeftPoint.posTop = 438;
        topLeftPoint.posRight = 400;
        topLeftPoint.posBottom = 438;
        topLeftPoint.offsetY = 14;
        topLeftPoint.speed = 0.4f;
        topLeftPoint.typeIds = new int[] {12, 22, 32};
        topLeftPoint.offsetX = 1.2f;

        topRightPoint = new ComePoint();
        topRightPoint.index = 0;
        topRightPoint.scale = 0.08f;
        topRightPoint.posLeft = 436;
        topRightPoint.posTop = 438;
        topRightPoint.posRight = 436;
        topRightPoint.posBottom = 438;
        topRightPoint.offsetY = 14;
        topRightPoint.speed = 0.4f;
        topRightPoint.typeIds = new int[] {12, 22, 32};
        topRightPoint.offsetX = 0.7f;

        lowCenterPoint = new ComePoint();
        lowCenterPoint.index = 0;
        lowCenterPoint.scale = 0.08f;
        lowCenterPoint.posLeft = 360;
        lowCenterPoint.posTop = 212;
        lowCenterPoint.posRight = 360;
        lowCenterPoint.posBottom = 212;
        lowCenterPoint.offsetY = 15;
        lowCenterPoint.speed = 0.4f;
        lowCenterPoint.typeIds = new int[] {12, 22, 32};
        lowCenterPoint.offsetX = 0.8f;

        // cornerPoint's list holds only 201, and it is the one actor that gets neither driftFast
        // nor driftSlow below.
        cornerPoint = new ComePoint();
        cornerPoint.index = 0;
        cornerPoint.scale = 0.08f;
        cornerPoint.posLeft = 109;
        cornerPoint.posTop = 74;
        cornerPoint.posRight = 109;
        cornerPoint.posBottom = 74;
        cornerPoint.offsetY = 8;
        cornerPoint.speed = 0.8f;
        cornerPoint.typeIds = new int[] {201};
        cornerPoint.offsetX = 0.8f;

        // All fourteen markers are registered before the drift calls.
        actors.add(targetOne);
        actors.add(targetTwo);
        actors.add(targetThree);
        actors.add(targetFour);
        actors.add(targetFive);
        actors.add(targetSix);
        actors.add(targetSeven);
        actors.add(targetEight);
        actors.add(lowLeftPoint);
        actors.add(lowMidPoint);
        actors.add(topLeftPoint);
        actors.add(topRightPoint);
        actors.add(lowCenterPoint);
        actors.add(cornerPoint);

        // The eight target markers get driftFast; lowLeftPoint, lowMidPoint, topLeftPoint,
        // topRightPoint and lowCenterPoint get driftSlow.
        targetOne.driftFast();
        targetTwo.driftFast();
        targetThree.driftFast();
        targetFour.driftFast();
        targetFive.driftFast();
        targetSix.driftFast();
        targetSeven.driftFast();
        targetEight.driftFast();
        lowLeftPoint.driftSlow();
        lowMidPoint.driftSlow();
        topLeftPoint.driftSlow();
        topRightPoint.driftSlow();
        lowCenterPoint.driftSlow();

        // Runs at the end of initTargets, so each construction loads path data once.
        playBgm();
    }

    /**
     * Fetches spawn config 4 from the SpawnRegistry singleton and hands it to
     * SpawnManager.loadPathData.
     */
    public void playBgm() {
        SpawnConfig spawnConfig = SpawnRegistry.getInstance().getConfig(4);
        SpawnManager.getInstance().loadPathData(spawnConfig);
    }

    /**
     * Looks up each texture by name through SpriteManager.textureLoader. This requires initLayers
     * to have created the sprites.
     */
    @Override
    public void loadResources() {
        stationCar.setElement(SpriteManager.textureLoader.load("station_car"));
        stationRock.setElement(SpriteManager.textureLoader.load("station_rock"));
        stationBg.setElement(SpriteManager.textureLoader.load("station_bg"));
        stationBottomDoor.setElement(SpriteManager.textureLoader.load("station_bottom_door"));
        stationTopLeft.setElement(SpriteManager.textureLoader.load("station_top_left"));
        stationTopRight.setElement(SpriteManager.textureLoader.load("station_top_right"));
        stationCoverFoot.setElement(SpriteManager.textureLoader.load("station_cover_foot"));
    }

    /**
     * Sets only top-left positions: the background at (0, 480), the two top sprites sharing y 451,
     * and the bottom door and cover foot sharing y 263.
     */
    @Override
    public void setupHud() {
        stationCar.setTopLeft(26, 270);
        stationRock.setTopLeft(273, 179);
        stationBg.setTopLeft(0, 480);
        stationBottomDoor.setTopLeft(331, 263);
        stationTopLeft.setTopLeft(331, 451);
        stationTopRight.setTopLeft(643, 451);
        stationCoverFoot.setTopLeft(525, 263);
    }
}
