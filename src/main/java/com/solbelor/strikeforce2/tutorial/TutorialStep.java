/*
 * Base for one tutorial step: a scene holding a direction arrow that bobs beside a target, plus
 * optional spring pulsing of a sprite. The constructor first calls the subclass's setupStep, then
 * setHintText, positionHint and saveBasePosition. Those three read direction, centerX, anchorY,
 * width and height, so setupStep must already have set them. start and stop toggle the step's
 * scene and switch the shared field updater's message box, HUD renderer and state according to the
 * pauseGame, showHint and controlsEnabled flags. endTutorial, also reached through finishStep,
 * disables the step and returns the field updater to state 1 for steps that changed it.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager.TextureLoader;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;

public abstract class TutorialStep {
    public int stepId;
    /**
     * Corner used by the manager for the skip button: 0 top-left, 1 top-right, 2 bottom-left, 3
     * bottom-right.
     */
    public int hintPosition;
    public boolean enabled;
    public float baseX;
    public float baseY;
    /**
     * Per-update arrow displacement accumulated by updateBounce: offsetX for directions 1 and 2,
     * offsetY for 3 and 4.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Spring state for sprite pulsing; updateBounce pulls scale toward 0.90, using damping as the
     * spring factor.
     */
    public float velocity;
    public float scale;
    public float damping;
    public boolean pauseGame;
    public boolean showHint;
    public boolean showArrow;
    /**
     * 1 left, 2 right, 3 up, 4 down. It picks the arrow texture, where the arrow sits and which
     * axis it bobs along; any other value leaves the arrow untextured and still.
     */
    public int direction;
    public boolean canSkip;
    public boolean paused;
    /**
     * Coordinate the arrow bobs around; saveBasePosition replaces the default 10 for directions 1
     * to 4.
     */
    public float bounceLimit;
    public float bounceSpeed;
    public SingleFrameSprite sprite;
    public boolean controlsEnabled;
    public float startX;

    public float startY;
    /**
     * When setupStep sets this, the constructor adds a counter that ends the step after 100
     * updates.
     */
    public boolean countsFrames;
    int frameCount;
    public TutorialDialog dialog;
    public Component frameTimer;
    public int hintState;
    public int centerX;
    public int anchorY;
    public int width;
    public int height;
    public StringBuffer text;
    public int hintAlpha;
    public TutorialStep nextStep;
    public Component scene;
    public SingleFrameSprite arrow;
    /**
     * Runs from this constructor before subclass field initializers, so it must assign fields
     * directly rather than rely on initialized ones.
     */
    public abstract void setupStep();
    public TutorialStep() {

        this.hintPosition = 0;
        this.enabled = true;
        this.scale = (float) 1;
        this.damping = (float) 0.08;
        this.pauseGame = false;
        this.showHint = false;
        this.showArrow = true;
        this.canSkip = true;
        this.paused = false;
        this.bounceLimit = 10;
        this.bounceSpeed = -0.08f;
        this.controlsEnabled = true;
        this.countsFrames = false;

        this.frameCount = 1;
        this.scene = new Component();
        this.arrow = new SingleFrameSprite();
        this.scene.addChild(this.arrow);
        // These three calls read the values setupStep sets, so they must follow it.
        this.setupStep();
        this.setHintText();
        this.positionHint();
        this.saveBasePosition();

        this.scene.addUpdatable(new Updatable() {

            public void update() {
                updateBounce();
            }
        });

        // frameCount starts at 1, so endTutorial first runs on the 100th update, when the count
        // reaches 101.
        if (this.countsFrames) {
            this.frameTimer = this.scene.createChild();
            this.frameTimer.addUpdatable(new Updatable() {

                public void update() {
                    frameCount = frameCount + 1;
                    if (frameCount > 100) {
                        endTutorial();
                    }
                }
            });
        }

        // Hidden until start enables it.
        this.scene.setEnabled(false);
    }

    public void setHintText() {

        switch (this.direction) {
            case 1:
                this.arrow.setElement(TextureLoader.load("tutorial_left"));
                break;
            case 2:
                this.arrow.setElement(TextureLoader.load("tutorial_right"));
                break;
            case 3:
                this.arrow.setElement(TextureLoader.load("tutorial_up"));
                break;
            case 4:
                this.arrow.setElement(TextureLoader.load("tutorial_down"));
                break;
        }
        if (!this.showArrow) {
            this.arrow.setVisible(false);
        }
    }

    /**
     * For the sprite, scale 1 and damping 0.08 give velocity -0.008 and scale 0.992 on the first
     * update. For the arrow, bounceSpeed is negative, so each change of offset pulls it back
     * toward bounceLimit. With direction 1, baseX 200 and bounceLimit 210, the first update adds
     * (200 - 210) * -0.08 = 0.8 and moves the arrow right by 0.8.
     */
    public void updateBounce() {

        if (this.sprite != null) {
            this.velocity = this.velocity + (0.90f - this.scale) * this.damping;
            this.scale = this.scale + this.velocity;
            this.sprite.setScale(this.scale);
        }

        switch (this.direction) {
            case 1:
            case 2: {
                final float arrowX = this.arrow.getX();
                // The local named arrowY holds the previous offsetX.
                final float arrowY = this.offsetX;
                final float arrowX2 = this.bounceSpeed;

                this.offsetX = arrowY + (arrowX - this.bounceLimit) * arrowX2;
                this.arrow.moveBy(this.offsetX, 0.0f);
            }
            ;
            break;
            case 3:
            case 4: {
                final float arrowX = this.arrow.getY();
                final float arrowY = this.offsetY;
                final float arrowX2 = this.bounceSpeed;

                this.offsetY = arrowY + (arrowX - this.bounceLimit) * arrowX2;
                this.arrow.moveBy(0.0f, this.offsetY);
            }
            ;
            break;
        }
    }

    /**
     * Places the arrow 33 px beyond the target's edge, with y flipped against 480 and integer
     * halves of width and height, so the left arrow sits to the target's right. Example: direction
     * 1, centerX 400, width 100 and anchorY 200 put it at (483, 280).
     */
    public void positionHint() {
        switch (this.direction) {
            case 1: {
                final float arrowX = this.centerX + this.width / 2 + 33;
                final float arrowY = 480 - this.anchorY;

                this.arrow.setPosition(arrowX, arrowY);
            }
            ;
            break;
            case 2: {
                final float arrowX = this.centerX - this.width / 2 - 33;
                final float arrowY = 480 - this.anchorY;
                this.arrow.setPosition(arrowX, arrowY);
            }
            ;
            break;
            case 3: {
                final float arrowX = this.centerX;
                final float arrowY = 480 - this.anchorY - this.height / 2 - 33;
                this.arrow.setPosition(arrowX, arrowY);
            }
            ;
            break;
            case 4: {
                final float arrowX = this.centerX;
                final float arrowY = 480 - this.anchorY + this.height / 2 + 33;
                this.arrow.setPosition(arrowX, arrowY);
            }
            ;
            break;
        }
    }

    /**
     * Records where positionHint left the arrow and sets the bounce centre 10 px further from the
     * target along the arrow's axis.
     */
    public void saveBasePosition() {
        this.baseX = this.arrow.getX();
        this.baseY = this.arrow.getY();
        switch (this.direction) {
            case 1:
                this.bounceLimit = this.baseX + 10.0f;
                break;
            case 2:
                this.bounceLimit = this.baseX - 10.0f;
                break;
            case 3:
                this.bounceLimit = this.baseY - 10.0f;
                break;
            case 4:
                this.bounceLimit = this.baseY + 10.0f;
                break;
        }
    }

    /**
     * Enables the field updater's message box only when controlsEnabled is set. pauseGame
     * deactivates the HUD renderer and sets the field updater to state 3. showHint then sets state
     * 2, so a step with both flags ends in state 2.
     */
    public void start() {
        RandomOffset.stop();
        this.scene.setEnabled(true);
        if (this.controlsEnabled) {
            GameManager.context.fieldUpdater.messageBox.setEnabled(true);
        } else {
            GameManager.context.fieldUpdater.messageBox.setEnabled(false);
        }

        if (this.pauseGame) {
            GameManager.sceneHolder.hud.renderer.setActive(false);
            GameManager.context.fieldUpdater.setState(3);
        }
        if (this.showHint) {
            GameManager.context.fieldUpdater.setState(2);
        }
    }

    /**
     * Restores the HUD renderer for pausing steps but leaves the field updater's state as start
     * set it; endTutorial is the path that sets it back to 1.
     */
    public void stop() {
        this.scene.setEnabled(false);
        GameManager.context.fieldUpdater.messageBox.setEnabled(false);

        if (this.pauseGame) {
            GameManager.sceneHolder.hud.renderer.setActive(true);
        }
    }

    /**
     * Disables the message box only when both the field updater and its box exist, then returns
     * the field updater to state 1 when the step paused the game or showed a hint.
     */
    public void endTutorial() {
        this.scene.setEnabled(false);
        if (GameManager.context.fieldUpdater != null && GameManager.context.fieldUpdater.messageBox != null)
            GameManager.context.fieldUpdater.messageBox.setEnabled(false);
        if (this.pauseGame) {
            GameManager.sceneHolder.hud.renderer.setActive(true);
            GameManager.context.fieldUpdater.setState(1);
        }
        if (this.showHint) {
            GameManager.context.fieldUpdater.setState(1);

        }
    }

    /**
     * TutorialManager calls this when a step is advanced or skipped; here it only runs
     * endTutorial.
     */
    public void finishStep() {
        this.endTutorial();
    }
}
