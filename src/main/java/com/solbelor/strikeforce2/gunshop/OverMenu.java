/*
 * Runs the end-of-round results screen. showResult fills in the kill and reward figures, credits
 * cash and gold to PlayerProfile, and adds the earned experience to GameState.spawnCounter. start
 * then animates the experience bar from the stored experience toward that target. The animation is
 * a small state machine driven by tick, which setup registers as an updatable on its own child
 * Component: state 0 advances the bar, levelUp pauses it in state 1 during a scale pulse, and
 * finish stores the result, saves the profile and may offer a gun. The task and shop buttons leave
 * the screen through fades on panels held by GameManager and UiManager, and they ignore touches
 * while the bar is animating.
 */
package com.solbelor.strikeforce2.gunshop;

import android.app.Activity;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.GoldAdManager;
import com.solbelor.strikeforce2.battle.LevelConfig;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.collection.CollectionConfig;
import com.solbelor.strikeforce2.gunshop.widget.TwoStateButton;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.Releasable;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.sound.BgmPlayer;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.weapon.GunData;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.util.AppConfig;

import java.util.ArrayList;
import java.util.Random;

public class OverMenu {

    /**
     * Widths used by profileDigitsWidth to measure expCurrentLabel, indexed by digit; index 10 is
     * not a digit but a width added once per number, on top of the digit widths.
     */
    private static final int[] profileDigitWidths = new int[] { 12, 11, 13,
            12, 14, 13, 13, 13, 13, 13, 9 };

    /**
     * Widths used by expDigitsWidth to right-align the result labels: indices 0 to 9 are digits,
     * index 10 is added for letter 1 and index 11 for letter 2.
     */
    private static final int[] expDigitWidths = new int[] { 14, 14, 16, 14, 14,
            15, 14, 14, 15, 15, 22, 17 };

    public Component scene;

    private Activity activity;

    /**
     * Set by showResult from isMissionComplete; it picks the shop button's startLevel and the
     * branch rewardRandomMission takes.
     */
    private boolean missionCleared = false;
    public boolean pendingClose = false;

    private SingleFrameSprite background;

    // button
    private SingleFrameSprite buttonBg;

    private SingleFrameSprite taskButton;

    private SingleFrameSprite shopButton;
    private SingleFrameSprite freeButton;

    // profile
    private SingleFrameSprite profileBg;
    private SingleFrameSprite missionStatus;
    private SingleFrameSprite profileLevelSprite;
    private SingleFrameSprite profileBarBg;
    private SingleFrameSprite profileBar;
    private SingleFrameSprite killsIcon, headShotsIcon;
    private TextLabel levelDigits;
    private TextLabel killsDigits, headShotsDigits;

    // rewards
    private SingleFrameSprite rewardsSprite, bonusSprite;
    private TextLabel expCurrentLabel, expNeededLabel;
    private TextLabel rewardGoldLabel, rewardExpLabel, rewardCreditLabel;

    /**
     * Index i holds the weaponLevel at which gun id i is offered after a cleared mission, if that
     * gun is still locked; the 12 entries cover gun ids 0 to 11.
     */
    private static final int[] missionLevels = { 1, 2, 4, 5, 6, 8, 10, 11, 12,
            13, 15, 18 };

    /**
     * Experience value the bar currently shows, on the same absolute scale as
     * PlayerProfile.experience; refreshProgress subtracts startExp before drawing it.
     */
    public float progress;

    /**
     * Experience added to progress per tick, chosen in start from the size of the gain.
     */
    public float stepSpeed;

    /**
     * Experience bounds of the current level as returned by GameState; the bar spans startExp to
     * endExp, and both are recomputed on each level-up.
     */
    int startExp = 0;
    int endExp = 0;

    /**
     * Value the animation stops at: the stored experience plus GameState.spawnCounter at the
     * moment start runs.
     */
    public int targetProgress;

    /**
     * True from start until finish; while it is set, the task and shop buttons ignore touches.
     */
    boolean animating = false;

