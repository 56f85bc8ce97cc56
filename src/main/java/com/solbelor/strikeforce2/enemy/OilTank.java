/*
 * Implements an oil tank that ignores ordinary damage and is destroyed by a tap inside its hit
 * area. A hit damages the active targets around the touch, frees the tank's slot in the enemy
 * group, and may spend one stage bonus. A tank starts disabled; enable() shows it and rewinds its
 * frame, and state 1 blocks touches until enable() runs again. The hint sprite's updatable calls
 * updateFade every frame.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.geometry.FloatRect;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.util.Point2D;

public class OilTank extends FadingUnit {
    /**
     * 0 while the tank can be touched, 1 while it is disabled or destroyed.
     */
    public int state;

    public int index;

    public FloatRect hitArea = new FloatRect();

    public float touchScale = 0.6f;

    public FrameTiming frameTiming;

    AnimatedSprite sprite;

    public AnimationSprite animation;

    public OilTank() {
        pivotX = 86f;
        pivotY = -5f;
        hintOffsetX = 84;
        hintOffsetY = 74;
        hintSprite=new SingleFrameSprite(SpriteManager.TextureLoader.load("enemy_hint"));

        frameTiming = new FrameTiming(0);
        sprite = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"oiltank"}), new FrameTiming(0), 80, 159,
                GameManager.context.effectList.boxItems);
        animation = new AnimationSprite(new AnimatedSprite[] { sprite });

        // Tappable area in unscaled local units, spanning 32 to 138 across and 7 to 160
        // vertically.
        hitArea = new FloatRect(32f, 7f, 32f + 106f, 7f + 153f);

        hitPoint = new Point2D();

        disable();

        hintSprite.setUpdatable(new Updatable() {
            @Override
            public void update() {
                updateFade();
            }
        });

    }

    @Override
    public void takeDamage(int damage) {

    }

    public void disable() {
        state = 1;
        animation.setVisible(false);
    }

    public void enable() {
        state = 0;
        animation.setVisible(true);
        frameTiming.index = 0;
        animation.setCurrentFrame(frameTiming);
    }

    public void onTouch(float x, float y) {
        if (animation.isVisible() && state != 1) {
            // convert the touch into the sprite's unscaled local coordinates
            Point2D p = animation.getPositionB();
            // Example: position (100,200), scale 0.5 and a touch at (130,250) give local (60,100),
            // which lies inside the hit area.
            float localX = (x - p.x) / this.animation.getScaleX();
            float localY = (y - p.y) / this.animation.getScaleY();
            if (hitArea.contains(localX, localY)) {
                // State is set first so that any later touch is rejected by the guard above until
                // enable() resets it.
                state = 1;
                animation.setVisible(false);
                animation.clear();
                GameManager.sceneHolder.hud.enemyGroup.slotOccupied[index] = false;
                frameTiming.index = 1;

                GameManager.context.particleList.spawnFormation((int) x, (int) y);
                GameManager.context.cameraMotion.spawnUnit(animation.getBaseX(), animation.getBaseY(), 2.0f, 2,
                        0);
                // Area damage is 1.5 times table entry 0, truncated by the cast, so 25 becomes 37.
                GameManager.context.cameraMotion.applyAreaDamage(GameManager.sceneHolder.hud.enemyGroup.currentAttach.activeTargets, x, y,
                        (int) (GameState.enemyHpTable[0] * 1.5f));

                // Without a pending enemy, one stage bonus is used up and the stage is saved
                // through GameDatabase.
                if (!GameManager.sceneHolder.hud.hasPendingEnemy) {
                    GameManager.sceneHolder.hud.enemyGroup.stage.bonusNum--;
                    GameDatabase.updateStage(GameManager.sceneHolder.hud.enemyGroup.stage);
                }

                if (listener != null) {
                    // Nulling the listener makes it fire at most once per assignment.
                    listener.onDone();
                    listener = null;
                }

                fadeOut();

            }
        }
    }

    @Override
    public Point2D getHitPosition() {
        Point2D point = this.animation.getPositionA();
        // The hint anchor sits 84 right and 74 down from position A, with each axis scaled by its
        // own scale.
        this.hitPoint.x = point.x + this.hintOffsetX * this.animation.getScaleX();
        this.hitPoint.y = point.y - this.hintOffsetY * this.animation.getScaleY();
        return hitPoint;
    }
}
