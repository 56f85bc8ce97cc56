/*
 * Implements the regular enemy: four part sprites in renderGroup, a state machine on stateA,
 * ComePoint-driven arrival and departure, and a three-box hit test. The eventList callback runs
 * updateState only after markDeactivated sets isDeactivated. Entry fades in or slides to posRight,
 * then starts behavior in state 3; when behavior finishes, the enemy switches to exit state 2 and
 * leaves, paying a calculated bonus if it fades out. A touch flows tryTouch, applyTouch,
 * takeDamage; at zero hp, die enters state 4, where updateDying fades renderGroup and
 * removeFromStage hands it to PoolManager.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.geometry.FloatRect;
import com.solbelor.strikeforce2.battle.ComePoint;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.util.Point2D;
import com.solbelor.strikeforce2.util.WeaponStats;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.pool.PoolManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.h.gun.GunManager;

/**
 * Base for common enemy sprites (non-boss).
 */
public abstract class EnemyActor extends FadingUnit {
    public AnimatedSprite partA;
    public AnimatedSprite partB;
    public AnimatedSprite partC;
    public AnimatedSprite partD;

    /**
     * Set by die; applyTouch ignores touches while it is true.
     */
    public boolean isDying = false;
    /**
     * Gates updateState in the eventList callback; markDeactivated sets it and reset clears it.
     */
    public boolean isDeactivated = false;

    public float offsetX;
    public float offsetY;

    public float spawnX;
    public float spawnY;
    public ComePoint spawnInfo;
    public BloodEffect physics;
    public FrameAnimation behavior;
    public int timer;
    public int rayX;
    public int rayY;
    public int rayZ;
    public int hitX;
    public int hitY;
    public int hp;
    public int maxHp;
    public int phase = 0;
    public static int pointValue = 10000;
    /**
     * Filled by updateCollision on each tryTouch from the current frame offsets.
     */
    public FloatRect weakPointBox = new FloatRect();
    public FloatRect bodyBox = new FloatRect();
    public FloatRect shieldBox = new FloatRect();
    /**
     * fadeAlpha is the death fade level; fadeTime is the alpha for fade-in and fade-out travel.
     */
    public float fadeAlpha = 1;
    public float fadeTime = 0;
    /**
     * Counts frames spent in the dying state.
     */
    public int stateTimer;
    public Component eventList = new Component();
    public AnimationSprite renderGroup;
    /**
     * Set after one accepted touch, so the enemy refuses later touches until reset.
     */
    public boolean isDone;
    public DoneListener deathCallback;
    public FrameTiming animA;
    public FrameTiming animB;
    /**
     * stateB is kept equal to stateA, but only stateA is switched on.
     */
    public int stateB;
    public int stateA;
    public float bodyWidth, bodyHeight;

    public abstract void fireShot();

    protected abstract void initBodies();

    protected abstract void initSkills();

    protected abstract void initTimers();

    public EnemyActor() {
        hintSprite = new SingleFrameSprite(SpriteManager.TextureLoader.load("enemy_hint"));
        eventList.setOnUpdate(new Updatable() {
            @Override
            public void update() {
                if (isDeactivated) {
                    updateState();
                }
            }
        });
        hintSprite.setOnUpdate(new Updatable() {

            @Override
            public void update() {
                updateFade();

            }

        });

        // fireShot and the init hooks run before renderGroup is built, so they must assign partA
        // to partD, physics and behavior, which the lines below use.
        fireShot();

        initBodies();
        initSkills();
        initTimers();
        // Empty hook that a subclass may override to run after the init hooks.
        onIdle();
        hitPoint = new Point2D();
        renderGroup = new AnimationSprite(new AnimatedSprite[]{partA, partB, partC, partD});
        eventList.addChild(renderGroup);
        eventList.addChild(physics);

        eventList.addChild(behavior.sprite);
        animA = new FrameTiming(0);
        animA = new FrameTiming(1);
        // Both timings start at index 1.
        animB = new FrameTiming(1);
        stateB = 1;
        stateA = 1;
        physics.setVisible(false);
    }

    public void onIdle() {
    }

    public void reset() {
        isDying = false;
        isDone = false;
        stateA = 1;
        animA.index = 1;
        animB.index = 1;
        stateA = 1;
        stateB = 1;
        // The frame is set after the timings return to index 1; hp and maxHp are not touched here.
        renderGroup.setCurrentFrame(animA);
        isDeactivated = false;
        stateTimer = 0;
        fadeAlpha = 1;
        fadeTime = 0;
        renderGroup.setColor(1, 1, 1, 1);
        behavior.update();
        hide();
    }

