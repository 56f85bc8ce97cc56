/*
 * Implements the boss actor: six part sprites combined into one AnimationSprite, three hit boxes,
 * damage and defeat payout, and ComePoint-driven arrival and departure. attachSpawn binds a
 * ComePoint and places the sprite. updateEntryPhase then fades in or slides until it reaches state
 * 5 and starts behavior, and updateExitPhase reverses that and calls removeFromScene. A touch
 * flows tryHit, handleTouch, takeDamage; at zero hp, onDefeated pays bonusScore into GameState and
 * enters state 7. startFlash pauses the state machine for five frames.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.geometry.FloatRect;
import com.solbelor.strikeforce2.action.TriggerManager;
import com.solbelor.strikeforce2.battle.ComePoint;
import com.solbelor.strikeforce2.bonus.BonusManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.util.Point2D;
import com.solbelor.strikeforce2.util.WeaponStats;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.BaseEffect;
import com.solbelor.strikeforce2.enemy.effect.HeadshotManager;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.collection.CollectionConfig;
import com.solbelor.strikeforce2.laser.BeamManager;
import com.solbelor.strikeforce2.pool.EnemyManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.supply.SupplyManager;
import com.solbelor.strikeforce2.h.gun.GunManager;

public abstract class BossActor extends ActorBase {
    public BaseEffect effects;
    public ComePoint spawnInfo;
    public BloodEffect physics;
    public AnimatedSprite partHead;
    public AnimatedSprite partBody;
    public AnimatedSprite partWing;
    public AnimatedSprite partTail;
    public AnimatedSprite partLeft;
    public AnimatedSprite partRight;

    public int frameCount;
    public int hitX;
    public int hitY;
    public float moveSpeed;
    public float offsetX;
    public float offsetY;
    public float scaleFactor;
    /**
     * Rebuilt by initHitBoxes on every tryHit call from the current frame offsets.
     */
    public FloatRect weakPointBox = new FloatRect();
    public FloatRect armorBox = new FloatRect();
    public FloatRect bodyHitBox = new FloatRect();
    /**
     * While flashing is set, updateState counts flashFrames instead of running the phase handlers.
     */
    protected boolean flashing = false;
    protected int flashFrames = 0;
    /**
     * Alpha used by updateBurst's fade-out; spawnAlpha is the alpha for fade-in and fade-out
     * travel.
     */
    public float deathAlpha = 1;
    public float spawnAlpha = 0;
    public float spawnOffsetX, spawnOffsetY, spawnSpeed;
    public int frameWidth, frameHeight;
    public AnimationSprite model;
    public float bodyWidth, bodyHeight, baseWidth, baseHeight, armorWidth, armorHeight, headWidth, headHeight;
    public float downOffsetX, downOffsetY, hitOffsetX, hitOffsetY;

    public BossActor() {
        // initModel and initVisuals must assign behavior, effects and physics, because the lines
        // below dereference them; they also supply the six parts bundled into sprite.
        initModel();
        initVisuals();
        isActive = false;
        sprite = new AnimationSprite(new AnimatedSprite[]{partHead, partBody, partWing, partTail, partLeft, partRight});
        // model and sprite refer to the same AnimationSprite.
        model = sprite;
        updateList.addChild(sprite);

        updateList.addChild(behavior.sprite);
        updateList.addChild(effects.scene);
        physics.setVisible(false);
    }

    @Override
    protected abstract void initModel();

    protected abstract void initVisuals();

    @Override
    public void resetState() {
        // The superclass hides the actor and zeros its counters; this adds full opacity and resets
        // the death and spawn alpha.
        super.resetState();
        frameCount = 0;
        deathAlpha = 1;
        spawnAlpha = 0;
        sprite.setColor(1, 1, 1, 1);
        behavior.update();
    }

    @Override
    protected void updateBurst() {
        // Holds for 25 frames, then lowers alpha by 0.05 a frame; from 1 it reaches about 0.05
        // after roughly 19 more frames and removes the boss.
        frameCount++;
        if (frameCount > 25) {
            deathAlpha = deathAlpha - 0.05f;
            sprite.setColor(1, 1, 1, deathAlpha);
            if (deathAlpha <= 0.05) {
                removeFromScene();
            }
        }
    }

    /**
     * Ordering matters: spawnInfo is used by the detach and setDone calls and is cleared last.
     * Afterwards, tryHit, moveTo and the phase handlers need a new attachSpawn before they can
     * run.
     */
    public void removeFromScene() {
        EnemyManager.getInstance().recycleEnemy(this);
        spawnInfo.detach(updateList);
        spawnInfo.setDone(false);
        behavior.timer.remove();
        hintSprite.remove();
        GameManager.sceneHolder.hud.enemyGroup.currentAttach.activeTargets.remove(this);
        spawnInfo = null;
    }

    /**
     * The ComePoint's speed is used both as the sprite scale and later as the behavior speed. The
     * sprite starts fully transparent, so the fade-in entry starts from zero.
     */
    public void attachSpawn(ComePoint come_point) {
        spawnInfo = come_point;
        spawnOffsetY = come_point.offsetY;
        spawnSpeed = spawnInfo.speed;
        spawnOffsetX = spawnInfo.offsetX;
        spawnInfo.bindTo(this);
        sprite.setColor(1, 1, 1, 0);
        sprite.setScale(come_point.speed);
        sprite.placeWithOffset(come_point.posLeft, come_point.posTop);
        spawnInfo.markDone();
    }

    @Override
    protected void updateEntryPhase() {
        // ComePoint.index selects the arrival style: 0 fades in, while 1 and 2 slide horizontally
        // by width each frame until the base x passes posRight. Each style ends in state 5 with
        // behavior started.
        switch (spawnInfo.index) {
            case 0:
                // Example: with scale 0.25, alpha goes 0.25, 0.5, 0.75, 1.0, and the fourth frame
                // completes the entry.
                spawnAlpha += spawnInfo.scale;
                if (spawnAlpha > 0.9f) {
                    state = 5;
                    subState = 5;
                    spawnAlpha = 1.0f;
                    behavior.startAt(sprite, anchorX, anchorY, spawnInfo.speed);
                }
                sprite.setColor(1, 1, 1, spawnAlpha);
                break;
            case 1:
                // The comparison uses the truncated integer base x.
                if ((int) sprite.getBaseX() < spawnInfo.posRight) {
                    sprite.moveBy(spawnInfo.width, 0);
                } else {
                    state = 5;
                    subState = 5;
                    behavior.startAt(sprite, anchorX, anchorY, spawnInfo.speed);
                }
                break;
            case 2:
                if ((int) sprite.getBaseX() > spawnInfo.posRight) {
                    sprite.moveBy(spawnInfo.width, 0);
                } else {
                    state = 5;
                    subState = 5;
                    behavior.startAt(sprite, anchorX, anchorY, spawnInfo.speed);
                }
                break;
        }
        // keep the health bar above the sprite
        Point2D pos = sprite.getPositionA();
        float scale = sprite.getScale();
        float barX = pos.x + pivotX * scale;
        float barY = pos.y - pivotY * scale;

        healthBar.backSprite.setScale(scale * 2);
        healthBar.backSprite.setPosition(barX, barY);
    }

    @Override
    protected void updateExitPhase() {

        // Mirrors the entry: index 0 fades by scale until alpha drops below 0.1, and indices 1 and
        // 2 slide by negative width back toward posLeft. Each then sets state 8 and removes the
        // boss.
        switch (spawnInfo.index) {
            case 0:
                spawnAlpha -= spawnInfo.scale;
                if (spawnAlpha < 0.1f) {
                    clearTarget();
                    state = 8;
                    spawnAlpha = 0;
                    removeFromScene();
                }
                sprite.setColor(1, 1, 1, spawnAlpha);
                break;
            case 1:
                if (sprite.getBaseX() > spawnInfo.posLeft) {
                    sprite.moveBy(-spawnInfo.width, 0);
                } else {
                    state = 8;
                    removeFromScene();
                    clearTarget();
                }
                break;
            case 2:
                if (sprite.getBaseX() < spawnInfo.posLeft) {
                    sprite.moveBy(-spawnInfo.width, 0);
                } else {
                    state = 8;
                    removeFromScene();
                    clearTarget();
                }
                break;
        }
    }

    /**
     * hitType 1 applies the gun's head damage, 2 its body damage, and a value of 0 or less is
     * ignored. Setting isHit halts further attack bursts.
     */
    public boolean handleTouch(float x, float y, int hitType)
    {
        if (isDefeated) {
            return false;
        }

        if (hitType > 0) {
            startFlash();
            moveTo(x, y);
            isHit = true;
            int damage = WeaponStats.damageOf(GunManager.currentGun);
            int weakDamage = WeaponStats.headDamageOf(GunManager.currentGun);
            if (hitType == 1) {
                takeDamage(weakDamage);
            } else if (hitType == 2) {
                takeDamage(damage);
            }

            // With probability dropChances[5], a hit also deals the remaining hp, which defeats
            // the boss and triggers supply event 1.
            if (Math.random() < CollectionConfig.dropChances[5]) {
                takeDamage(hp);
                SupplyManager.getInstance().onTrigger(1);
            }

            // Returns true only when the hit brought hp to zero or below; both other branches
            // return false.
            if (hp <= 0) {
                return true;
            } else if (sprite.getCurrentFrameType().index == 6)
            {
                return false;
            } else {
                return false;
            }
        }
        return false;
    }

    public void moveTo(float x, float y) {
        // Pushes the physics effect toward the touch point with strength 1.3 times the spawn
        // speed, for example 1.3 at speed 1.
        physics.attack(x, y, spawnInfo.speed * 1.3f);
    }

    @Override
    public boolean tryHit(float x, float y) {
        int hitType = 2;

        // Touches are refused while fading in, during exit, and after one accepted hit.
        // hitThisFrame is cleared only by resetState.
        if (spawnInfo.index == 0 && state == 1) {
            return false;
        }
        if (state == 2) {
            return false;
        }
        if (hitThisFrame) {
            return false;
        }

        hitX = sprite.getFrameOffsetX();
        hitY = sprite.getFrameOffsetY();

        // Stats, hit boxes and animation data are recomputed from hitX and hitY before the boxes
        // are tested.
        initStats();

        initHitBoxes();
        initAnimations();

        // bodyHitBox is tested first and counts as a miss, so a point inside both it and the
        // weak-point box is refused. A weak-point hit adds a headshot, 10 to moveTimer, and
        // effects; an armor hit is a type 2 body hit.
        if (bodyHitBox.contains(x, y)) {
            hitType = -1;
        } else if (weakPointBox.contains(x, y)) {
            GameManager.context.cameraMotion.setTarget(this);
            SoundManager.playHitSound();
            PlayerProfile.headShots++;
            GameState.moveTimer += 10;
            HeadshotManager.spawn(x, y);
            TriggerManager.triggerH();
            hitType = 1;
        } else if (armorBox.contains(x, y)) {
            GameManager.context.cameraMotion.setTarget(this);
        } else {
            hitType = -1;
        }

        // Called even for a miss; handleTouch ignores hitType values of 0 or less.
        handleTouch(x, y, hitType);

        if (hitType != -1) {
            hitThisFrame = true;
        }
        return hitType != -1;
    }

    protected abstract void initHitBoxes();

    protected abstract void initStats();

    public void startFlash() {
        // A flash already running is not restarted, so repeated hits cannot extend it.
        if (flashing) {
            return;
        }
        flashing = true;
        flashFrames = 0;
    }

    protected abstract void initAnimations();

    @Override
    protected void updateState() {
        // Each hit freezes the phase handlers for five frames: flashFrames reaches 5 on the fifth
        // call, and the next frame resumes normal updates.
        if (!flashing) {
            super.updateState();
        } else {
            flashFrames++;
            if (flashFrames >= 5) {
                flashing = false;
            }
        }

    }

    public void setHurt() {
        // State 6 has no case in updateState, so the phase handlers stop while it is set.
        state = 6;
        animStateA.index = 6;
        sprite.setCurrentFrame(animStateA);
    }

    @Override
    public void takeDamage(int damage) {
        hp -= damage;
        // Health-bar fraction example: hp 30 of maxHp 120 gives 0.25. A maxHp of 0 shows a full
        // bar instead of dividing by zero.
        if (maxHp > 0.01) {
            healthBar.setProgress(hp / (maxHp * 1.0f));
        } else {
            healthBar.setProgress(1f);
        }
        if (hp <= 0) {
            healthBar.fadeOut(true);
            onDefeated();
            behavior.sprite.setVisible(false);
            behavior.timer.remove();
        } else if (sprite.getCurrentFrameType().index != 6) {
            setHurt();
        }
    }

    public void onDefeated() {
        // The state-7 check makes the payout and sound happen at most once per defeat.
        if (state == 7) {
            return;
        }

        if (BonusManager.doubleCashActive) {
            // Double cash doubles the bonusScore credited to spawnTimer.
            GameState.spawnTimer += 2.0f * bonusScore;
        } else {
            GameState.spawnTimer += bonusScore;
        }
        GameState.fireTimer += damage;
        GameManager.sceneHolder.hud.enemyGroup.recordProgress();
        BonusManager.getInstance().update();
        UiManager.getInstance().mainPanel.refreshAllTexts();

        isDefeated = true;
        enterDefeat();

        onRetire();
        BeamManager.getInstance().removeAt(lockedTarget);
        // typeId 71 and 61 get a separate death sound.
        if (typeId == 71 || typeId == 61) {
            SoundManager.playSound(SoundManager.enemyGirlDead);
        } else {
            SoundManager.playSound(SoundManager.enemyDead);
        }

    }

    @Override
    public void onRetire() {
        effects.hide();
        hintSprite.setVisible(false);
        hintSprite.remove();
    }

    @Override
    public void refresh() {
        physics.reset();
    }

    @Override
    public void finishLevel() {
        GameState.fireTimer += damage;
        GameManager.sceneHolder.hud.enemyGroup.recordProgress();
        BonusManager.getInstance().update();
        if (BonusManager.doubleCashActive) {
            GameState.spawnTimer += 2.0f * bonusScore;
        } else {
            GameState.spawnTimer += bonusScore;
        }
        UiManager.getInstance().mainPanel.refreshAllTexts();

        isDefeated = true;
        enterDefeat();
        onRetire();
    }

    @Override
    public void releaseResources() {
        effects.refreshFrames();
        physics.clear();

        behavior.draw();

        healthBar.refreshImages();
    }
}
