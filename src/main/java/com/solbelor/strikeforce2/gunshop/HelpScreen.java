/*
 * Runs a help or loading panel that slides two boards onto the screen, fills a progress bar over
 * time, then waits for a touch and slides the boards away before handing control to the battle
 * scene. A per-frame update listener on the root drives a three-state machine: slide in, fill the
 * bar, slide out. `activate` must be called to start each showing, and `requestFinish` or
 * `release` must be called before the bar becomes touchable. When the exit animation ends, it
 * notifies the callback, re-enables the battle HUD and enemy controller, and hides itself through
 * `finish`.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.AnimationManager;
import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.strikeforce2.battle.BattleController;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.Releasable;
import com.solbelor.strikeforce2.resource.TextureLoader;

import com.solbelor.strikeforce2.sound.BgmPlayer;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.h.gun.GunManager;

/**
 * A simple scene that simulates a loading progress, pressing it makes you into gameplay
 */
public class HelpScreen implements Releasable {

    public Component root;
    private Sprite gearBg;
    private Component topGroup;
    private Component bottomGroup;
    private Sprite menuTitle;
    private Sprite topBg;
    private Sprite bottomBg;
    private Sprite topBox;
    private Sprite loadingBarBg;
    private Sprite loadingBar;
    private Sprite loadTouchText;
    private int menuIndex;
    // 1: sliding in, 2: loading, 3: sliding out
    private int state;
    private HelpCallback callback;
    private long startTime;
    private float progress;
    private boolean blinking = false;
    private boolean active = false;
    private int duration = 2000;
    private boolean finishRequested = false;
    private boolean transitioning = false;

