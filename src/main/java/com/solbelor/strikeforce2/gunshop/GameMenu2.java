/*
 * Builds and drives an in-game menu: a subtree of sprites holding a continue button with a turning
 * ring, four corner toggle buttons (background music, a mode flag, sound effects, quit) and a
 * sensitivity slider. attachTo must run first, because it creates menuRoot and registers every
 * listener. After that, open() and close() only reset the shared animation fields and set
 * isTransitioning, and the per-frame updatable on menuRoot then calls animateOpen or animateClose.
 * Dragging the tab writes an entry of GameData.levelRanges into GameState.screenInch. A release
 * during tutorial step 16 starts a countdown that advances the tutorial to hint 18. While
 * animating, GameState.mapActive is held false and GameState.difficulty is set to 2000; finishing
 * the close restores them to true and 1000.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchFilter;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.input.PointerState;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.sound.BgmPlayer;
import com.solbelor.strikeforce2.sound.SoundManager;

public class GameMenu2 {
    /**
     * Angles for continueButton and rotateButton, plus the continue button's alpha and scale, each
     * with the amount added per frame. open() or close() overwrites these initial speeds before
     * any animation frame reads them.
     */
    private float frontAngle = 0.0F;
    private float spinAngle = 0.0F;
    private float fadeAlpha = 0.0F;
    private float frontSpeed = 14.4F;
    private float spinSpeed = 7.2F;
    private float fadeSpeed = 0.0F;
    /**
     * Created by attachTo. open() shows it and the final frame of animateClose hides it.
     */
    public Component menuRoot;
    private Component topButtonGroup;
    private Component sideButtonGroup;
    private Component modeButtonGroup;
    private Component quitButtonGroup;
    private SingleFrameSprite weaponChangeBg;
    private SingleFrameSprite topLeftBg;
    private SingleFrameSprite modeBg;
    private SingleFrameSprite sideTopBg;
    private SingleFrameSprite quitBg;
    private SingleFrameSprite topLeftHighlight;
    private SingleFrameSprite modeHighlight;
    private SingleFrameSprite sideTopHighlight;
    private SingleFrameSprite quitHighlight;
    private SingleFrameSprite closeButton;
    private SingleFrameSprite sideCloseButton;
    private SingleFrameSprite musicButton;
    private SingleFrameSprite modeButton;
    private SingleFrameSprite soundButton;
    private SingleFrameSprite quitButton;
    private SingleFrameSprite sensitivityBar;
    private SingleFrameSprite tabSlider;
    private SingleFrameSprite continueButton;
    private SingleFrameSprite rotateButton;
    /**
     * Copy of GameState.screenInch taken by open().
     */
    private float savedSetting;
    /**
     * isTransitioning decides between running an animation and the idle ring turn in the menu
     * updatable; isOpening picks which animation runs.
     */
    private boolean isOpening = false;
    private boolean isTransitioning = false;
    /**
     * sliderProgress moves between 0.5 and 0 to spread the sensitivity bar's texture coordinates,
     * and sliderStep is its per-frame change.
     */
    private float sliderProgress = 0.5F;
    private float sliderStep = 0.1F;
    /**
     * buttonOffset runs from 0 to 60 and slides the four corner buttons. buttonStep is its
     * per-frame change, which shrinks by 4.8 while opening and grows by 4.8 while closing.
     */
    private float buttonOffset = 0.0F;
    private float buttonStep = 24.0F;
    /**
     * close() sets the first two flags so animateClose starts the icon fade-out and the tab
     * fade-out only once. sliderEnabled holds back the bar animation until the tab fade's recycle
     * callback sets it again.
     */
    private boolean needsOpenEffect = false;
    private boolean pendingTabFade = false;
    private boolean sliderEnabled = true;
    /**
     * Starts false, so the first open() shows the t_gameMenuMode_no texture.
     */
    private boolean modeEnabled;
    public float currentSetting;
    /**
     * Set by a slider release during tutorial step 16. countdownTicks then counts down from 10,
     * once per tab update.
     */
    public boolean countingDown = false;
    public int countdownTicks;
    private boolean sliderMoved;

    /**
     * Must run once before open(). The sprites have to exist before they are grouped, and they
     * have to be placed before listeners read their bounds. layoutButtons also snaps
     * GameState.screenInch through sliderPosition, so attaching already changes the stored
     * setting.
     */
    public void attachTo(Component container) {
        this.menuRoot = new Component();
        container.addChild(this.menuRoot);
        createButtons();
        addButtonsToGroups();
        layoutButtons();
        bindSliderListeners();
        bindClickHandlers();
        bindHoverHandlers();
    }

    /**
     * Only constructs the groups and sprites; nothing joins the scene until addButtonsToGroups.
     * The four corner backgrounds and their four highlights share one texture, and layoutButtons
     * tells them apart by flipping.
     */
    private void createButtons() {
        this.topButtonGroup = new Component();
        this.sideButtonGroup = new Component();
        this.modeButtonGroup = new Component();
        this.quitButtonGroup = new Component();

        this.weaponChangeBg = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_changeWeaponBg"));
        this.topLeftBg = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuBtnBg"));
        this.modeBg = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuBtnBg"));
        this.sideTopBg = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuBtnBg"));
        this.quitBg = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuBtnBg"));
        this.topLeftHighlight = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuBtnBg"));
        this.modeHighlight = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuBtnBg"));
        this.sideTopHighlight = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuBtnBg"));
        this.quitHighlight = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuBtnBg"));
        this.closeButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuClose"));
        this.sideCloseButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuClose"));
        this.musicButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuMusic"));
        this.modeButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuMode"));
        this.soundButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuSound"));
        this.quitButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuQuit"));
        this.sensitivityBar = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuSensitivity"));
        this.tabSlider = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuTab"));
        this.continueButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuContinue"));
        this.rotateButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_gameMenuRotate"));
    }

    /**
     * In each corner group the child order is background, highlight, icon, and then an off marker
     * for the music and sound groups. weaponChangeBg is added to menuRoot first and rotateButton
     * last.
     */
    private void addButtonsToGroups() {
        this.menuRoot.addChild(this.weaponChangeBg);

        this.topButtonGroup.addChild(this.topLeftBg);
        this.topButtonGroup.addChild(this.topLeftHighlight);
        this.topButtonGroup.addChild(this.musicButton);
        // closeButton and sideCloseButton serve as off markers: the click handlers make them
        // opaque when music or effects are off.
        this.topButtonGroup.addChild(this.closeButton);

        this.sideButtonGroup.addChild(this.sideTopBg);
        this.sideButtonGroup.addChild(this.sideTopHighlight);
        this.sideButtonGroup.addChild(this.soundButton);
        this.sideButtonGroup.addChild(this.sideCloseButton);

        this.modeButtonGroup.addChild(this.modeBg);
        this.modeButtonGroup.addChild(this.modeHighlight);
        this.modeButtonGroup.addChild(this.modeButton);

        this.quitButtonGroup.addChild(this.quitBg);
        this.quitButtonGroup.addChild(this.quitHighlight);
        this.quitButtonGroup.addChild(this.quitButton);

        this.menuRoot.addChild(this.topButtonGroup);
        this.menuRoot.addChild(this.sideButtonGroup);
        this.menuRoot.addChild(this.modeButtonGroup);
        this.menuRoot.addChild(this.quitButtonGroup);
        this.menuRoot.addChild(this.sensitivityBar);
        this.menuRoot.addChild(this.tabSlider);
        this.menuRoot.addChild(this.continueButton);
        this.menuRoot.addChild(this.rotateButton);
    }

    /**
     * The flips point the shared background toward its corner. The unflipped copy sits upper left,
     * the x-flipped mode copy upper right, the y-flipped sound copy lower left, and the quit copy,
     * flipped both ways, lower right.
     */
    private void layoutButtons() {
        this.weaponChangeBg.setScale(90.0F);
        this.weaponChangeBg.setBottomLeft(-10.0F, -10.0F);
        this.topLeftBg.setTopRight(376.0F, 345.0F);
        this.topLeftHighlight.setTopRight(376.0F, 345.0F);
        this.musicButton.setTopLeft(249.0F, 326.0F);
        this.closeButton.setCenter(213.0F, 316.0F);
        this.modeBg.flipX();
        this.modeBg.setTopLeft(492.0F, 345.0F);
        this.modeHighlight.flipX();
        this.modeHighlight.setTopLeft(492.0F, 345.0F);
        this.modeButton.setTopLeft(553.0F, 326.0F);
        this.sideTopBg.flipY();
        this.sideTopBg.setBottomRight(375.0F, 224.0F);
        this.sideTopHighlight.flipY();
        this.sideTopHighlight.setBottomRight(375.0F, 224.0F);
        this.soundButton.setTopLeft(240.0F, 262.0F);
        this.sideCloseButton.setCenter(213.0F, 252.0F);
        this.quitBg.flipX();
        this.quitBg.flipY();
        this.quitBg.setBottomLeft(492.0F, 224.0F);
        this.quitHighlight.flipX();
        this.quitHighlight.flipY();
        this.quitHighlight.setBottomLeft(492.0F, 224.0F);
        this.quitButton.setTopLeft(554.0F, 262.0F);
        this.sensitivityBar.setTopLeft(257.0F, 172.0F);
        // Uses the snapped level step, so the tab starts at the x matching the stored setting.
        this.tabSlider.setTopLeft(sliderPosition(), 182.0F);
        // continueButton and rotateButton share the center (435, 285) and are turned together by
        // the animations.
        this.continueButton.setCenter(435.0F, 285.0F);
        this.rotateButton.setCenter(435.0F, 285.0F);
        // Highlights start hidden; only the drag listeners in bindHoverHandlers show them.
        this.topLeftHighlight.setVisible(false);
        this.modeHighlight.setVisible(false);
        this.sideTopHighlight.setVisible(false);
        this.quitHighlight.setVisible(false);
    }

    // Snaps the current sensitivity down to a level step and returns the tab's x for that step.
    private float sliderPosition() {
        int i = 0;
        for (int length = GameData.levelRanges.length; i < length; i++) {
            // Finds the first level at or above screenInch. A match at index 0 is treated as index
            // 1 so that the entry before it is a valid index.
            if (GameState.screenInch <= GameData.levelRanges[i]) {
                if (i <= 0) {
                    i = 1;
                }
                // For example, a first match at index 3 stores levelRanges[2]. After the decrement
                // below, the method returns 2*338/10 + 259, which is 67 + 259 = 326 with integer
                // division.
                GameState.screenInch = GameData.levelRanges[(i - 1)];
                break;
            }
        }
        // If no level matches, the loop leaves i at length, so the tab goes to step length-1 and
        // screenInch keeps its value.
        i--;
        return i * 338 / 10 + 259.0F;
    }

    /**
     * Registers the menu's per-frame updatable, the tab's drag filter and the tab's countdown
     * updatable.
     */
    private void bindSliderListeners() {
        // Runs the open/close animation while a transition is active; otherwise keeps the ring spinning.
        this.menuRoot.addUpdatable(new Updatable() {
            @Override
            public void update() {
                if (GameMenu2.this.isTransitioning) {
                    if (GameMenu2.this.isOpening)
                        GameMenu2.this.animateOpen();
                    else
                        GameMenu2.this.animateClose();
                } else {
                    GameMenu2.this.rotateButton.rotate(-1.5F);
                }
            }
        });


        this.tabSlider.setTouchFilter(new TouchFilter() {
            // Drag state lives inside the filter. touchStartX is reset to the last processed x
            // after each move, so every move applies only the change since the previous one.
            // activePointerId ties the drag to the pointer that grabbed the tab.
            private float touchStartX;
            private float touchStartY;
            private float currentX;
            private float deltaX;
            private float targetX;
            private int activePointerId;
            private boolean dragging = false;

            @Override
            public boolean accept(PointerState pointerState) {
                // Actions 0 and 5 can begin a drag. A touch grabs the tab only if it lands within
                // 30 units of the tab's edges, and a second begin is ignored while a drag is
                // active.
                if ((pointerState.getAction() == 0) || (pointerState.getAction() == 5)) {
                    if (!this.dragging) {
                        this.touchStartX = pointerState.getLastX();
                        this.touchStartY = pointerState.getLastY();
                        if ((this.touchStartX > GameMenu2.this.tabSlider.getLeft() - 30.0F) && (this.touchStartX < GameMenu2.this.tabSlider.getRight() + 30.0F) && (this.touchStartY > GameMenu2.this.tabSlider.getBottom() - 30.0F) && (this.touchStartY < GameMenu2.this.tabSlider.getTop() + 30.0F)) {
                            // The larger scale marks the grab; a release restores scale 1.
                            GameMenu2.this.tabSlider.setScale(1.1F);
                            this.activePointerId = pointerState.getPointerId();
                            this.dragging = true;
                        }
                    }
                } else if (pointerState.getAction() == 2) {
                    if (this.dragging) {
                        // One event can carry several pointers, so the grabbing pointer's index is
                        // looked up by its id.
                        for (int i = 0; i < pointerState.getPointerCount(); i++) {
                            if (pointerState.getPointerIdAt(i) == this.activePointerId) {
                                this.currentX = pointerState.getXAt(i);
                                this.deltaX = (this.currentX - this.touchStartX);
                                this.targetX = (GameMenu2.this.tabSlider.getCenterX() + this.deltaX);
                                // The center x is clamped to the track, from 263 to 601.
                                if (this.targetX <= 263.0F) {
                                    this.targetX = 263.0F;
                                } else if (this.targetX >= 601.0F) {
                                    this.targetX = 601.0F;
                                }
                                // y is fixed at 154.5, so only the horizontal position changes.
                                GameMenu2.this.tabSlider.setCenter(this.targetX, 154.5F);
                                this.touchStartX = this.currentX;
                                // Maps the tab position onto one of the ten sensitivity levels.
                                int slotIndex = (int) ((this.targetX - 257.0F) * 10.0F / 334.0F + 0.5);
                                // For example, targetX 430 gives 173*10/334 + 0.5, about 5.68,
                                // which is slot 5. The left end 263 gives about 0.68, slot 0. The
                                // right end 601 gives about 10.8, which is clamped to 9, so
                                // levelRanges needs at least ten entries.
                                if (slotIndex < 0)
                                    slotIndex = 0;
                                else if (slotIndex > 9)
                                    slotIndex = 9;
                                GameState.screenInch = GameData.levelRanges[slotIndex];

                                // Records a change since the last open(), which clears this flag.
                                GameMenu2.this.sliderMoved = true;
                            }
                        }
                    }
                } else if (((pointerState.getAction() == 1) || (pointerState.getAction() == 6)) && (this.activePointerId == pointerState.getPointerId())) {
                    GameMenu2.this.tabSlider.setScale(1.0F);
                    this.dragging = false;
                    // The countdown starts only if the tab moved since open(), no countdown is
                    // running, the tutorial flag is off and the current field step has id 16. Hint
                    // 16 is the one shown when the open animation ends.
                    if ((GameMenu2.this.sliderMoved) && (!GameMenu2.this.countingDown)
                            && (!PlayerProfile.isTutorialShown)
                            && (GameManager.context.fieldUpdater.currentStep != null)
                            && (GameManager.context.fieldUpdater.currentStep.stepId == 16)) {
                        GameMenu2.this.countingDown = true;
                        GameMenu2.this.countdownTicks = 10;
                    }
                }

                // Returns false for every event, whichever branch ran.
                return false;
            }
        });
        // Runs on each tab update. After 10 updates it calls advanceStep(16) and, if that returns
        // true, shows hint 18. The countdown is cleared whichever way advanceStep returns.
        this.tabSlider.addUpdatable(new Updatable() {
            @Override
            public void update() {
                if (GameMenu2.this.countingDown) {
                    GameMenu2.this.countdownTicks -= 1;
                    if (GameMenu2.this.countdownTicks <= 0) {
                        if (GameManager.context.fieldUpdater.advanceStep(16)) {
                            GameManager.context.fieldUpdater.showHint(18);
                        }
                        GameMenu2.this.countingDown = false;
                        GameMenu2.this.countdownTicks = 0;
                    }
                }
            }
        });
    }

    /**
     * Listeners go on the continue button and the four corner backgrounds, not on the icons drawn
     * with them.
     */
    private void bindClickHandlers() {
        this.continueButton.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tStart);
                GameMenu2.this.close();
            }
        });
        this.topLeftBg.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick1);
                // Toggles PlayerProfile.isBgMusicOn together with the music player. closeButton
                // becomes opaque while music is off and transparent while it is on, and
                // animateOpen and animateClose fade it to or from the same alpha.
                if (PlayerProfile.isBgMusicOn) {
                    PlayerProfile.isBgMusicOn = false;
                    BgmPlayer.pauseAll();
                    GameMenu2.this.closeButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                } else {
                    PlayerProfile.isBgMusicOn = true;
                    BgmPlayer.resumeTrack();
                    GameMenu2.this.closeButton.setColor(1.0F, 1.0F, 1.0F, 0.0F);
                }
            }
        });
        this.modeBg.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick1);
                // modeEnabled only swaps the icon texture here; open() reapplies the matching
                // texture each time the menu opens.
                if (GameMenu2.this.modeEnabled) {
                    GameMenu2.this.modeEnabled = false;
                    GameMenu2.this.modeButton.setElement(SpriteManager.TextureLoader.getTexture("t_gameMenuMode_no"));
                } else {
                    GameMenu2.this.modeEnabled = true;
                    GameMenu2.this.modeButton.setElement(SpriteManager.TextureLoader.getTexture("t_gameMenuMode"));
                }

            }
        });
        this.sideTopBg.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                SoundManager.playSound(SoundManager.tBtnClick1);
                // Same marker pattern as the music button, applied to sideCloseButton. Only the
                // profile flag changes; no player call is made.
                if (PlayerProfile.isEffectMusicOn) {
                    PlayerProfile.isEffectMusicOn = false;
                    GameMenu2.this.sideCloseButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                } else {
                    PlayerProfile.isEffectMusicOn = true;
                    GameMenu2.this.sideCloseButton.setColor(1.0F, 1.0F, 1.0F, 0.0F);
                }
            }
        });
        this.quitBg.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                // Menu touches are turned off before the rest of the sequence runs. The sequence
                // pauses music, makes the enemy group leave the stage, resets its scene and
                // deactivates the HUD renderer. It does not hide the menu or change the animation
                // state.
                GameMenu2.this.menuRoot.setTouchable(false);
                SoundManager.playSound(SoundManager.tBtnClick1);
                BgmPlayer.pauseAll();
                GameManager.sceneHolder.hud.enemyGroup.leaveStage();
                GameManager.sceneHolder.hud.enemyGroup.scene.reset();
                GameManager.sceneHolder.hud.renderer.setActive(false);
            }
        });
    }

    /**
     * Each corner background shows its highlight from its drag listener and hides it from its
     * press listener.
     */
    private void bindHoverHandlers() {
        this.topLeftBg.setTouchDragListener(new TouchDragListener() {
            @Override
            public void onDrag(float x, float y) {
                GameMenu2.this.topLeftHighlight.setVisible(true);
            }
        });
        this.topLeftBg.setTouchPressListener(new TouchPressListener() {
            @Override
            public void onPress(float x, float y) {
                GameMenu2.this.topLeftHighlight.setVisible(false);
            }
        });
        this.modeBg.setTouchDragListener(new TouchDragListener() {
            @Override
            public void onDrag(float x, float y) {
                GameMenu2.this.modeHighlight.setVisible(true);
            }
        });
        this.modeBg.setTouchPressListener(new TouchPressListener() {
            @Override
            public void onPress(float x, float y) {
                GameMenu2.this.modeHighlight.setVisible(false);
            }
        });
        this.sideTopBg.setTouchDragListener(new TouchDragListener() {
            @Override
            public void onDrag(float x, float y) {
                GameMenu2.this.sideTopHighlight.setVisible(true);
            }
        });
        this.sideTopBg.setTouchPressListener(new TouchPressListener() {
            @Override
            public void onPress(float x, float y) {
                GameMenu2.this.sideTopHighlight.setVisible(false);
            }
        });
        this.quitBg.setTouchDragListener(new TouchDragListener() {
            @Override
            public void onDrag(float x, float y) {
                GameMenu2.this.quitHighlight.setVisible(true);
            }
        });
        this.quitBg.setTouchPressListener(new TouchPressListener() {
            @Override
            public void onPress(float x, float y) {
                GameMenu2.this.quitHighlight.setVisible(false);
            }
        });
    }

    /**
     * Resets the animation state for opening, and the menu updatable then runs animateOpen each
     * frame. Everything except the continue button and the ring is hidden so animateOpen can
     * reveal the parts in stages. Touches stay off until the tab's recycle callback turns them on.
     */
    public void open() {
        this.savedSetting = GameState.screenInch;
        RandomOffset.stop();
        this.menuRoot.setVisible(true);
        this.menuRoot.setTouchable(false);
        this.isOpening = true;
        this.isTransitioning = true;
        this.frontAngle = 0.0F;
        this.spinAngle = 0.0F;
        this.fadeAlpha = 0.0F;
        // spinSpeed 28.8 falls by 1.152 per frame and reaches zero after about 25 frames, before
        // frontSpeed 12 falling by 0.4 does (30 frames). animateOpen snaps both angles to their
        // end values when either speed turns negative.
        this.frontSpeed = 12.0F;
        this.spinSpeed = 28.8F;
        this.fadeSpeed = 0.08F;
        this.sliderProgress = 0.5F;
        this.sliderStep = 0.1F;
        this.buttonStep = 24.0F;
        this.buttonOffset = 0.0F;
        // Cleared so that only a drag made after this open can start the tutorial countdown.
        this.sliderMoved = false;
        this.topLeftBg.setVisible(false);
        this.sideTopBg.setVisible(false);
        this.modeBg.setVisible(false);
        this.quitBg.setVisible(false);
        this.musicButton.setVisible(false);
        this.closeButton.setVisible(false);
        this.modeButton.setVisible(false);
        this.soundButton.setVisible(false);
        this.sideCloseButton.setVisible(false);
        this.quitButton.setVisible(false);
        this.sensitivityBar.setVisible(false);
        this.tabSlider.setVisible(false);
        // Brings the icon texture in line with modeEnabled as it was left by the last mode tap.
        if (this.modeEnabled)
            this.modeButton.setElement(SpriteManager.TextureLoader.getTexture("t_gameMenuMode"));
        else {
            this.modeButton.setElement(SpriteManager.TextureLoader.getTexture("t_gameMenuMode_no"));
        }
        this.currentSetting = GameState.screenInch;
    }

    /**
     * Starts the closing animation from the opened end state: angles at 180 and 360, alpha 1,
     * buttons at offset 60, and every speed at zero so animateClose accelerates them. It also
     * calls advanceStep(18) without checking the result.
     */
    public void close() {
        this.menuRoot.setTouchable(false);
        this.isOpening = false;
        this.isTransitioning = true;
        this.frontAngle = 180.0F;
        this.spinAngle = 360.0F;
        this.fadeAlpha = 1.0F;
        this.frontSpeed = 0.0F;
        this.spinSpeed = 0.0F;
        this.fadeSpeed = 0.0F;
        this.sliderProgress = 0.0F;
        this.sliderStep = 0.0F;
        this.buttonOffset = 60.0F;
        this.buttonStep = 0.0F;
        this.needsOpenEffect = true;
        this.pendingTabFade = true;
        this.sliderEnabled = false;
        GameManager.context.fieldUpdater.advanceStep(18);
    }

    /**
     * Runs once per frame while opening. Its stages are keyed to the animated values: rotation
     * first, then the continue fade, the corner buttons once alpha reaches 0.4, the icons and bar
     * once the offset reaches 40, and the tab once the bar is fully spread.
     */
    private void animateOpen() {
        // Set again on every frame until the tab's recycle callback sets mapActive true.
        GameState.mapActive = false;
        GameState.difficulty = 2000;

        // Both angles are applied before they are advanced, so each frame shows the value from the
        // previous step.
        if (this.frontSpeed >= 0.0F) {
            this.continueButton.setRotation(180.0F - this.frontAngle);
            this.rotateButton.setRotation(-this.spinAngle);
            this.frontAngle += this.frontSpeed;
            this.spinAngle += this.spinSpeed;
            if (this.frontAngle > 180.0F)
                this.frontAngle = 180.0F;
            if (this.spinAngle > 360.0F)
                this.spinAngle = 360.0F;
            this.frontSpeed -= 0.4F;
            this.spinSpeed -= 1.152F;
            if (this.frontSpeed < 0.0F) {
                this.frontSpeed = 0.0F;
                this.spinSpeed = 0.0F;
                this.frontAngle = 180.0F;
                this.spinAngle = 360.0F;
                this.frontSpeed = 0.0F;
            }
            // Whichever speed goes negative first snaps both angles to 180 and 360 and zeroes the
            // speeds. From then on this block reapplies the final angles each frame, because
            // frontSpeed drops to -0.4 and is reset to 0.
            if (this.spinSpeed < 0.0F) {
                this.spinSpeed = 0.0F;
                this.frontAngle = 180.0F;
                this.spinAngle = 360.0F;
                this.frontSpeed = 0.0F;
            }
        }
        // fadeAlpha sets both the scale and the alpha of the continue button. With a speed of 0.08
        // shrinking by 0.0016, it passes 0.4 after 6 frames (about 0.456) and clamps at 1 after
        // 15. The block stops once fadeSpeed turns negative, about 50 frames in.
        if (this.fadeSpeed >= 0.0F) {
            this.continueButton.setScale(this.fadeAlpha);
            this.continueButton.setColor(1.0F, 1.0F, 1.0F, this.fadeAlpha);
            this.fadeAlpha += this.fadeSpeed;
            if (this.fadeAlpha > 1.0F)
                this.fadeAlpha = 1.0F;
            this.fadeSpeed -= 0.0016F;
        }
        if (this.fadeAlpha >= 0.4F) {
            // topLeftBg visibility doubles as a first-time flag for all four backgrounds.
            if (!this.topLeftBg.isVisible()) {
                this.topLeftBg.setVisible(true);
                this.sideTopBg.setVisible(true);
                this.modeBg.setVisible(true);
                this.quitBg.setVisible(true);
                this.topLeftBg.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                this.sideTopBg.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                this.modeBg.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                this.quitBg.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
            // The anchors start near the menu center and move out by offset/3 horizontally and
            // offset/6 vertically. At offset 60 the upper-left button's bottom-right corner sits
            // at (375, 285).
            this.topLeftBg.setBottomRight(395.0F - this.buttonOffset / 3.0F, 275.0F + this.buttonOffset / 6.0F);
            this.sideTopBg.setTopRight(395.0F - this.buttonOffset / 3.0F, 294.0F - this.buttonOffset / 6.0F);
            this.modeBg.setBottomLeft(472.0F + this.buttonOffset / 3.0F, 275.0F + this.buttonOffset / 6.0F);
            this.quitBg.setTopLeft(472.0F + this.buttonOffset / 3.0F, 294.0F - this.buttonOffset / 6.0F);
            // The offset goes 0, 24, 43.2, 57.6 and is then clamped to 60, while the step shrinks
            // through 24, 19.2, 14.4, 9.6, 4.8 and 0.
            this.buttonOffset += this.buttonStep;
            this.buttonStep -= 4.8F;
            if (this.buttonStep < 0.0F)
                this.buttonStep = 0.0F;
            if (this.buttonOffset > 60.0F)
                this.buttonOffset = 60.0F;
        }
        // Runs once, when the offset first reaches 43.2; musicButton visibility acts as the
        // once-flag. Each icon fades in from alpha 0 through a pooled color action.
        if ((this.buttonOffset >= 40.0F) &&
                (!this.musicButton.isVisible())) {
            this.musicButton.setVisible(true);
            this.closeButton.setVisible(true);
            this.modeButton.setVisible(true);
            this.soundButton.setVisible(true);
            this.sideCloseButton.setVisible(true);
            this.quitButton.setVisible(true);
            // Off markers fade in only to 0 or 1, matching the alpha the click handlers give them
            // for the current sound state.
            float closeAlpha = PlayerProfile.isBgMusicOn ? 0.0F : 1.0F;
            float sideCloseAlpha = PlayerProfile.isEffectMusicOn ? 0.0F : 1.0F;
            ActionPool.getInstance().playColor(this.musicButton, new int[]{5}, new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 1.0F, 1.0F}});

            ActionPool.getInstance().playColor(this.closeButton, new int[]{5}, new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 1.0F, closeAlpha}});

            ActionPool.getInstance().playColor(this.modeButton, new int[]{5}, new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 1.0F, 1.0F}});

            ActionPool.getInstance().playColor(this.soundButton, new int[]{5}, new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 1.0F, 1.0F}});

            ActionPool.getInstance().playColor(this.sideCloseButton, new int[]{5}, new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 1.0F, sideCloseAlpha}});

            ActionPool.getInstance().playColor(this.quitButton, new int[]{5}, new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 1.0F, 1.0F}});
        }

        // On the first qualifying frame the bar is only shown, at coordinates (0.5, 0, 0.5, 1).
        // Later frames spread the first and third values from 0.5 toward 0 and 1.
        if (this.buttonOffset >= 40.0F) {
            if (!this.sensitivityBar.isVisible()) {
                this.sensitivityBar.setVisible(true);
                this.sensitivityBar.setTexCoords(0.5F, 0.0F, 0.5F, 1.0F);
            } else if (this.sliderProgress >= 0.0F) {
                this.sensitivityBar.setTexCoords(this.sliderProgress, 0.0F, 1.0F - this.sliderProgress, 1.0F);
                // Progress goes 0.5, 0.4, 0.31, 0.23, 0.16, 0.10, 0.05, 0.01, then dips below zero
                // and is clamped to 0. The step keeps falling to about zero, and then both values
                // are pinned.
                this.sliderProgress -= this.sliderStep;
                this.sliderStep -= 0.01F;
                if (this.sliderProgress < 0.0F)
                    this.sliderProgress = 0.0F;
                if (this.sliderStep <= 0.0F) {
                    this.sliderProgress = 0.0F;
                    this.sliderStep = 0.0F;
                }
            }
        }
        // The tab appears once the bar has fully spread, and it fades in through a pooled color
        // action.
        if ((this.sliderProgress <= 0.0F) &&
                (!this.tabSlider.isVisible())) {
            this.tabSlider.setVisible(true);
            ActionPool.getInstance().playColor(this.tabSlider, new int[]{15}, new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 1.0F, 1.0F}});
            // The recycle callback ends the opening. It clears isTransitioning so the updatable
            // returns to the idle ring turn, re-enables touches, shows hint 16 and sets mapActive.
            this.tabSlider.setRecyclable(new Recyclable() {
                @Override
                public void recycle() {
                    GameMenu2.this.isTransitioning = false;
                    GameMenu2.this.menuRoot.setTouchable(true);
                    GameManager.context.fieldUpdater.showHint(16);
                    GameState.mapActive = true;
                }
            });
        }
    }

    /**
     * Runs once per frame while closing. The speeds start at zero and grow, so the motion speeds
     * up. Completion depends only on spinAngle: with spinSpeed growing by 1.152 per frame, the 360
     * is used up after 26 frames, when frontAngle still has about 50 left.
     */
    private void animateClose() {
        GameState.mapActive = false;
        this.continueButton.setRotation(180.0F - this.frontAngle);
        this.rotateButton.setRotation(-this.spinAngle);
        this.frontAngle -= this.frontSpeed;
        this.spinAngle -= this.spinSpeed;
        if (this.frontAngle < 0.0F)
            this.frontAngle = 0.0F;
        if (this.spinAngle < 0.0F) {
            this.spinAngle = 0.0F;
        }
        this.frontSpeed += 0.4F;
        this.spinSpeed += 1.152F;

        // Alpha falls by 0, 0.0016, 0.0032 and so on. It reaches about 0.894 after 12 frames,
        // which triggers the icon fade-out below, and about 0.696 after 20 frames, which starts
        // the button slide.
        this.continueButton.setScale(this.fadeAlpha);
        this.continueButton.setColor(1.0F, 1.0F, 1.0F, this.fadeAlpha);
        this.fadeAlpha -= this.fadeSpeed;
        if (this.fadeAlpha <= 0.0F)
            this.fadeAlpha = 0.0F;
        this.fadeSpeed += 0.0016F;
        if (this.fadeAlpha <= 0.7F) {
            // Buttons move back along fixed rows toward x 435 and 432, fading with offset/60.
            // Because the step grows 4.8 per frame up to 24, the applied offset goes 60, 60, 55.2,
            // 45.6, 31.2, 12, 0.
            this.topLeftBg.setTopRight(435.0F - this.buttonOffset, 345.0F);
            this.sideTopBg.setBottomRight(435.0F - this.buttonOffset, 224.0F);
            this.modeBg.setTopLeft(432.0F + this.buttonOffset, 345.0F);
            this.quitBg.setBottomLeft(432.0F + this.buttonOffset, 224.0F);
            this.topLeftBg.setColor(1.0F, 1.0F, 1.0F, this.buttonOffset / 60.0F);
            this.sideTopBg.setColor(1.0F, 1.0F, 1.0F, this.buttonOffset / 60.0F);
            this.modeBg.setColor(1.0F, 1.0F, 1.0F, this.buttonOffset / 60.0F);
            this.quitBg.setColor(1.0F, 1.0F, 1.0F, this.buttonOffset / 60.0F);

            this.buttonOffset -= this.buttonStep;

            this.buttonStep += 4.8F;
            if (this.buttonStep > 24.0F)
                this.buttonStep = 24.0F;
            if (this.buttonOffset < 0.0F)
                this.buttonOffset = 0.0F;
        }
        // One-time fade-out of the six icons. The markers start from the alpha the click handlers
        // left them at, which is 0 when the sound is on.
        if ((this.needsOpenEffect) && (this.fadeAlpha <= 0.9F)) {
            this.needsOpenEffect = false;
            float closeAlpha = PlayerProfile.isBgMusicOn ? 0.0F : 1.0F;
            float sideCloseAlpha = PlayerProfile.isEffectMusicOn ? 0.0F : 1.0F;
            ActionPool.getInstance().playColor(this.musicButton, new int[]{7}, new float[][]{{1.0F, 1.0F, 1.0F, 1.0F}, {1.0F, 1.0F, 1.0F, 0.0F}});

            ActionPool.getInstance().playColor(this.closeButton, new int[]{7}, new float[][]{{1.0F, 1.0F, 1.0F, closeAlpha}, {1.0F, 1.0F, 1.0F, 0.0F}});

            ActionPool.getInstance().playColor(this.modeButton, new int[]{7}, new float[][]{{1.0F, 1.0F, 1.0F, 1.0F}, {1.0F, 1.0F, 1.0F, 0.0F}});

            ActionPool.getInstance().playColor(this.soundButton, new int[]{7}, new float[][]{{1.0F, 1.0F, 1.0F, 1.0F}, {1.0F, 1.0F, 1.0F, 0.0F}});

            ActionPool.getInstance().playColor(this.sideCloseButton, new int[]{7}, new float[][]{{1.0F, 1.0F, 1.0F, sideCloseAlpha}, {1.0F, 1.0F, 1.0F, 0.0F}});

            ActionPool.getInstance().playColor(this.quitButton, new int[]{7}, new float[][]{{1.0F, 1.0F, 1.0F, 1.0F}, {1.0F, 1.0F, 1.0F, 0.0F}});
        }
        // Held off by close() until the tab's recycle callback runs. Progress then climbs from 0
        // by a step that grows 0.01 per frame, and it is pinned at 0.5 once the step reaches 0.1.
        // After that the bar stays at (0.5, 0, 0.5, 1).
        if (this.sliderEnabled) {
            if (this.sliderProgress < 0.5F) {
                this.sensitivityBar.setTexCoords(this.sliderProgress, 0.0F, 1.0F - this.sliderProgress, 1.0F);
                this.sliderProgress += this.sliderStep;
                this.sliderStep += 0.01F;
                if (this.sliderProgress >= 0.5F)
                    this.sliderProgress = 0.5F;
                if (this.sliderStep >= 0.1F) {
                    this.sliderProgress = 0.5F;
                    this.sliderStep = 0.1F;
                }
            } else {
                this.sensitivityBar.setTexCoords(0.5F, 0.0F, 0.5F, 1.0F);
            }
        }
        // Runs on the first close frame only.
        if (this.pendingTabFade) {
            this.pendingTabFade = false;
            ActionPool.getInstance().playColor(this.tabSlider, new int[]{5}, new float[][]{{1.0F, 1.0F, 1.0F, 1.0F}, {1.0F, 1.0F, 1.0F, 0.0F}});
            this.tabSlider.setRecyclable(new Recyclable() {
                @Override
                public void recycle() {
                    GameMenu2.this.sliderEnabled = true;
                }
            });
        }

        // On finishing, mapActive and difficulty are restored, the menu is hidden, the HUD
        // renderer is reactivated and the main panel is asked to show its root. menuRoot is left
        // touchable; the next open() turns touches off again.
        if (this.spinAngle <= 0.0F) {
            GameState.mapActive = true;


            this.menuRoot.setTouchable(true);
            this.menuRoot.setVisible(false);
            GameManager.sceneHolder.hud.renderer.setActive(true);
            UiManager.getInstance().mainPanel.showRoot();

            GameState.difficulty = 1000;
        }
    }
}