    /**
     * -1 idle, 0 bar advancing, 1 waiting for the level-up pulse to end; tick acts only on 0.
     */
    public int state = -1;

    /**
     * Builds the menu under its own child Component, so hide and the touch toggles affect only
     * this menu. The call order matters because layout and listener binding use the sprites
     * createSprites makes.
     */
    public void setup(Component scene, Activity activity) {
        this.scene = new Component();
        scene.addChild(this.scene);
        this.activity = activity;
        this.createSprites();
        this.addSprites();
        this.layoutSprites();
        this.bindButtonEffects();
        this.bindButtonActions();
        // This updatable calls tick once per scene update, and that is what moves the experience
        // bar after start.
        this.scene.addUpdatable(new Updatable() {
            @Override
            public void update() {
                OverMenu.this.tick();
            }
        });
    }

    /**
     * Each TextLabel pairs a texture list with a character string, so the nth character of its
     * text is drawn with the nth texture.
     */
    private void createSprites() {
        background = new SingleFrameSprite(TextureLoader.get("commom_bg"));
        // button
        buttonBg = new SingleFrameSprite(TextureLoader.get("t_overMenuBtnBg"));

        freeButton = new SingleFrameSprite(
                TextureLoader.get("t_overMenuFreeUp"));
        taskButton = new SingleFrameSprite(
                TextureLoader.get("t_overMenuTaskUp"));
        shopButton = new SingleFrameSprite(
                TextureLoader.get("t_overMenuShopUp"));

        // profile
        profileBg = new SingleFrameSprite(
                TextureLoader.get("t_profileContentBg"));
        profileLevelSprite = new SingleFrameSprite(
                TextureLoader.get("t_profileLevel"));
        profileBarBg = new SingleFrameSprite(
                TextureLoader.get("t_profileBarBg"));
        profileBar = new SingleFrameSprite(
                TextureLoader.get("t_profileBar"));
        killsIcon = new SingleFrameSprite(
                TextureLoader.get("t_profileKills"));
        headShotsIcon = new SingleFrameSprite(
                TextureLoader.get("t_profileHeadShots"));
        missionStatus = new SingleFrameSprite(
                TextureLoader.get("t_overMenuMissionComp"));

        levelDigits = new TextLabel(TextureLoader.get("t_profileNum_0",
                "t_profileNum_1", "t_profileNum_2", "t_profileNum_3",
                "t_profileNum_4", "t_profileNum_5", "t_profileNum_6",
                "t_profileNum_7", "t_profileNum_8", "t_profileNum_9"),
                "0123456789");

        killsDigits = new TextLabel(TextureLoader.get("t_profileNum_0",
                "t_profileNum_1", "t_profileNum_2", "t_profileNum_3",
                "t_profileNum_4", "t_profileNum_5", "t_profileNum_6",
                "t_profileNum_7", "t_profileNum_8", "t_profileNum_9"),
                "0123456789");
        headShotsDigits = new TextLabel(TextureLoader.get("t_profileNum_0",
                "t_profileNum_1", "t_profileNum_2", "t_profileNum_3",
                "t_profileNum_4", "t_profileNum_5", "t_profileNum_6",
                "t_profileNum_7", "t_profileNum_8", "t_profileNum_9"),
                "0123456789");
        // bar
        this.expCurrentLabel = new TextLabel(TextureLoader.get(
                "t_overMenuExpNum_0", "t_overMenuExpNum_1",
                "t_overMenuExpNum_2", "t_overMenuExpNum_3",
                "t_overMenuExpNum_4", "t_overMenuExpNum_5",
                "t_overMenuExpNum_6", "t_overMenuExpNum_7",
                "t_overMenuExpNum_8", "t_overMenuExpNum_9",
                "t_overMenuExpNum_10"), "0123456789|");

        // This label has no separator glyph, unlike expCurrentLabel, so it can show only digits.
        expNeededLabel = new TextLabel(TextureLoader.get("t_overMenuExpNum_0",
                "t_overMenuExpNum_1", "t_overMenuExpNum_2",
                "t_overMenuExpNum_3", "t_overMenuExpNum_4",
                "t_overMenuExpNum_5", "t_overMenuExpNum_6",
                "t_overMenuExpNum_7", "t_overMenuExpNum_8",
                "t_overMenuExpNum_9"), "0123456789");

        // rewards
        this.rewardsSprite = new SingleFrameSprite(
                TextureLoader.get("t_overMenuRewards"));
        bonusSprite = new SingleFrameSprite(
                TextureLoader.get("t_overMenuBonus"));

        // labels
        this.rewardGoldLabel = new TextLabel(TextureLoader.get("t_profileNum_0",
                "t_profileNum_1", "t_profileNum_2", "t_profileNum_3",
                "t_profileNum_4", "t_profileNum_5", "t_profileNum_6",
                "t_profileNum_7", "t_profileNum_8", "t_profileNum_9",
                "t_overMenuONum_10", "t_overMenuONum_11"), "0123456789gc");
        // Same glyph set as rewardGoldLabel: the trailing g and c characters map to the two extra
        // textures.
        this.rewardExpLabel = new TextLabel(TextureLoader.get("t_profileNum_0",
                "t_profileNum_1", "t_profileNum_2", "t_profileNum_3",
                "t_profileNum_4", "t_profileNum_5", "t_profileNum_6",
                "t_profileNum_7", "t_profileNum_8", "t_profileNum_9",
                "t_overMenuONum_10", "t_overMenuONum_11"), "0123456789gc");
        this.rewardCreditLabel = new TextLabel(TextureLoader.get(
                "t_profileNum_0", "t_profileNum_1", "t_profileNum_2",
                "t_profileNum_3", "t_profileNum_4", "t_profileNum_5",
                "t_profileNum_6", "t_profileNum_7", "t_profileNum_8",
                "t_profileNum_9", "t_overMenuONum_10", "t_overMenuONum_11"),
                "0123456789gc");

        this.facebookButton = new TwoStateButton(
                TextureLoader.get("btnFacebook"),
                TextureLoader.get("btnFacebookPressed"));
    }