    protected void updateState() {
        // State 3 waits for behavior to finish, then switches to exit with frame index 2 and fades
        // the health bar. States without a case here, such as 6, leave the enemy idle.
        switch (stateA) {
            case 1:
                updateEntry();
                break;
            case 2:
                updateExit();
                break;
            case 4:
                updateDying();
                break;
            case 3:
                if (behavior.isFinished()) {
                    animB.index = 2;
                    animA.index = 2;
                    renderGroup.setCurrentFrame(animA);
                    healthBar.fadeOut(true);
                    stateA = 2;
                    stateB = 2;
                }
                break;
        }
    }

    public void enterDying() {
        stateA = 4;
        stateB = 4;
        animA.index = 4;
        renderGroup.setCurrentFrame(animA);

        // Fires and clears deathCallback so whoever targeted this enemy is released once.
        clearTarget();
    }

    public void markDeactivated() {
        isDeactivated = true;
    }

    public void removeFromStage() {
        // spawnInfo is used by the detach call and is cleared last; tryTouch and the phase
        // handlers need a fresh attachSpawn afterwards.
        PoolManager.getInstance().recycleItem(this);
        spawnInfo.detach(eventList);
        behavior.timer.remove();
        hintSprite.remove();

        GameManager.sceneHolder.hud.enemyGroup.currentAttach.targetList.remove(this);
        spawnInfo = null;

    }


    public void releaseResources() {

        physics.clear();

        behavior.draw();

        healthBar.refreshImages();
    }

    public void clearTarget() {
        // The callback runs at most once and is then dropped.
        if (deathCallback != null) {
            deathCallback.onDone();
            deathCallback = null;
        }
    }

    @Override
    public void setListener(DoneListener cb) {
        // Replaces any earlier callback without calling it.
        deathCallback = cb;
    }

    public void refresh() {
        physics.reset();
    }

    public void attachSpawn(ComePoint come_point) {
        spawnInfo = come_point;
        // spawnX takes the ComePoint's offsetY and spawnY its speed; speed also sets the sprite
        // scale.
        spawnX = come_point.offsetY;
        spawnY = come_point.speed;
        come_point.bindActor(this);
        renderGroup.setScale(come_point.speed);
        // Shifts the start 50 units left or right with equal chance, scaled by speed: at speed 0.8
        // the group starts 40 units to one side of posLeft.
        float offset = (Math.random() > 0.5 ? -50 : 50) * come_point.speed;
        renderGroup.placeWithOffset(offset + come_point.posLeft, come_point.posTop);
        followSprite(renderGroup);
        come_point.markDone();
    }

    public boolean tryTouch(float x, float y) {
        int depthMode = 2;
        // Touches are refused while fading in, during exit, and after one accepted hit.
        if (spawnInfo.index == 0) {
            if (stateA == 1) {
                return false;
            }
        }
        if (stateA == 2) {
            return false;
        }
        if (isDone) {
            return false;
        }
        hitX = renderGroup.getFrameOffsetX();
        hitY = renderGroup.getFrameOffsetY();

        // The three update hooks refresh the hit boxes from hitX and hitY before they are tested.
        updateMovement();

        updateAppearance();

        updateCollision();

        // shieldBox is tested first and blocks the hit even where it overlaps the weak point.
        if (shieldBox.contains(x, y)) {
            depthMode = -1;
        } else if (weakPointBox.contains(x, y)) {
            depthMode = 1;
        } else if (bodyBox.contains(x, y)) {
            depthMode = 2;
        } else {
            depthMode = -1;
        }
        if (depthMode != -1) {
            applyTouch(x, y, depthMode);
        }
        if (depthMode == -1) {
            return false;
        } else {
            isDone = true;
        }
        return true;
    }

    public void applyTouch(float x, float y, int depthMode)
    {
        // Touches after death are ignored; depthMode 1 applies head damage and 2 body damage.
        if (isDying) {
            return;
        }

        moveTo(x, y);
        int damage = WeaponStats.damageOf(GunManager.currentGun);
        int weakDamage = WeaponStats.headDamageOf(GunManager.currentGun);
        if (depthMode == 1) {
            takeDamage(weakDamage);
        } else if (depthMode == 2) {
            takeDamage(damage);
        }
    }

    protected abstract void updateMovement();

    protected abstract void updateAppearance();

    protected abstract void updateCollision();

    public void moveTo(float x, float y) {
        // Pushes the physics effect toward the touch point with strength 1.3 times the spawn
        // speed.
        physics.attack(x, y, spawnInfo.speed * 1.3f);
    }

    protected void updateDying() {
        // Holds 25 frames, then lowers alpha by 0.05 a frame until it is about 0.05, roughly 19
        // more frames, and removes the enemy.
        stateTimer++;
        if (stateTimer > 25) {
            fadeAlpha = fadeAlpha - 0.05f;
            renderGroup.setColor(1, 1, 1, fadeAlpha);
            if (fadeAlpha <= 0.05) {
                removeFromStage();
            }
        }
    }