    /**
     * Builds the scene graph once under the given layer: sprites first, then the parent and child
     * tree, then positions. The root stays hidden until `activate`, and per-frame updates do
     * nothing while `active` is false.
     */
    public void init(Component layer) {
        root = new Component();
        root.setBounds(0.0F, 0.0F, 854.0F, 480.0F);
        root.setPosition(427.0F, 240.0F);
        layer.addChild(root);
        createSprites();
        buildTree();
        layout();
        root.setVisible(false);
        root.setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdate() {
                if (HelpScreen.this.active) {
                    HelpScreen.this.update();
                }
            }
        });
        // Any touch jumps straight to the slide-out state. The root is made untouchable in
        // `activate` and only becomes touchable once the bar is full and a finish has been
        // requested.
        root.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                HelpScreen.this.state = 3;
            }
        });
        loadTouchText.setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdate() {
                // Blink the "touch to start" text while it is visible
                if (HelpScreen.this.loadTouchText.isVisible() && !HelpScreen.this.blinking) {
                    // The flag stops a new colour animation from starting every frame. It is
                    // cleared only by the listener below, so each blink runs to completion
                    // (opaque, transparent, opaque) before the next one starts.
                    HelpScreen.this.blinking = true;
                    AnimationManager.getInstance()
                            .animateColor(HelpScreen.this.loadTouchText, new int[]{20, 20},
                            new float[][]{{1.0F, 1.0F, 1.0F, 1.0F}, {1.0F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 1.0F, 1.0F}});
                    HelpScreen.this.loadTouchText.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onFinish() {
                            HelpScreen.this.blinking = false;
                        }
                    });
                }
            }
        });
    }

    /**
     * The groups are created only if null, so repeated calls keep the same group objects while
     * every sprite is replaced.
     */
    private void createSprites() {
        if (topGroup == null) {
            topGroup = new Component();
        }
        if (bottomGroup == null) {
            bottomGroup = new Component();
        }
        gearBg = new Sprite(TextureLoader.getRegion("gear_bg"));
        topBg = new Sprite(TextureLoader.getRegion("t_helpTopBg"));
        // The bottom board reuses the top board's texture and is flipped vertically in
        // `buildTree`.
        bottomBg = new Sprite(TextureLoader.getRegion("t_helpTopBg"));
        topBox = new Sprite(TextureLoader.getRegion("t_helpTopBox"));
        menuTitle = new Sprite();
        loadingBarBg = new Sprite(TextureLoader.getRegion("t_loadingBarBg"));
        loadingBar = new Sprite(TextureLoader.getRegion("t_loadingBar"));
        loadTouchText = new Sprite(TextureLoader.getRegion("t_loadTouchText"));
    }

    private void buildTree() {
        root.addChild(gearBg);
        root.addChild(topGroup);
        root.addChild(bottomGroup);
        topGroup.addChild(topBg);
        topGroup.addChild(menuTitle);
        topGroup.addChild(topBox);
        bottomGroup.addChild(bottomBg);
        bottomBg.flipY();
        bottomGroup.addChild(loadingBarBg);
        bottomGroup.addChild(loadingBar);
        bottomGroup.addChild(loadTouchText);
    }

    private void layout() {
        gearBg.setLeftTop(427.0F, 240.0F);
        gearBg.setRotation(20.0F);
        topGroup.setPosition(0.0F, 0.0F);
        bottomGroup.setPosition(0.0F, 0.0F);
        topBg.setLeftTop(0.0F, 480.0F);
        menuTitle.setPosition(438.0F, 241.0F);
        bottomBg.setLeftBottom(0.0F, 0.0F);
        topBox.setLeftTop(73.0F, 329.0F);
        loadingBarBg.setLeftTop(263.0F, 105.0F);
        loadingBar.setLeftTop(268.0F, 101.0F);
        loadTouchText.setLeftTop(322.0F, 41.0F);
    }

    /**
     * Resets per-showing state: the bar clipped to zero width, both boards moved off their resting
     * positions, `duration` back to 2000 ms, and the state set to 1. The title texture is chosen
     * by `index`.
     */
    public void activate(HelpCallback callback, int index) {
        menuIndex = index;
        menuTitle.setElement(TextureLoader.getRegion("t_helpMenu_" + menuIndex));
        root.setVisible(true);
        root.setTouchable(false);
        loadTouchText.setVisible(false);
        this.callback = callback;
        active = true;
        finishRequested = false;
        transitioning = false;
        state = 1;
        loadingBar.setClip(0.0F, 0.0F, 0.0F, 1.0F);
        topGroup.setPosition(0.0F, 400.0F);
        bottomGroup.setPosition(0.0F, -250.0F);
        duration = 2000;
    }

    /**
     * Restores visibility and the off-screen board positions without touching `state`, `active` or
     * the bar.
     */
    public void reset() {
        root.setVisible(true);
        root.setTouchable(false);
        gearBg.setVisible(true);
        gearBg.setRotation(20.0F);
        gearBg.setPosition(427.0F, 240.0F);
        topGroup.setPosition(0.0F, 400.0F);
        bottomGroup.setPosition(0.0F, -250.0F);
    }

    /**
     * Called every frame while active. The `transitioning` flag makes each slide animation start
     * only once per state, since this method runs on every frame.
     */
    private void update() {
        switch (state) {
            case 1:
                if (!transitioning) {
                    transitioning = true;
                    SoundManager.playSound(SoundManager.boardSeparate);
                    AnimationManager.getInstance()
                            .animateMove(topGroup, new int[]{5, 2, 1}, new float[]{0.0F, 300.0F, 0.0F, -5.0F, 0.0F, 3.0F, 0.0F, 0.0F});
                    AnimationManager.getInstance()
                            .animateMove(bottomGroup, new int[]{5, 2, 1}, new float[]{0.0F, -250.0F, 0.0F, 1.0F, 0.0F, -2.0F, 0.0F, 0.0F});
                    // Only the top group's animation listener advances the state. The bottom group
                    // uses the same step array, so both moves are assumed to finish together.
                    topGroup.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onFinish() {
                            HelpScreen.this.state = 2;
                            HelpScreen.this.transitioning = false;
                            // The loading timer starts when the slide-in ends, not when `activate`
                            // is called.
                            HelpScreen.this.startTime = System.currentTimeMillis();
                        }
                    });
                }
                break;
            case 2:
                {
                    // The first 500 ms after the boards land show an empty bar. For example, 1500
                    // ms after `startTime` with `duration` 2000, `elapsed` is 1000 and `progress`
                    // is 0.5.
                    int elapsed = (int) (System.currentTimeMillis() - startTime - 500L);
                    if (elapsed <= 0) {
                        progress = 0.0F;
                    } else if (elapsed <= duration) {
                        progress = elapsed * 1.0F / duration;
                    } else {
                        progress = 1.0F;
                        // A full bar alone is not enough. The prompt appears, the gear hides and
                        // touches are accepted only once `requestFinish` has been called.
                        if (finishRequested) {
                            root.setTouchable(true);
                            loadTouchText.setVisible(true);
                            gearBg.setVisible(false);
                        }
                    }
                    // `this.progress` was already assigned above, so the comparison inside
                    // `setProgress` is false here and the call only updates the clip.
                    setProgress(progress);
                    break;
                }
            case 3:
                if (!transitioning) {
                    transitioning = true;
                    SoundManager.playSound(SoundManager.boardStrike);
                    AnimationManager.getInstance()
                            .animateMove(topGroup, new int[]{1, 2, 5}, new float[]{0.0F, 0.0F, 0.0F, 3.0F, 0.0F, -5.0F, 0.0F, 300.0F});
                    AnimationManager.getInstance()
                            .animateMove(bottomGroup, new int[]{1, 2, 5}, new float[]{0.0F, 0.0F, 0.0F, -2.0F, 0.0F, 1.0F, 0.0F, -250.0F});
                    topGroup.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onFinish() {
                            // On slide-out completion this runs in order: notify the caller,
                            // restore the battle scene and its touch input, reload the current gun
                            // into the main panel, and set the enemy controller's phase and task
                            // state. The task state depends on whether the stage's game mode is 2.
                            // It then starts the renderer, intro completion and music, and shows
                            // the HUD.
                            if (HelpScreen.this.callback != null) {
                                HelpScreen.this.callback.onFinish();
                            }
                            GameManager.sceneHolder.show();
                            GameManager.sceneHolder.scene.setTouchable(true);
                            UiManager.getInstance().mainPanel.loadSave(GunManager.currentGun);
                            GameManager.sceneHolder.hud.enemyGroup.setPhase(2);
                            if (GameManager.sceneHolder.hud.enemyGroup.stage != null
                                    && GameManager.sceneHolder.hud.enemyGroup.stage.gameMode == 2) {
                                GameManager.sceneHolder.hud.enemyGroup.setTaskState(30);
                            } else {
                                GameManager.sceneHolder.hud.enemyGroup.setTaskState(25);
                            }
                            GameManager.sceneHolder.hud.renderer.setActive(true);
                            GameManager.context.fieldUpdater.completeIntro();
                            BgmPlayer.playTrack(1);
                            GameManager.sceneHolder.hud.showView();

                            // `finish` runs before the boss idle call, so the help screen is
                            // already hidden and inactive when the boss starts.
                            HelpScreen.this.finish();
                            BattleController controller = GameManager.sceneHolder.hud.enemyGroup;
                            if (controller.stage != null && controller.stage.gameMode == 2 && controller.bossBattle != null) {
                                controller.bossBattle.startIdle();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clips the bar horizontally to the stored fraction, from 0 to 1.
     */
    public void setProgress(float progress) {
        // A smaller progress stretches the remaining loading time
        if (progress < this.progress) {
            this.progress = progress;
            // The new duration is the time since `startTime` divided by the new fraction. For
            // example, 3000 ms elapsed at progress 0.5 gives a `duration` of 6000.
            duration = (int) ((System.currentTimeMillis() - startTime) / progress);
        }
        loadingBar.setClip(0.0F, 0.0F, this.progress, 1.0F);
    }

    public void requestFinish() {
        finishRequested = true;
    }

    /**
     * Releasing only flags a finish request; the sprites and the root stay in place.
     */
    public void release() {
        requestFinish();
    }

    /**
     * Leaves the bar drawn full, stops per-frame updates, hides the root, releases the help-menu
     * resources for this menu index, and sets a 1000 ms start delay in the global game state.
     */
    private void finish() {
        loadingBar.setClip(0.0F, 0.0F, 1.0F, 1.0F);
        active = false;
        root.setVisible(false);
        TextureLoader.release("HELP_MENU_" + menuIndex);
        GameState.startDelay = 1000;
    }
}