    private TwoStateButton facebookButton;

    private void addSprites() {
        scene.addChild(this.background);
        scene.addChild(this.taskButton);
        scene.addChild(this.shopButton);

        // The free button stays out of the scene when offers are disabled, though its listeners
        // are still bound in bindButtonEffects and bindButtonActions.
        if (!AppConfig.offersDisabled) {
            scene.addChild(this.freeButton);
        }

        scene.addChild(this.profileBg);
        scene.addChild(this.missionStatus);
        scene.addChild(this.profileLevelSprite);
        scene.addChild(this.profileBarBg);
        scene.addChild(this.profileBar);
        scene.addChild(this.killsIcon);
        scene.addChild(this.headShotsIcon);
        scene.addChild(this.levelDigits);

        scene.addChild(this.rewardsSprite);
        scene.addChild(this.bonusSprite);
        scene.addChild(this.rewardCreditLabel);

        scene.addChild(this.killsDigits);
        scene.addChild(this.headShotsDigits);
        scene.addChild(this.expCurrentLabel);
        scene.addChild(this.expNeededLabel);
        scene.addChild(this.rewardExpLabel);
        scene.addChild(this.rewardGoldLabel);
    }

    /**
     * Sprites are placed by their left-top corner and labels by setPosition. Both exp labels start
     * at the same point, and refreshProgress then shifts expNeededLabel to the right.
     */
    private void layoutSprites() {
        missionStatus.moveByLeftTop(141, 397);
        background.moveByLeftTop(20, 461);

        buttonBg.setScale(2);
        buttonBg.moveByLeftTop(165, 89);

        freeButton.moveByLeftTop(168, 87);
        taskButton.moveByLeftTop(606, 87);
        shopButton.moveByLeftTop(387, 87);

        profileBg.moveByLeftTop(28, 453);
        profileLevelSprite.moveByLeftTop(139, 337);
        profileBarBg.moveByLeftTop(227, 330);
        profileBar.moveByLeftTop(234, 325);

        killsIcon.moveByLeftTop(139, 301);
        headShotsIcon.moveByLeftTop(139, 266);

        rewardsSprite.moveByLeftTop(139, 231);
        bonusSprite.moveByLeftTop(139, 196);

        this.levelDigits.setPosition(187, 325);
        this.expCurrentLabel.setPosition(232, 335);
        this.expNeededLabel.setPosition(232, 335);

        facebookButton.moveByLeftTop(496 , 162);
    }

