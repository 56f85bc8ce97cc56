/*
 * Sets up a boss-type enemy with type id 71 and wires its parts to shared state. initAssets sets
 * the numbers that initBodies passes into six animated parts, and two of those parts have end
 * listeners that rewrite state, subState and the current animation frame. initHitBoxes, initStats
 * and initAnimations each compute one rectangle from the sprite's left and top edges, scaled by
 * spawnInfo.scale. update shows the fire effect, applies lastHp to the main panel while the level
 * is running, and plays the attack sound. initTimers loads stats from index 6 of the GameState
 * tables and resets the per-run flags.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.FireEffect;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.ChanceRoll;
import com.solbelor.strikeforce2.sound.SoundManager;

public class Enemy71 extends BossActor {

    /**
     * One-shot latch: set the first time the entry behaviour reports finished, and cleared again
     * in initTimers.
     */
    protected boolean entryDone = false;

    /**
     * One-shot latch set once isFinished() is true, and cleared in initTimers.
     */
    protected boolean stateDone = false;

    public boolean hitBodyEnabled = true;

    public boolean hitHeadEnabled = true;

    public Enemy71() {
        typeId = 71;
    }

    @Override
    protected void updateEntryPhase() {
        super.updateEntryPhase();
        // The latch makes sure the hit flags are re-enabled just once per run, not on every later
        // frame.
        if (!entryDone && behavior.finished) {
            entryDone = true;
            hitBodyEnabled = true;
            hitHeadEnabled = true;
        }
    }

    @Override
    protected void updateState() {
        super.updateState();
        if (!stateDone && behavior.isFinished()) {
            stateDone = true;
        }
    }

    @Override
    public void initAssets() {
        // initBodies passes cooldown and shotCount into every part, so these values must be set
        // before it runs.
        this.cooldown = 70;
        this.shotCount = 232;
        this.pivotX = 67;
        this.pivotY = 46;
        this.anchorX = 64f;
        this.anchorY = -9f;
        this.downOffsetX = 64f;
        this.downOffsetY = -10f;
        this.bodyWidth = 61f;
        this.bodyHeight = -4f;

    }

    @Override
    public void initBodies() {

        partHead = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"e10normal1"}),
                new FrameTiming(1), cooldown, shotCount,
                GameManager.context.effectList.e10Normal);

        partBody = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"e10normal1"}),
                new FrameTiming(2), cooldown, shotCount,
                GameManager.context.effectList.e10Normal);

        partWing = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"e10normal1"}),
                new FrameTiming(3), cooldown, shotCount,
                GameManager.context.effectList.e10Normal);

        // Four textures, each with a frame entry of 3. Its end listener fires after the last one.
        partTail = new AnimatedSprite(SpriteManager.TextureLoader.load(
                "e10down1", "e10down2", "e10down3", "e10down4"),
                new FrameTiming(7), new int[]{3, 3, 3, 3},
                cooldown, shotCount,
                GameManager.context.effectList.e10Down);

        // when this animation ends, switch to state 4
        partTail.setFrameListener(new FrameListener() {
            @Override
            public void onFrameEnd() {
                // subState is set to 4 as well as state. Because the hit listener restores state
                // from subState, a hit taken after this animation also returns to state 4.
                state = 4;
                subState = 4;
                animStateA.index = 4;
                sprite.setCurrentFrame(animStateA);
            }
        });

        partLeft = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"e10down4"}),
                new FrameTiming(4), cooldown, shotCount,
                GameManager.context.effectList.e10DownVertical);

        partRight = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"e10hit1"}),
                new FrameTiming(6), new int[]{2},
                cooldown, shotCount,
                GameManager.context.effectList.e10Hit);

        // when the hit animation ends, restore the previous state
        partRight.setFrameListener(new FrameListener() {
            @Override
            public void onFrameEnd() {
                // Goes back to the state saved in subState and shows the frame index held in
                // animStateB. Clearing isHit lets the next hit start this animation again.
                state = subState;
                animStateA.index = animStateB.index;
                sprite.setCurrentFrame(animStateA);
                isHit = false;
            }
        });

        healthBar = new HealthBar(false);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Runs after the superclass release and reloads the same texture names as initBodies into
        // the existing sprites. The listeners stay attached.
        partHead.setFrames(SpriteManager.TextureLoader.load(new String[]{"e10normal1"}));
        partBody.setFrames(SpriteManager.TextureLoader.load(new String[]{"e10normal1"}));
        partWing.setFrames(SpriteManager.TextureLoader.load(new String[]{"e10normal1"}));
        partTail.setFrames(SpriteManager.TextureLoader.load(
                "e10down1", "e10down2", "e10down3", "e10down4"));
        partLeft.setFrames(SpriteManager.TextureLoader.load(new String[]{"e10down4"}));
        partRight.setFrames(SpriteManager.TextureLoader.load(new String[]{"e10hit1"}));
    }

    @Override
    protected void initSkills() {
        behavior = new BadgeSpriteGroup();
        behavior.setDuration(90);
        // hitCount receives the value of instanceCount after it has been incremented.
        instanceCount++;
        hitCount = instanceCount;
    }

    @Override
    public void initHitBoxes() {
        // Weak-point box, 24 wide and 33 tall, offset (53 - hitX, 9 - hitY) from the sprite's left
        // and top. Bottom equals top minus height, so y grows upward. Example: left 100, hitX 0,
        // scale 2 gives left 206 and right 254.
        this.weakPointBox.left = this.sprite.getLeft() + (53 - this.hitX) * this.spawnInfo.scale;
        this.weakPointBox.right = this.weakPointBox.left + 24f * this.spawnInfo.scale;
        this.weakPointBox.top = this.sprite.getTop() - (9 - this.hitY) * this.spawnInfo.scale;
        this.weakPointBox.bottom = this.weakPointBox.top - 33f * this.spawnInfo.scale;
    }

    @Override
    public void initStats() {
        // Despite the method name, this computes armorBox: 42 wide by 193 tall, offset (53 - hitX,
        // 42 - hitY), scaled the same way.
        this.armorBox.left = this.sprite.getLeft() + (53 - this.hitX) * this.spawnInfo.scale;
        this.armorBox.right = this.armorBox.left + 42f * this.spawnInfo.scale;
        this.armorBox.top = this.sprite.getTop() - (42 - this.hitY) * this.spawnInfo.scale;
        this.armorBox.bottom = this.armorBox.top - 193f * this.spawnInfo.scale;
    }

    @Override
    protected void initAnimations() {
        // Despite the method name, this computes bodyHitBox: 17 wide by 118 tall, offset (66 -
        // hitX, 117 - hitY).
        this.bodyHitBox.left = this.sprite.getLeft() + (66 - this.hitX) * this.spawnInfo.scale;
        this.bodyHitBox.right = this.bodyHitBox.left + 17f * this.spawnInfo.scale;
        this.bodyHitBox.top = this.sprite.getTop() - (117 - this.hitY) * this.spawnInfo.scale;
        this.bodyHitBox.bottom = this.bodyHitBox.top - 118f * this.spawnInfo.scale;
    }

    @Override
    public void update() {
        // The debug line is written only when GameState.soundEnabled is true.
        if (GameState.soundEnabled) Logger.debug("enemy71 do attack");
        // Uses the FireEffect and the 61/41 offsets set in initModel, scaled by the spawn scale.
        effects.showOn(sprite, offsetX, offsetY, spawnInfo.scale);

        if (!GameState.levelComplete) {
            // The value passed is lastHp, which initTimers fills from enemyArmorTable[6].
            UiManager.getInstance().mainPanel.applyDamage((float) lastHp);

            if (ChanceRoll.roll())
                GameManager.context.spriteList.updateEffects();

        }

        // Played on every update, including after the level is complete.
        SoundManager.playSound(SoundManager.enemyAttack);
    }

    @Override
    protected void initModel() {
        effects = new FireEffect();
        offsetX = 61f;
        offsetY = 41f;
    }

    @Override
    protected void initVisuals() {
        // physics holds a BloodEffect, and the movement values are zeroed.
        physics = new BloodEffect();
        scaleFactor = 0;
        moveSpeed = 0;
    }

    @Override
    public void initTimers() {
        // All three tables are read at index 6, while damage comes from the current wave count.
        this.lastHp = GameState.enemyArmorTable[6];
        this.hp = GameState.enemyHpTable[6];
        attackInterval = 75;
        burstCount = 3;
        bonusScore = GameState.enemyDamageTable[6];
        damage = GameState.waveCount;
        // Resetting the latches and hit flags lets a reused instance run its entry and state
        // checks again.
        entryDone = false;
        stateDone = false;
        hitBodyEnabled = true;
        hitHeadEnabled = true;
    }
}
