/*
 * Runs an in-game shop overlay in two modes: mode 1 counts calls and any other value counts blood
 * boxes, each with two purchase slots priced from GameData.upgradeCosts. attachTo builds and
 * positions everything once. open(mode) and close() load start values into shared animation
 * fields, and root's per-update hook then steps updateOpening or updateClosing, chosen by the
 * transitioning and opening flags. A slot touch calls purchase with a cost row chosen from slot
 * index and shopMode, which spends gold, raises the player's counters and refreshes the number
 * display.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.ShopBuyManager;
import com.solbelor.strikeforce2.resource.TextureLoader;

public class ShopMenu {
    private SingleFrameSprite changeWeaponBg;
    private SingleFrameSprite shopBg;
    private SingleFrameSprite modeIcon;
    private SingleFrameSprite outWheel;
    private SingleFrameSprite continueButton;
    private TextLabel numberLabel;

    public Component root;

    /**
     * One purchase button under its own root, so it can be placed as a unit. It holds a
     * background, a hidden highlight of the same texture, and count and cost labels. Slot 1 is the
     * horizontal mirror of slot 0.
     */
    class ShopSlot {
        public Component root;
        public SingleFrameSprite background;
        private SingleFrameSprite highlight;
        public TextLabel countLabel;
        public TextLabel costLabel;
        private int index;

        public void init(Component parent, final int slotIndex) {
            root = new Component();
            parent.addChild(root);
            background = new SingleFrameSprite(
                    TextureLoader
                            .getTexture("t_gameMenuShopBtnBg"));
            highlight = new SingleFrameSprite(
                    TextureLoader
                            .getTexture("t_gameMenuShopBtnBg"));
            index = slotIndex;
            if (index == 1) {
                background.flipHorizontal();
                highlight.flipHorizontal();
            }
            // Both labels map 12 glyph textures to the characters 0-9, x and g, so their text may
            // use only those characters. refreshLabels builds strings of the form x5 and 120g.
            countLabel = new TextLabel(TextureLoader.getTextures(
                    "t_gameMenuShopBNum", 12), "0123456789xg");
            costLabel = new TextLabel(TextureLoader.getTextures(
                    "t_gameMenuShopBNum", 12), "0123456789xg");

            root.addChild(background);
            root.addChild(highlight);
            root.addChild(countLabel);
            root.addChild(costLabel);

            highlight.setVisible(false);
            background.setTouchListener(new TouchListener() {
                
                @Override
                public void onTouch(float x, float y) {
                    SoundManager.playSound(SoundManager.tBtnClick1);
                    // odd cost entries belong to the call shop, even ones to the box shop
                    if (shopMode == 1) {
                        // Slot 0 buys row 1 or 0 and slot 1 buys row 3 or 2, so rows 0 to 3 of
                        // upgradeCosts are the ones in use.
                        purchase(slotIndex * 2 + 1);
                    } else {
                        purchase(slotIndex * 2 + 0);
                    }
                }
            });
            background.setTouchDragListener(new TouchDragListener() {

                @Override
                public void onDrag(float x, float y) {
                    highlight.setVisible(true);

                }

            });
            background.setTouchPressListener(new TouchPressListener() {

                @Override
                public void onPress(float x, float y) {
                    highlight.setVisible(false);

                }
            });
        }

        /**
         * Puts every part at the slot root's origin, with the labels 30 below. updateOpening later
         * moves only background relative to this origin.
         */
        public void layout() {
            root.setTopLeft(0, 0);
            background.setTopLeft(0, 0);
            highlight.setTopLeft(0, 0);
            countLabel.setPosition(40, -30);
            costLabel.setPosition(120, -30);
        }

        /**
         * Reads shopMode, so it must run after setMode stores the mode. Mode 1 shows column 1 of
         * the odd row as the count; other modes show column 0 of the even row; column 2 is the
         * price in both. Example: slot 1 in mode 1 reads row 3.
         */
        public void refreshLabels() {
            if (shopMode == 1) {
                countLabel.setText("x"
                        + GameData.upgradeCosts[index * 2 + 1][1]);
                costLabel.setText(GameData.upgradeCosts[index * 2 + 1][2] + "g");
            } else {
                countLabel.setText("x"
                        + GameData.upgradeCosts[index * 2 + 0][0]);
                costLabel.setText(GameData.upgradeCosts[index * 2 + 0][2] + "g");
            }
        }
    }

    private ShopSlot slots[];

    public ShopMenu() {
        slots = new ShopSlot[2];
    }

    /**
     * refreshCounts here runs before any open(), while shopMode still holds its default 0, so the
     * display starts with bloodBoxNum.
     */
    public void attachTo(Component parent) {
        root = new Component();
        parent.addChild(root);
        createSprites();
        addToScene();
        positionSprites();
        bindListeners();
        bindContinueListener();
        refreshCounts();
    }

    private void createSprites() {
        changeWeaponBg = new SingleFrameSprite(TextureLoader.getTexture("t_changeWeaponBg"));
        shopBg = new SingleFrameSprite(
                TextureLoader.getTexture("t_gameMenuShopBg"));
        modeIcon = new SingleFrameSprite();
        outWheel = new SingleFrameSprite(
                TextureLoader.getTexture("t_gameMenuShopOutWheel"));
        continueButton = new SingleFrameSprite(
                TextureLoader.getTexture("t_gameMenuShopContinue"));
        slots[0] = new ShopSlot();
        slots[1] = new ShopSlot();
        numberLabel = new TextLabel(
                TextureLoader.getTextures("t_gameMenuShopNum", 10), "0123456789");
    }

    private void addToScene() {
        root.addChild(changeWeaponBg);
        root.addChild(shopBg);
        root.addChild(modeIcon);
        root.addChild(outWheel);
        slots[0].init(root, 0);
        slots[1].init(root, 1);

        root.addChild(continueButton);
        root.addChild(numberLabel);

        ShopBuyManager.init(root);
    }

    private void positionSprites() {
        changeWeaponBg.setScale(90);
        changeWeaponBg.setBottomLeft(-10, -10);
        shopBg.setPosition(333, 262);
        modeIcon.setTopLeft(299, 287);
        outWheel.setPosition(333, 262);
        slots[0].layout();
        slots[1].layout();
        slots[0].root.setTopLeft(394, 324);
        slots[1].root.setTopLeft(394, 259);
        continueButton.setTopLeft(678, 430);
        numberLabel.setPosition(351, 244);
    }

    /**
     * State shared by open, close and the two steppers. wheelAngle stays within 0..360. panelAlpha
     * is both the alpha and the scale of shopBg and modeIcon. slideOffset runs 0..60 for the slot
     * slide. wheelSpeed, alphaStep and slideStep are per-update velocities that the steppers
     * change.
     */
    private boolean opening = false;
    private boolean transitioning = false;
    private float wheelAngle = 0;
    private float panelAlpha = 0;
    private float wheelSpeed = 7.2f;
    private float alphaStep = 0;
    private float slideOffset = 0;
    private float slideStep = 24;

    private void bindListeners() {
        // During a transition, advances the opening or closing animation; otherwise spins outWheel
        // by -1.5 on each update.
        root.setUpdatable(new Updatable() {
            @Override
            public void update() {
                if (transitioning) {
                    if (opening) {
                        updateOpening();
                    } else {
                        updateClosing();
                    }
                } else {
                    outWheel.rotate(-1.5f);
                }
            }
        });
        continueButton.setTouchDragListener(new TouchDragListener() {

            @Override
            public void onDrag(float x, float y) {
                continueButton.setScale(1.2f);
            }
        });
        continueButton.setTouchPressListener(new TouchPressListener() {

            @Override
            public void onPress(float x, float y) {
                continueButton.setScale(1f);
            }
        });
    }

    private void bindContinueListener() {
        // Refreshes the main panel's texts before close(); updateClosing shows that panel with
        // showRoot when the animation ends.
        continueButton.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tStart);
                UiManager.getInstance().mainPanel.refreshAllTexts();
                close();
            }
        });
    }

    /**
     * Column 0 is added to bloodBoxNum, column 1 to callNum, and column 2 is the gold price. The
     * price check uses >=, so exact gold is enough: 100 gold at price 100 buys and leaves 0. On
     * too little gold nothing changes and the dialog gets the price. The switch maps rows 0, 1, 2,
     * 3 to ShopBuyManager.show(2, 0, 3, 1).
     */
    public void purchase(int index) {
        if (PlayerProfile.gold >= GameData.upgradeCosts[index][2]) {
            PlayerProfile.bloodBoxNum += GameData.upgradeCosts[index][0];
            PlayerProfile.callNum += GameData.upgradeCosts[index][1];
            PlayerProfile.addGold(-GameData.upgradeCosts[index][2]);
            refreshCounts();

            switch (index) {
                case 0:
                    ShopBuyManager.show(2);
                    break;
                case 1:
                    ShopBuyManager.show(0);
                    break;
                case 2:
                    ShopBuyManager.show(3);
                    break;
                case 3:
                    ShopBuyManager.show(1);
                    break;
            }
        } else {
            GameManager.dialogs.loadingDialog.showNotEnough(1, GameData.upgradeCosts[index][2]);
        }
    }

    private void refreshCounts() {
        if (shopMode == 1) {
            numberLabel.setText(PlayerProfile.callNum + "");
        } else {
            numberLabel.setText(PlayerProfile.bloodBoxNum + "");
        }
    }

    // 1 shows the call shop, any other value the box shop
    private int shopMode;

    /**
     * Resets each animation field to its opening start, then hides the continue button, slot
     * backgrounds and labels. Those hidden states let updateOpening's isVisible checks fire their
     * one-time reveals again. Touch stays off until the continue button's fade-in hook runs.
     */
    public void open(int mode) {
        GameState.mapActive = false;
        GameState.difficulty = 4000;
        RandomOffset.stop();
        root.setVisible(true);
        root.setTouchable(false);
        opening = true;
        transitioning = true;

        wheelAngle = 0;
        panelAlpha = 0.2f;
        wheelSpeed = 28.8f;
        alphaStep = 0.08f;
        slideStep = 24;
        slideOffset = 0;

        continueButton.setVisible(false);
        slots[0].background.setVisible(false);
        slots[1].background.setVisible(false);
        slots[0].countLabel.setVisible(false);
        slots[1].countLabel.setVisible(false);
        slots[0].costLabel.setVisible(false);
        slots[1].costLabel.setVisible(false);

        setMode(mode);
    }

    /**
     * Loads the closing start values: wheel at 360 with speed 0, panel opaque with step 0, slide
     * at 60 with step 0. updateClosing therefore speeds each value up from rest. pendingFlyIn arms
     * the one-time label fade-out.
     */
    public void close() {
        GameState.mapActive = false;
        root.setTouchable(false);
        opening = false;
        transitioning = true;

        wheelAngle = 360;
        panelAlpha = 1;
        wheelSpeed = 0;
        alphaStep = 0;
        slideOffset = 60;
        slideStep = 0;
        pendingFlyIn = true;
    }

    private void updateOpening() {
        // Speed starts at 28.8 and drops 1.152 per update, reaching 0 after about 25 updates. The
        // summed steps (about 374) pass 360, so the clamp ends the spin at exactly 360, and the
        // reset below keeps it there.
        if (wheelSpeed >= 0) {
            outWheel.setRotation(-wheelAngle);
            wheelAngle += wheelSpeed;
            if (wheelAngle > 360) {
                wheelAngle = 360;
            }
            wheelSpeed -= 1.152f;
            if (wheelSpeed < 0) {
                wheelSpeed = 0;
                wheelAngle = 360;
            }
        }

        // From 0.2, with a step of 0.08 shrinking by 0.0016, panelAlpha reaches the 1 clamp after
        // about 12 updates. The block keeps applying 1 until alphaStep turns negative, about 51
        // updates in.
        if (alphaStep >= 0) {
            modeIcon.setScale(panelAlpha);
            modeIcon.setColor(1, 1, 1, panelAlpha);
            shopBg.setScale(panelAlpha);
            shopBg.setColor(1, 1, 1, panelAlpha);

            // Maps panelAlpha 0.75..1 onto alpha 0..1 (4a - 3); for example 0.875 gives 0.5. The
            // number therefore shows only in the last quarter of the fade, here and in
            // updateClosing.
            if (panelAlpha >= 0.75) {
                numberLabel.setColor(1, 1, 1, panelAlpha * 4 - 3);
            } else {
                numberLabel.setColor(1, 1, 1, 0);
            }

            panelAlpha += alphaStep;
            if (panelAlpha > 1) {
                panelAlpha = 1;
            }
            alphaStep -= 0.0016f;
        }

        // Slots begin sliding once the wheel passes 60. With step 24 shrinking by 4.8, the offset
        // goes 0, 24, 43.2, 57.6, then clamps at 60 on the fourth update. At 0 the backgrounds sit
        // at (-30, -10) and (-30, 10); at 60 both land at (0, 0), where layout put them.
        if (wheelAngle >= 60) {
            if (!slots[0].background.isVisible()) {
                slots[0].background.setVisible(true);
                slots[1].background.setVisible(true);
                slots[0].background.setColor(1, 1, 1, 1);
                slots[1].background.setColor(1, 1, 1, 1);
            }

            slots[0].background.setTopLeft(slideOffset/2 - 30, slideOffset/6 - 10);
            slots[1].background.setTopLeft(slideOffset/2 - 30, 10 - slideOffset/6);
            slideOffset += slideStep;
            slideStep -= 4 * 1.2f;
            if (slideStep < 0) {
                slideStep = 0;
            }
            if (slideOffset > 60) {
                slideOffset = 60;
            }
        }

        // The offset passes 40 after the second slide update (43.2). The labels then fade in over
        // 5, once per open.
        if (slideOffset >= 40) {
            if (!slots[0].countLabel.isVisible()) {
                slots[0].countLabel.setVisible(true);
                slots[1].countLabel.setVisible(true);
                slots[0].costLabel.setVisible(true);
                slots[1].costLabel.setVisible(true);
                ActionPool.getInstance().playColor(slots[0].countLabel,
                        new int[] { 5 }, new float[][] {
                                { 1, 1, 1, 0 }, { 1, 1, 1, 1 }, });
                ActionPool.getInstance().playColor(slots[1].countLabel,
                        new int[] { 5 }, new float[][] {
                                { 1, 1, 1, 0 }, { 1, 1, 1, 1 }, });
                ActionPool.getInstance().playColor(slots[0].costLabel,
                        new int[] { 5 }, new float[][] {
                                { 1, 1, 1, 0 }, { 1, 1, 1, 1 }, });
                ActionPool.getInstance().playColor(slots[1].costLabel,
                        new int[] { 5 }, new float[][] {
                                { 1, 1, 1, 0 }, { 1, 1, 1, 1 }, });
            }
        }

        // The continue button's hook ends the transition, so touch and the idle spin resume only
        // after its fade-in.
        if (wheelAngle >= 360) {
            if (!continueButton.isVisible()) {
                continueButton.setVisible(true);
                ActionPool.getInstance().playColor(continueButton,
                        new int[] { 5 }, new float[][] {
                                { 1, 1, 1, 0 }, { 1, 1, 1, 1 }, });
                continueButton.setRecyclable(new Recyclable() {

                    @Override
                    public void recycle() {
                        transitioning = false;
                        root.setTouchable(true);
                        GameState.mapActive = true;
                    }
                });
            }
        }
    }

    private boolean pendingFlyIn = false;

    private void updateClosing() {
        // Speed rises 2.304 per update, so after k updates the wheel is at 360 - 1.152·k·(k-1),
        // reaching 0 on the 19th update.
        outWheel.setRotation(-wheelAngle);
        wheelAngle -= wheelSpeed;
        if (wheelAngle < 0) {
            wheelAngle = 0;
        }
        wheelSpeed += 2.304f;

        modeIcon.setScale(panelAlpha);
        modeIcon.setColor(1, 1, 1, panelAlpha);
        shopBg.setScale(panelAlpha);
        shopBg.setColor(1, 1, 1, panelAlpha);

        if (panelAlpha >= 0.75) {
            numberLabel.setColor(1, 1, 1, panelAlpha * 4 - 3);
        } else {
            numberLabel.setColor(1, 1, 1, 0);
        }

        // alphaStep grows by 0.0032, so panelAlpha would reach 0 only on about the 26th update.
        // When the wheel ends the close at update 19, it is still near 0.45.
        panelAlpha -= alphaStep;
        if (panelAlpha <= 0) {
            panelAlpha = 0;
        }
        alphaStep += 0.0032f;

        // box slide
        if (wheelAngle < 270) {
            // Starts on update 10, the first with the wheel below 270 (about 256). The offset
            // falls from 60 with a step growing 4.8 per update up to 24. slideOffset/60 fades the
            // backgrounds with it, so 30 gives half alpha.
            slots[0].background.setTopLeft(slideOffset/2 - 30, slideOffset/6 - 10);
            slots[1].background.setTopLeft(slideOffset/2 - 30, 10 - slideOffset/6);
            slots[0].background.setColor(1, 1, 1, slideOffset/60);
            slots[1].background.setColor(1, 1, 1, slideOffset/60);
            
            slideOffset -= slideStep;
            slideStep += 4 * 1.2f;
            if (slideStep > 24) {
                slideStep = 24;
            }
            if (slideOffset < 0) {
                slideOffset = 0;
            }
        }

        // Fires once, on update 8, when the wheel first drops to 300 or below (about 295.5),
        // fading all four labels out over 7.
        if (pendingFlyIn && wheelAngle <= 300) {
            pendingFlyIn = false;
            ActionPool.getInstance().playColor(slots[0].countLabel,
                    new int[] { 7 }, new float[][] {
                            { 1, 1, 1, 1 }, { 1, 1, 1, 0}, });
            ActionPool.getInstance().playColor(slots[1].countLabel,
                    new int[] { 7 }, new float[][] {
                            { 1, 1, 1, 1 }, { 1, 1, 1, 0 }, });
            ActionPool.getInstance().playColor(slots[0].costLabel,
                    new int[] { 7 }, new float[][] {
                            { 1, 1, 1, 1 }, { 1, 1, 1, 0}, });
            ActionPool.getInstance().playColor(slots[1].costLabel,
                    new int[] { 7 }, new float[][] {
                            { 1, 1, 1, 1 }, { 1, 1, 1, 0 }, });
        }

        if (wheelAngle <= 0) {
            root.setTouchable(true);
            root.setVisible(false);
            GameManager.sceneHolder.hud.renderer.setActive(true);
            UiManager.getInstance().mainPanel.showRoot();
            GameState.difficulty = 1000;
            GameState.mapActive = true;
        }
    }

    /**
     * Stores the mode first because refreshLabels reads shopMode. Then picks the icon texture and
     * the counter for that mode. updateOpening rescales modeIcon from panelAlpha on its next step.
     */
    private void setMode(int mode) {
        shopMode = mode;
        if (shopMode == 1) {
            modeIcon.setElement(TextureLoader
                    .getTexture("t_gameMenuShopPlain"));
            numberLabel.setText(PlayerProfile.callNum + "");
        } else {
            modeIcon.setElement(TextureLoader
                    .getTexture("t_gameMenuShopBox"));
            numberLabel.setText(PlayerProfile.bloodBoxNum + "");
        }
        modeIcon.setScale(1);
        modeIcon.setTopLeft(299, 287);

        slots[0].refreshLabels();
        slots[1].refreshLabels();
    }
}