    /**
     * Gives each button a pressed look: the drag listener swaps in its Down texture and the press
     * listener restores the Up texture.
     */
    private void bindButtonEffects() {
        this.freeButton.addTouchDragListener(new TouchDragListener() {
            @Override
            public void onDrag(float x, float y) {
                freeButton.setElement(TextureLoader.get("t_overMenuFreeDown"));
            }
        });

        this.freeButton.addTouchPressListener(new TouchPressListener() {
            @Override
            public void onPress(float x, float y) {
                freeButton.setElement(TextureLoader.get("t_overMenuFreeUp"));
            }
        });
        this.taskButton.addTouchDragListener(new TouchDragListener() {
            @Override
            public void onDrag(float x, float y) {
                taskButton.setElement(TextureLoader
                        .get("t_overMenuTaskDown"));
            }
        });

        this.taskButton.addTouchPressListener(new TouchPressListener() {
            @Override
            public void onPress(float x, float y) {
                taskButton.setElement(TextureLoader
                        .get("t_overMenuTaskUp"));
            }
        });

        this.shopButton.addTouchDragListener(new TouchDragListener() {
            @Override
            public void onDrag(float x, float y) {
                shopButton.setElement(TextureLoader
                        .get("t_overMenuShopDown"));
            }
        });

        this.shopButton.addTouchPressListener(new TouchPressListener() {
            @Override
            public void onPress(float x, float y) {
                shopButton.setElement(TextureLoader.get("t_overMenuShopUp"));
            }
        });
    }