    protected void updateEntry() {
        // Index 0 fades in by scale per frame; with scale 0.25 the fourth frame exceeds 0.9 and
        // sets alpha to 1. Indices 1 and 2 slide by width until the truncated base x passes
        // posRight. Each path ends in state 3 with frame index 3 and behavior started.
        switch (spawnInfo.index) {
            case 0:
                fadeTime += spawnInfo.scale;
                if (fadeTime > 0.9f) {
                    animB.index = 3;
                    animA.index = 3;
                    stateA = 3;
                    stateB = 3;
                    fadeTime = 1.0f;
                    behavior.startAt(renderGroup, offsetX, offsetY, spawnInfo.speed);
                    renderGroup.setCurrentFrame(animA);
                }
                renderGroup.setColor(1, 1, 1, fadeTime);
                break;
            case 1:
                if ((int) renderGroup.getBaseX() < spawnInfo.posRight) {
                    renderGroup.moveBy(spawnInfo.width, 0);
                } else {
                    animB.index = 3;
                    animA.index = 3;
                    stateA = 3;
                    stateB = 3;
                    behavior.startAt(renderGroup, offsetX, offsetY, spawnInfo.speed);
                    renderGroup.setCurrentFrame(animA);
                }
                break;
            case 2:
                if ((int) renderGroup.getBaseX() > spawnInfo.posRight) {
                    renderGroup.moveBy(spawnInfo.width, 0);
                } else {
                    animB.index = 3;
                    animA.index = 3;
                    stateA = 3;
                    stateB = 3;
                    behavior.startAt(renderGroup, offsetX, offsetY, spawnInfo.speed);
                    renderGroup.setCurrentFrame(animA);
                }
                break;
        }
        // keep the health bar above the sprite
        Point2D pos = renderGroup.getPositionA();
        float scale = renderGroup.getScale();
        float barX = pos.x + pivotX * scale;
        float barY = pos.y - pivotY * scale;

        healthBar.backSprite.setScale(scale * 2);
        healthBar.backSprite.setPosition(barX, barY);
    }

    protected void updateExit() {

        // Index 0 fades out; below 0.1 it leaves and pays a cash bonus. Indices 1 and 2 slide by
        // negative width back to posLeft and leave without a bonus.
        switch (spawnInfo.index) {
            case 0:
                fadeTime -= spawnInfo.scale;
                if (fadeTime < 0.1f) {
                    clearTarget();
                    stateA = 6;
                    fadeTime = 0;
                    removeFromStage();
                    // The popup sits 109 and 20 units from the group's position, scaled: at scale
                    // 2 that is +218 in x and +40 in y.
                    Point2D pos = renderGroup.getPositionA();
                    float scale = renderGroup.getScale();
                    float scoreX = pos.x + 109 * scale;
                    float scoreY = pos.y + scale * 20;
                    GameManager.sceneHolder.hud.enemyGroup.showCashPopup(scoreX, scoreY, GameState.calcBonusScore());
                    GameState.spawnTimer += GameState.calcBonusScore();
                }
                renderGroup.setColor(1, 1, 1, fadeTime);
                break;
            case 1:
                if (renderGroup.getBaseX() > spawnInfo.posLeft) {
                    renderGroup.moveBy(-spawnInfo.width, 0);
                } else {
                    stateA = 6;
                    removeFromStage();
                    clearTarget();
                }
                break;
            case 2:
                if (renderGroup.getBaseX() < spawnInfo.posLeft) {
                    renderGroup.moveBy(-spawnInfo.width, 0);
                } else {
                    stateA = 6;
                    removeFromStage();
                    clearTarget();
                }
                break;
        }
    }

    public void die() {
        // Hides the behavior sprite and removes its timer so state 3 logic stops driving the
        // enemy.
        isDying = true;
        enterDying();
        behavior.sprite.setVisible(false);
        behavior.timer.remove();
    }

    @Override
    public void takeDamage(int damage) {
        hp -= damage;
        // Example: hp 30 of maxHp 120 shows 0.25; a maxHp of 0 shows a full bar.
        if (maxHp > 0.01) {
            healthBar.setProgress(hp / (maxHp * 1.0f));
        } else {
            healthBar.setProgress(1f);
        }
        // At zero or below, the enemy group starts defeat handling with argument 2 before the
        // enemy enters its dying state; there is no hurt state for regular enemies.
        if (hp <= 0) {
            GameManager.sceneHolder.hud.enemyGroup.startDefeat(2);
            die();
        }
    }


}
