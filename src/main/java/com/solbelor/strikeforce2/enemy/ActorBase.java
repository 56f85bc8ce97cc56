/*
 * Runs a frame-driven state machine shared by the boss enemy subclass. A callback on updateList
 * calls updateState each frame once markSpawned has set spawned, and updateState dispatches on the
 * integer state to the entry, exit, burst and attack-burst handlers. Subclasses supply assets,
 * bodies, skills and timers through abstract hooks called from the constructor, and supply the
 * phase handlers and the hit test. applyDifficulty scales hp and bonusScore and records the scaled
 * hp as maxHp. resetState clears counters, flags and targets, leaves the actor in state 1 with
 * spawned false, and hides it.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.util.Point2D;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;

/**
 * Base behaviour holder for enemy spawns.
 */
public abstract class ActorBase extends FadingUnit {
    public static int instanceCount = 0;

    public AnimationSprite sprite;
    public boolean isActive;

    public final int maxHealth = 50;
    public int maxHp;
    public int hp;
    public int shotCount;
    public int damage;
    public int hitCount;
    public int lastHp;
    public boolean spawned;
    /**
     * Polled in state 5: once isFinished() reports true, the actor starts its attack burst.
     */
    public FrameAnimation behavior;

    /**
     * Its update callback drives updateState; subclasses add their sprites to it as children.
     */
    public Component updateList;
    public Component secondaryList;
    public boolean isAttacking;
    public boolean hitThisFrame;

    public float bonusScore;
    public boolean isHit;
    public boolean isDefeated;
    /**
     * Values used here: 1 entry, 2 exit, 3 attack burst, 4 burst, 5 waiting for behavior, 7
     * defeated. Any value without a case in updateState leaves the actor idle.
     */
    public int state;
    public int subState;

    /**
     * attackTimer counts frames up to attackInterval; burstIndex counts fired steps up to
     * burstCount; idleTimer counts frames after the burst ends.
     */
    public int attackTimer;
    public int attackInterval;
    public int burstIndex;
    public int burstCount;
    public int idleTimer;
    public int cooldown;
    public FrameTiming animStateA;
    public FrameTiming animStateB;
    /**
     * Reset to -1 and -2 by the constructor and resetState; lockedTarget is passed to
     * BeamManager.removeAt on defeat.
     */
    public int lockedTarget;
    public int lastTarget;
    public float anchorX;
    public float anchorY;
    public int typeId;

    public ActorBase() {
        isHit = false;
        isDefeated = false;
        spawned = false;
        isAttacking = false;
        lockedTarget = -1;
        lastTarget = -2;
        bonusScore = 0;
        updateList = new Component();
        secondaryList = new Component();
        hintSprite = new SingleFrameSprite(SpriteManager.TextureLoader.load("enemy_hint"));

        // The state machine only advances after markSpawned, so an actor that has been reset but
        // not yet spawned stays frozen.
        updateList.setOnUpdate(new Updatable() {
            @Override
            public void update() {
                if (spawned) {
                    updateState();
                }
            }
        });
        // The hint sprite fades every frame whether or not the actor is spawned.
        hintSprite.setOnUpdate(new Updatable() {

            @Override
            public void update() {
                updateFade();

            }

        });


        hitPoint = new Point2D();
        // animStateA exists with index 0 while the init hooks run, so a hook may read it without a
        // null check.
        animStateA = new FrameTiming(0);
        // These hooks run from the superclass constructor, before any subclass field initializers
        // or constructor body, so implementations must not rely on subclass-initialized fields.
        initAssets();
        initBodies();
        initSkills();
        initTimers();
        // After the hooks, both timings are replaced by fresh objects at index 1; a reference a
        // hook kept to the earlier timing is no longer the one the actor uses.
        animStateA = new FrameTiming(1);
        animStateB = new FrameTiming(1);
        subState = 1;
        state = 1;
    }

    public abstract void initAssets();

    public abstract void initTimers();

    protected abstract void initBodies();

    protected abstract void initSkills();