    /**
     * The task and shop handlers disable touch on the panels they fade between and re-enable it in
     * the end-of-action callback, so a second tap cannot start another transition midway.
     */
    private void bindButtonActions() {
        taskButton.addTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                if (!animating) {
                    // mapActive stays false until the fade callback below sets it back to true,
                    // once the mission panel is shown.
                    GameState.difficulty = 1;
                    GameState.mapActive = false;
                    GoldAdManager.tryShowRewardAd();
                    SoundManager.playSound(SoundManager.tBtnClick6);
                    OverMenu.this.scene.setTouchEnabled(false);
                    UiManager.getInstance().mainPanel.resetPanels();
                    GameManager.menuScene.root.setTouchEnabled(false);
                    UiManager.getInstance().mainPanel.rootNode.setTouchEnabled(false);
                    GameManager.menuScene.rankingPanel.hide();
                    // info panel fade out
                    ActionPool.getInstance().playColor(
                            UiManager.getInstance().infoPanel.scene,
                            new int[] { 8 },
                            new float[][] { { 1, 1, 1, 1}, { 1, 1, 1, 0 } });

                    // inGame fade in
                    ActionPool.getInstance().playColor(
                            GameManager.menuScene.root, new int[] { 8 },
                            new float[][] { { 1, 1, 1, 0 }, { 1, 1, 1, 1 } });

                    // Each playColor above runs one step of length 8 between RGBA keyframes: the
                    // info panel's alpha goes from 1 to 0 and the menu root's from 0 to 1. When
                    // the info panel's action ends, this callback refreshes and shows the mission
                    // panel, hides the info panel and restores touch on all three roots.
                    UiManager.getInstance().infoPanel.scene
                            .setOnActionEnd(new Recyclable() {
                                @Override
                                public void recycle() {
                                    GameManager.menuScene.missionPanel.refreshSlots();
                                    UiManager.getInstance().infoPanel.scene
                                            .setVisible(false);
                                    GameManager.menuScene.missionPanel.show();
                                    GameManager.menuScene.missionPanel.updateSlots();
                                    GameState.difficulty = 1;
                                    GameManager.menuScene.show();
                                    UiManager.getInstance().infoPanel.scene
                                            .setTouchEnabled(true);
                                    UiManager.getInstance().mainPanel.rootNode
                                            .setTouchEnabled(true);
                                    GameManager.menuScene.root.setTouchEnabled(true);

                                    GameState.mapActive=true;
                                }
                            });
                    // Every track is paused before track 100 starts, so only one background track
                    // plays.
                    BgmPlayer.pauseAll();
                    BgmPlayer.playTrack(100);
                }
            }
        });
        shopButton.addTouchListener(new TouchListener() {

            @Override
            public void onTouch(float x, float y) {
                if (!animating) {
                    // startLevel gets 12 after a cleared mission and 13 after a failed one, before
                    // the shop opens.
                    if (missionCleared) {
                        PlayerProfile.startLevel = 12;
                    } else {
                        PlayerProfile.startLevel = 13;
                    }
                    GameState.difficulty = 4;
                    GameActivity.instance.hideVideoAd();
                    SoundManager.playSound(SoundManager.tBtnClick6);
                    GunManager.unloadAllGuns();
                    GameManager.menuScene.rankingPanel.hide();
                    OverMenu.this.scene.setTouchEnabled(false);
                    GameManager.menuScene.profilePanel.root.setTouchEnabled(false);
                    GameManager.sceneHolder.scene.setTouchEnabled(false);
                    GameManager.menuScene.profilePanel.root.setVisible(true);

                    BgmPlayer.pauseAll();
                    // showShop receives showFadeTransition as its release callback, so leaving the
                    // shop runs the fade back to the menu; 4 is passed as its second argument.
                    GameManager.menuScene.profilePanel.showShop(new Releasable() {
                        @Override
                        public void release() {
                            showFadeTransition();
                        }

                    }, 4);
                    BgmPlayer.playTrack(100);
                }
            }
        });
        // Unlike the task and shop buttons, this handler does not check animating, so a reward ad
        // can be requested while the bar is still filling.
        this.freeButton.addTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick6);
                GoldAdManager.showRewardIfReady();
            }
        });
    }

    /**
     * Runs when the shop is released: it fades the profile panel in and the game scene out over
     * one step of length 8. When the scene's fade ends, it shows the menu, resets the profile
     * panel to opaque white and re-enables the touch the shop button disabled.
     */
    private void showFadeTransition() {
        ActionPool.getInstance().playColor(GameManager.menuScene.profilePanel.root,
                new int[] { 8 },
                new float[][] { { 1, 1, 1, 0 }, { 1, 1, 1, 1 } });

        ActionPool.getInstance().playColor(GameManager.sceneHolder.scene,
                new int[] { 8 },
                new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 } });
        GameManager.sceneHolder.scene.setOnActionEnd(new Recyclable() {
            @Override
            public void recycle() {
                UiManager.getInstance().infoPanel.scene.setTouchEnabled(true);
                UiManager.getInstance().infoPanel.scene.setVisible(false);
                GameManager.menuScene.show();
                GameManager.menuScene.profilePanel.root.setColor(1, 1, 1, 1);
                GameManager.menuScene.profilePanel.root.setTouchEnabled(true);
                GameManager.sceneHolder.scene.setTouchEnabled(true);
                GameManager.menuScene.root.setTouchEnabled(true);
            }
        });
    }

    // pixel width of a number drawn with the experience digits, plus a fixed offset
    private static int profileDigitsWidth(int number) {
        // The do-while counts at least one digit, so 0 is measured as one digit plus the offset.
        // For 250 the loop adds 12, 13 and 13 for the digits 0, 5 and 2, giving 38 + 9 = 47.
        int length = profileDigitWidths[10];

        do {
            length += (profileDigitWidths[number % 10]);
            number /= 10;
        } while (number != 0);
        return length;
    }

    // pixel width of a number; letter 1 adds the "g" glyph, letter 2 the "c" glyph
    private static int expDigitsWidth(int number, int letter) {
        int length = 0;

        // Any other letter value, such as the 3 used for the kill and headshot labels, adds no
        // suffix width.
        if (letter == 1) {
            length += expDigitWidths[10];
        } else if (letter == 2) {
            length += expDigitWidths[11];
        }

        // Digits are read from the right. For 305 with letter 2 this is 17 plus 15, 14 and 14,
        // giving 60.
        do {
            length += (expDigitWidths[number % 10]);
            number /= 10;
        } while (number != 0);
        return length;
    }

    /**
     * Redraws the bar from progress. The left label shows the experience gained within the level
     * followed by the separator glyph, and the bar is clipped to the fraction of the level
     * covered.
     */
    private void refreshProgress() {
        // The cast truncates fractional progress, so the label changes only when a whole point is
        // passed.
        expCurrentLabel.setText((int) (progress - startExp) + "|");
        // expNeededLabel is shifted right of the shared start x by the measured width of the level
        // span, which includes the offset from index 10.
        expNeededLabel.setPosition(232 + profileDigitsWidth(endExp - startExp),
                335);
        // With startExp 100, endExp 300 and progress 150, the clip width is 50 / 200 = 0.25.
        profileBar.setClip(0, 0,
                (progress - startExp) / ((endExp - startExp) * 1f), 1);
    }

    /**
     * Expects showResult to have added this round's experience to GameState.spawnCounter first.
     * start turns that gain into targetProgress and sets state 0 so tick begins moving the bar.
     */
    public void start() {
        scene.setPlaying(true);

        startExp = GameState.calcExpFormula();
        endExp = GameState.calcExpToNextLevel();

        progress = PlayerProfile.experience;

        animating = true;
        targetProgress = PlayerProfile.experience
                + GameState.spawnCounter;

        // Sizes the step so a gain below 20 fills in about 25 ticks and a larger one in about 40,
        // not counting level-up pauses. A gain of 10 moves 0.4 per tick; a gain of 80 moves 2.
        if (GameState.spawnCounter < 20) {
            stepSpeed = GameState.spawnCounter / 25f;
        } else {
            stepSpeed = GameState.spawnCounter / 40f;
        }
        levelDigits.setText(String.valueOf(PlayerProfile.weaponLevel));

        expNeededLabel.setText(String.valueOf(endExp - startExp));
        // Cleared here and set only by a finished level-up pulse, so rewardRandomMission can tell
        // whether this run raised the level.
        animDone = false;
        refreshProgress();
        setState(0);
    }

    public void setState(int st) {
        this.state = st;
    }

    /**
     * When the next step would reach the target, tick finishes if the target is below endExp and
     * levels up otherwise. When the step would only pass endExp, it levels up and carries on
     * later. Otherwise it advances, but a step below 0.01 ends the animation instead of creeping
     * forward.
     */
    public void tick() {
        switch (state) {
        case 0:
            // With step 2, target 290 and endExp 300, progress 286 still advances to 288. From 288
            // the next step reaches 290, which is below 300, so finish runs.
            if (progress + stepSpeed >= targetProgress) {
                if (targetProgress < endExp) {
                    finish();
                } else {
                    levelUp();
                }
            } else if (progress + stepSpeed > endExp) {
                levelUp();
            } else {
                if (stepSpeed >= 0.01f) {
                    progress += stepSpeed;
                    refreshProgress();
                } else {
                    finish();
                }
            }
            break;

        default:
            break;

        }

    }

    /**
     * True once a level-up pulse has ended during the current animation.
     */
    private boolean animDone = false;

    /**
     * Pauses the bar in state 1, fills it and plays a scale pulse on it. The pulse's end callback
     * shrinks the level number from 2.5x back to 1x, returns to state 0 so tick resumes against
     * the new bounds, and sets animDone. progress is not changed here, so later ticks continue
     * from where the old level ended.
     */
    public void levelUp() {

        PlayerProfile.weaponLevel++;
        SoundManager.playSound(SoundManager.missionSuccess);
        setState(1);
        profileBar.setClip(0, 0, 1, 1);

        ActionPool.getInstance().playScale(
                profileBar,
                new int[] { 2, 3, 2, 2, 3 },
                new float[] { 1, 1.03f, 1, 1, 1.01f, 1 });

        profileBar.setOnActionEnd(new Recyclable() {

            @Override
            public void recycle() {
                ActionPool.getInstance().playScale(
                        levelDigits,
                        new int[] { 7 },
                        new float[] { 2.5f, 1.0f });
                setState(0);
                animDone = true;
            }
        });

        levelDigits.setText(String.valueOf(PlayerProfile.weaponLevel));

        // Recomputed after weaponLevel is incremented, so the bar and expNeededLabel describe the
        // next level.
        startExp = GameState.calcExpFormula();
        endExp = GameState.calcExpToNextLevel();

        expNeededLabel.setText(String.valueOf(endExp - startExp));

        // Reaching level 4 sets GameState.hostageShown and persists it.
        if (PlayerProfile.weaponLevel == 4) {
            GameState.hostageShown = true;
            GameState.saveHostageShown();
        }
    }

    /**
     * Snaps to the target, unlocks the buttons and writes the new experience to PlayerProfile
     * before saving. State -1 stops tick until start sets state 0 again.
     */
    public void finish() {
        progress = targetProgress;
        animating = false;
        scene.setTouchEnabled(true);
        PlayerProfile.experience = targetProgress;
        refreshProgress();
        GameDatabase.saveProfile();

        setState(-1);

        rewardRandomMission();
    }

    /**
     * After a cleared mission that raised the level, it offers each locked gun whose missionLevels
     * entry matches the new weaponLevel. After a failed mission it has a 1 in 5 chance of offering
     * a random gun above the highest unlocked id, ignoring ids 12 and 13. Nothing is offered when
     * that highest id is 11.
     */
    private void rewardRandomMission() {
        if (missionCleared) {
            if (animDone) {
                for (int i = 0; i < missionLevels.length; i++) {
                    if (PlayerProfile.weaponLevel == missionLevels[i]
                            && !GunManager.findGunById(i).unlocked) {
                        GameManager.menuScene.rankingPanel.hide();
                        GameManager.menuScene.achievementPanel.show(GunManager
                                .findGunById(i));
                    }
                }
            }
        } else {
            Random random = new Random();
            int value = random.nextInt(5);

            if (value == 0) {
                ArrayList<GunData> list = GunManager
                        .getUnlockedGuns();
                // max starts at 0, so when no unlocked gun qualifies the pick ranges over ids 1 to
                // 11.
                int max = 0;
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).id != 13
                            && list.get(j).id != 12
                            && list.get(j).id > max) {
                        max = list.get(j).id;
                    }
                }
                if (max != 11) {
                    GameManager.menuScene.rankingPanel.hide();
                    // nextInt(11 - max) + max + 1 spans max + 1 to 11; with max 7 it picks 8, 9,
                    // 10 or 11.
                    GameManager.menuScene.achievementPanel
                            .show(GunManager.findGunById(random
                                    .nextInt(11
                                            - max)
                                    + max + 1));
                }
            }
        }
    }

    /**
     * Fills in the results panel and credits rewards. Level cash, gold and experience count only
     * when a level is given and the mission was completed; otherwise only the GameState timers
     * contribute.
     */
    public void showResult(LevelConfig level, boolean isMissionComplete) {

        // The interstitial shows on every second call: when the count is odd before it is
        // incremented.
        if (GoldAdManager.adShowCount % 2 == 1) {
            ((GameActivity) GameManager.activity).showInterstitialAd();
        }

        GoldAdManager.adShowCount++;
        if (isMissionComplete && !PlayerProfile.isRated) {
            ((GameActivity) GameManager.activity).showRateDialog();
        }

        missionCleared = isMissionComplete;
        GunManager.loadCurrentGun();
        GunManager.unloadAllGuns();

        UiManager.getInstance().mainPanel.pauseRound();
        scene.setTouchEnabled(true);
        GameState.difficulty = 3000;

        levelDigits.setText(String.valueOf(
                PlayerProfile.weaponLevel));

        killsDigits.setText(String.valueOf(GameState.subStage));
        // The cast applies to moveTimer before the integer division, so 57.9 is shown as 5.
        headShotsDigits.setText(String.valueOf((int) GameState.moveTimer / 10));

        // Each cleared mission adds one to both goldBonus and cashBonus.
        if (missionCleared) {
            PlayerProfile.goldBonus ++;
            PlayerProfile.cashBonus ++;
        }

        int levelXP = 0;
        int levelGC = 0;
        int levelCC = 0;

        if (level != null && isMissionComplete) {
            levelXP = level.xpReward;
            levelGC = level.cashReward;
            levelCC = level.goldReward;
        }

        // Cash is the level's cashReward plus spawnTimer and moveTimer, truncated. The bonus on
        // the next line adds the bonusRates[6] fraction of that amount, also truncated.
        int rewardAdded = (int) (levelGC + GameState.spawnTimer + GameState.moveTimer);
        int rewardCCBonus = (int) (CollectionConfig.bonusRates[6] * rewardAdded);
        // Experience scales levelXP plus fireTimer by 1 + bonusRates[2]; 50 plus 10 at a rate of
        // 0.2 gives 72.
        int rewardXPAdded = (int) ((levelXP + GameState.fireTimer) * (1 + CollectionConfig.bonusRates[2]));

        // The gain is added to GameState.spawnCounter, which start reads as the experience to
        // animate. A pending enemy on the HUD replaces the computed amount with a flat 17.
        if (GameManager.sceneHolder.hud.hasPendingEnemy) {
            GameState.spawnCounter += 17;
        } else {
            GameState.spawnCounter += rewardXPAdded;
        }

        // Cash receives the base amount plus the bonus; gold receives the level's goldReward.
        PlayerProfile.addCash(rewardAdded + rewardCCBonus);
        PlayerProfile.addGold(levelCC);

        if (isMissionComplete) {
            // The left-top position is applied again after the texture swap, so the status image
            // keeps its corner at 141, 397 whichever texture is shown.
            missionStatus.setElement(TextureLoader
                    .get("t_overMenuMissionComp"));
            missionStatus.moveByLeftTop(141, 397);
        } else {
            missionStatus.setElement(TextureLoader
                    .get("t_overMenuMissionFailed"));
            missionStatus.moveByLeftTop(141, 397);
        }

        // rewardExpLabel shows the base cash and rewardCreditLabel the cash bonus, both with the c
        // glyph; rewardGoldLabel shows the gold with g.
        rewardExpLabel.setText(rewardAdded + "c");
        rewardGoldLabel.setText(levelCC + "g");
        rewardCreditLabel.setText((rewardCCBonus) + "c");

        // Each label is right-aligned by subtracting its measured width from a fixed right edge.
        // Letter 3 measures digits only, with no suffix.
        killsDigits.setPosition(698 - expDigitsWidth(GameState.subStage, 3), 285);
        headShotsDigits.setPosition(698 - expDigitsWidth((int) GameState.moveTimer / 10, 3), 250); 
        // rewardExpLabel uses a right edge of 598 instead of 698; a value of 305 with the c suffix
        // starts at 598 - 60 = 538.
        rewardExpLabel.setPosition(598 - expDigitsWidth(rewardAdded, 2), 215);
        rewardGoldLabel.setPosition(698 - expDigitsWidth(levelCC, 1), 215);
        rewardCreditLabel.setPosition(698 - expDigitsWidth(rewardCCBonus, 2), 180);
        scene.setVisible(true);
    }

    /**
     * Only hides the scene; the touch flags and the animation state are left as they are.
     */
    public void hide() {
        scene.setVisible(false);
    }

}
