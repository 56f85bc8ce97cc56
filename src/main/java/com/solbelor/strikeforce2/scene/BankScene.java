/*
 * Builds one battle stage out of fixed scenery sprites, point markers (ComePoint) and rectangular
 * click areas (ClickArea), all created in the constructor and attached under the component's root
 * node. The constructor must run initLayers, then initTargets, then initHotspots, because the
 * click areas are given marker objects, and the later overrides only texture or position sprites
 * that already exist. setupHud and loadResources place and texture the five sprites. initStage
 * empties the anchor node and hands it to a new EnemySpawner and WaveController fed from the
 * StageTables arrays whose names end in I. Every marker goes into the inherited actors list and
 * every click area into zones.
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

public class BankScene extends BattleScene {
    private SingleFrameSprite bankBackground;
    private SingleFrameSprite bankCar;
    private SingleFrameSprite bankStone;
    private SingleFrameSprite bankWindow;

    /**
     * Handled like the other scenery sprites: it gets texture "banktemp", sits at (37, 421) and is
     * the last scenery sprite added, after the pillar views.
     */
    private SingleFrameSprite bankTemp;

    /**
     * Eight click areas. The door and window areas get no markers, and the other six get one or
     * two each in initHotspots.
     */
    private ClickArea hotspotDoor;
    private ClickArea hotspotWindow;
    private ClickArea hotspotLeft;
    private ClickArea hotspotRight;
    private ClickArea hotspotTop;
    private ClickArea hotspotVault;
    private ClickArea hotspotSafe;
    private ClickArea hotspotCounter;

    private ComePoint targetOne;
    private ComePoint targetTwo;
    private ComePoint targetThree;
    private ComePoint targetFour;
    private ComePoint targetFive;
    private ComePoint targetSix;
    private ComePoint targetSeven;
    private ComePoint pillarLeft;
    private ComePoint pillarRight;
    private ComePoint towerMid;
    private ComePoint towerRight;

    /**
     * Requires initLayers and initTargets to have filled the sprite and marker fields before the
     * addChild calls below, or null children would be passed.
     */
    public BankScene(Component component) {
        // stageId 8 and stage index 10 are only handed to BattleScene here; playBgm in this class
        // asks for spawn config 5 and does not read either value.
        stageId = 8;
        setStageIndex(10);
        // The component's root becomes the overlay and is moved to (427, 240) before any child is
        // attached.
        overlay = component.getRoot();
        overlay.moveTo(427, 240);
        initLayers();
        // initTargets must come before initHotspots, since ClickArea.addChild receives marker
        // references that would still be null otherwise; initTargets also ends in playBgm, so
        // building the scene loads spawn path data.
        initTargets();
        initHotspots();
        // Child order mixes scenery and marker views: targetTwo and targetThree follow the
        // background but precede bankWindow, targetFive and targetSix precede bankCar, and both
        // pillar views follow bankStone.
        overlay.addChild(bankBackground);
        overlay.addChild(targetTwo.view);
        overlay.addChild(targetThree.view);
        overlay.addChild(bankWindow);
        overlay.addChild(targetFive.view);
        overlay.addChild(targetSix.view);
        overlay.addChild(bankCar);
        overlay.addChild(targetOne.view);
        overlay.addChild(targetSeven.view);
        overlay.addChild(targetFour.view);
        overlay.addChild(towerMid.view);
        overlay.addChild(towerRight.view);
        overlay.addChild(bankStone);
        overlay.addChild(pillarLeft.view);
        overlay.addChild(pillarRight.view);
        overlay.addChild(bankTemp);

        // root, hitLayer and effects.layer are attached after every scenery sprite and marker
        // view. The overlay is hidden here and stays hidden until some other code makes it
        // visible.
        overlay.addChild(root);
        overlay.setVisible(false);
        overlay.addChild(hitLayer);
        overlay.addChild(effects.layer);
        // anchor is the node that initStage empties and passes to the spawner and wave controller.
        anchor = overlay.getNode();
    }

    @Override
    public void setupHud() {
        // Only positions are set here, and only textures in loadResources. Both methods
        // dereference the sprite fields, so they depend on the constructor having run.
        bankBackground.setTopLeft(0, 480);
        bankWindow.setTopLeft(181, 421);
        bankStone.setTopLeft(411, 269);
        bankCar.setTopLeft(443, 318);

        bankTemp.setTopLeft(37, 421);
    }

    @Override
    public void loadResources() {
        // Each texture is looked up by name through the shared SpriteManager.textureLoader and
        // attached to its sprite.
        bankBackground.setElement(SpriteManager.textureLoader.load("bankbg"));
        bankWindow.setElement(SpriteManager.textureLoader.load("bankwindow"));
        bankStone.setElement(SpriteManager.textureLoader.load("bankstone"));
        bankCar.setElement(SpriteManager.textureLoader.load("bankcar"));

        bankTemp.setElement(SpriteManager.textureLoader.load("banktemp"));
    }

    /**
     * Only allocates the five sprites; they get no texture or position until loadResources and
     * setupHud.
     */
    private void initLayers() {
        bankBackground = new SingleFrameSprite();
        bankCar = new SingleFrameSprite();
        bankStone = new SingleFrameSprite();
        bankWindow = new SingleFrameSprite();
        bankTemp = new SingleFrameSprite();
    }

    /**
     * Four integers per area. targetSeven is added to both hotspotLeft and hotspotRight,
     * pillarLeft to top and vault, and pillarRight to vault, safe and counter. targetOne to
     * targetSix and towerRight belong to no area.
     */
    private void initHotspots() {
        hotspotDoor = new ClickArea(172, 151, 244, 289);
        hotspotWindow = new ClickArea(244, 151, 370, 272);
        hotspotLeft = new ClickArea(257, 227, 299, 303);
        hotspotLeft.addChild(targetSeven);
        hotspotRight = new ClickArea(299, 227, 332, 371);
        hotspotRight.addChild(targetSeven);
        hotspotTop = new ClickArea(354, 236, 401, 298);
        hotspotTop.addChild(pillarLeft);
        hotspotVault = new ClickArea(425, 201, 547, 269);
        hotspotVault.addChildren(new ComePoint[] {pillarLeft, pillarRight});
        hotspotSafe = new ClickArea(479, 394, 513, 463);
        hotspotSafe.addChild(pillarRight);
        hotspotCounter = new ClickArea(513, 234, 605, 312);
        hotspotCounter.addChildren(new ComePoint[] {pillarRight, towerMid});
        // zones receives all eight areas in the order they were created.
        zones.add(hotspotDoor);
        zones.add(hotspotWindow);
        zones.add(hotspotLeft);
        zones.add(hotspotRight);
        zones.add(hotspotTop);
        zones.add(hotspotVault);
        zones.add(hotspotSafe);
        zones.add(hotspotCounter);
    }

    /**
     * All eleven markers get index 0, scale 0.08 and width 10. Each marker's left equals its right
     * and its top equals its bottom, so its box collapses to one point, e.g. targetOne at (66,
     * 382).
     */
    private void initTargets() {
        targetOne = new ComePoint();
        targetOne.index = 0;
        targetOne.scale = 0.08f;
        targetOne.posLeft = 66;
        targetOne.posTop = 382;
        targetOne.posRight = 66;
        targetOne.posBottom = 382;
        targetOne.offsetY = 11f;
        targetOne.speed = 0.8759f;
        targetOne.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71};
        targetOne.offsetX = 1.1f;
        targetOne.width = 10;

        targetTwo = new ComePoint();
        targetTwo.index = 0;
        targetTwo.scale = 0.08f;
        targetTwo.posLeft = 200;
        targetTwo.posTop = 373;
        targetTwo.posRight = 200;
        targetTwo.posBottom = 373;
        targetTwo.offsetY = 18f;
        targetTwo.speed = 0.527f;
        targetTwo.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71};
        targetTwo.offsetX = 1.3f;
        targetTwo.width = 10;

        targetThree = new ComePoint();
        targetThree.index = 0;
        targetThree.scale = 0.08f;
        targetThree.posLeft = 315;
        targetThree.posTop = 353;
        targetThree.posRight = 315;
        targetThree.posBottom = 353;
        targetThree.offsetY = 22f;
        targetThree.speed = 0.4111f;
        targetThree.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71};
        targetThree.offsetX = 0.7f;
        targetThree.width = 10;

        targetFour = new ComePoint();
        targetFour.index = 0;
        targetFour.scale = 0.08f;
        targetFour.posLeft = 368;
        targetFour.posTop = 340;
        targetFour.posRight = 368;
        targetFour.posBottom = 340;
        targetFour.offsetY = 16.5f;
        targetFour.speed = 0.527f;
        targetFour.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71};
        targetFour.offsetX = 0.78f;
        targetFour.width = 10;

        targetFive = new ComePoint();
        targetFive.index = 0;
        targetFive.scale = 0.08f;
        targetFive.posLeft = 423;
        targetFive.posTop = 350;
        targetFive.posRight = 423;
        targetFive.posBottom = 350;
        targetFive.offsetY = 25f;
        targetFive.speed = 0.4576f;
        // targetFive and targetSix are the only markers whose list adds 201 to the seven ids
        // shared with targetOne to targetFour.
        targetFive.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71, 201};
        targetFive.offsetX = 0.6f;
        targetFive.width = 10;

        targetSix = new ComePoint();
        targetSix.index = 0;
        targetSix.scale = 0.08f;
        targetSix.posLeft = 484;
        targetSix.posTop = 355;
        targetSix.posRight = 484;
        targetSix.posBottom = 355;
        targetSix.offsetY = 25f;
        targetSix.speed = 0.4576f;
        targetSix.typeIds = new int[] {11, 21, 31, 41, 51, 61, 71, 201};
        targetSix.offsetX = 0.5f;
        targetSix.width = 10;

        targetSeven = new ComePoint();
        targetSeven.index = 0;
        targetSeven.scale = 0.08f;
        targetSeven.posLeft = 229;
        targetSeven.posTop = 355;
        targetSeven.posRight = 229;
        targetSeven.posBottom = 355;
        targetSeven.offsetY = 14f;
        targetSeven.speed = 0.7208f;
        // targetSeven, both pillars and both towers use the shorter list {12, 22, 32}.
        targetSeven.typeIds = new int[] {12, 22, 32};
        targetSeven.offsetX = 0.9f;
        targetSeven.width = 10;

        pillarLeft = new ComePoint();
        pillarLeft.index = 0;
        pillarLeft.scale = 0.08f;
        pillarLeft.posLeft = 333;
        pillarLeft.posTop = 323;
        pillarLeft.posRight = 333;
        pillarLeft.posBottom = 323;
        pillarLeft.offsetY = 14.6f;
        pillarLeft.speed = 0.6954f;
        pillarLeft.typeIds = new int[] {12, 22, 32};
        pillarLeft.offsetX = 0.9f;
        pillarLeft.width = 10;

        pillarRight = new ComePoint();
        pillarRight.index = 0;
        pillarRight.scale = 0.08f;
        pillarRight.posLeft = 418;
        pillarRight.posTop = 293;
        pillarRight.posRight = 418;
        pillarRight.posBottom = 293;
        pillarRight.offsetY = 13.3f;
        pillarRight.speed = 0.6954f;
        pillarRight.typeIds = new int[] {12, 22, 32};
        pillarRight.offsetX = 1.1f;
        pillarRight.width = 10;

        towerMid = new ComePoint();
        towerMid.index = 0;
        towerMid.scale = 0.08f;
        towerMid.posLeft = 499;
        towerMid.posTop = 310;
        towerMid.posRight = 499;
        towerMid.posBottom = 310;
        towerMid.offsetY = 17f;
        towerMid.speed = 0.5163f;
        towerMid.typeIds = new int[] {12, 22, 32};
        towerMid.offsetX = 0.8f;
        towerMid.width = 10;

        towerRight = new ComePoint();
        towerRight.index = 0;
        towerRight.scale = 0.08f;
        towerRight.posLeft = 566;
        towerRight.posTop = 310;
        towerRight.posRight = 566;
        towerRight.posBottom = 310;
        towerRight.offsetY = 17f;
        towerRight.speed = 0.5163f;
        towerRight.typeIds = new int[] {12, 22, 32};
        towerRight.offsetX = 0.8f;
        towerRight.width = 10;

        // Markers are registered in actors, in declaration order, before any drift call.
        actors.add(targetOne);
        actors.add(targetTwo);
        actors.add(targetThree);
        actors.add(targetFour);
        actors.add(targetFive);
        actors.add(targetSix);
        actors.add(targetSeven);
        actors.add(pillarLeft);
        actors.add(pillarRight);
        actors.add(towerMid);
        actors.add(towerRight);
        // The six markers with the longer id lists get driftFast, and the five with {12, 22, 32}
        // get driftSlow.
        targetOne.driftFast();
        targetTwo.driftFast();
        targetThree.driftFast();
        targetFour.driftFast();
        targetFive.driftFast();
        targetSix.driftFast();
        targetSeven.driftSlow();
        pillarLeft.driftSlow();
        pillarRight.driftSlow();
        towerMid.driftSlow();
        towerRight.driftSlow();

        // Called from initTargets, so it runs once for each scene built.
        playBgm();
    }

    /**
     * Fetches spawn config 5 from the SpawnRegistry singleton and passes it to
     * SpawnManager.loadPathData.
     */
    private void playBgm() {
        SpawnConfig spawnConfig = SpawnRegistry.getInstance().getConfig(5);
        SpawnManager.getInstance().loadPathData(spawnConfig);
    }

    @Override
    public void initStage() {
        anchor.removeAll();
        pauseHandler = new EnemySpawner();
        pauseHandler.setup(anchor, StageTables.enemyHpI, StageTables.enemyScoreI,
                StageTables.enemySpeedScaleI);
        bossController = new WaveController(this);
        bossController.init(anchor, StageTables.spawnXI, StageTables.spawnYI, StageTables.fireIntervalScaleI,
                StageTables.enemyFlagsI);
    }
}