    // Scales hit points and reward by the current difficulty.
    public void applyDifficulty() {
        // Falls back to difficulty 1 when there is no HUD or no stage.
        int difficulty = GameManager.sceneHolder.hud != null && GameManager.sceneHolder.hud.enemyGroup.stage != null
                ? GameManager.sceneHolder.hud.enemyGroup.stage.difficulty : 1;
        // The cast truncates toward zero: with a multiplier of 1.5, hp 75 becomes 112. Any other
        // difficulty leaves hp and bonusScore unchanged.
        switch (difficulty) {
            case 0:
                hp = (int) (hp * GameData.maxMultiplier);
                bonusScore *= GameData.boostMultiplier;
                break;
            case 1:
                hp = (int) (hp * GameData.unitScale);
                bonusScore *= GameData.baseMultiplier;
                break;
            case 2:
                hp = (int) (hp * GameData.maxScale);
                bonusScore *= GameData.minScale;
                break;
            default:
                break;
        }
        // maxHp is the denominator of the health-bar fraction, so this must run after hp holds its
        // starting value.
        maxHp = hp;
    }

    public void resetState() {
        attackTimer = 0;
        burstIndex = 0;
        idleTimer = 0;

        isHit = false;
        isDefeated = false;
        isAttacking = false;
        state = 1;
        animStateA.index = 1;
        animStateB.index = 1;

        state = 1;
        subState = 1;
        // The frame is set only after animStateA.index is back to 1, so the sprite shows the entry
        // frame.
        sprite.setCurrentFrame(animStateA);
        sprite.setRotation(0);
        spawned = false;
        hp = 0;
        lastHp = 0;
        lockedTarget = -1;
        lastTarget = -2;
        hitThisFrame = false;
        // hp is left at 0 here; the spawner must assign hp and call applyDifficulty before the
        // next spawn.
        hide();
    }

    public abstract void update();

    protected void updateState() {
        switch (state) {
            case 1:
                updateEntryPhase();
                break;
            case 2:
                updateExitPhase();
                break;
            case 4:
                updateBurst();
                break;
            case 3:
                updateAttackBurst();
                break;
            case 5:
                if (behavior.isFinished()) {
                    state = 3;
                    subState = 3;
                    // Starting two below the interval makes the first shot fire on the second
                    // frame: with an interval of 30, the timer goes 28, 29, 30 and fires.
                    attackTimer = attackInterval - 2;
                    burstIndex = 0;
                    isAttacking = true;
                }
                break;
        }
    }

    protected abstract void updateBurst();

    /**
     * Once handleTouch sets isHit, this does nothing until resetState clears it. The equality
     * tests need attackTimer to start at or below attackInterval, or it never fires. After
     * burstCount shots, the actor waits 50 frames and then switches to exit state 2 with frame
     * index 2.
     */
    private void updateAttackBurst() {
        if (!isHit) {
            if (burstIndex < burstCount) {
                attackTimer++;

                if (attackTimer == attackInterval) {
                    // update() is the subclass's per-shot action; the timer resets and burstIndex
                    // advances only after it returns.
                    update();
                    attackTimer = 0;
                    burstIndex++;
                }
            }

            if (burstIndex == burstCount) {
                idleTimer++;
                if (idleTimer == 50) {
                    animStateB.index = 2;
                    animStateA.index = 2;
                    sprite.setCurrentFrame(animStateA);
                    state = 2;
                    subState = 2;
                    if (this instanceof BossActor) {
                        healthBar.fadeOut(true);
                    }
                }
            }
        }
    }

    public abstract void finishLevel();

    public abstract void refresh();

    public void enterDefeat() {
        // State 7 has no case in updateState, so the phase handlers stop running.
        state = 7;
        animStateA.index = 7;
        sprite.setCurrentFrame(animStateA);
        clearTarget();
    }

    public abstract void onRetire();

    public void markSpawned() {
        spawned = true;
    }

    public abstract boolean tryHit(float x, float y);

    @Override
    public Point2D getHitPosition() {
        // Offsets the sprite position by the scaled pivot. Example: position (100, 200), scale 2,
        // pivot (10, 30) gives (120, 140). The result is copied into the reused hitPoint.
        Point2D pos = sprite.getPositionA();
        float scale = sprite.getScale();
        pos.x += pivotX * scale;
        pos.y -= scale * pivotY;
        hitPoint.x = pos.x;
        hitPoint.y = pos.y;
        return hitPoint;
    }

    public void clearTarget() {
        // The listener fires at most once and is then dropped, so repeated calls do nothing.
        if (listener != null) {
            listener.onDone();
            listener = null;
        }
    }

    protected abstract void initModel();

    protected abstract void updateEntryPhase();

    protected abstract void updateExitPhase();

    public abstract void releaseResources();

}
