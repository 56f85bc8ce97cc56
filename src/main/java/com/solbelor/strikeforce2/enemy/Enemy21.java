/*
 * Defines a BossActor variant with type id 21 that uses the "e3" texture set. It sets sprite
 * pivots and offsets, builds the part animations and three hit rectangles, reads its stats from
 * row 1 of the GameState tables, and attacks by damaging the main panel. Two frame listeners
 * switch the shared state. When the down sequence ends, state becomes 4. When the hit animation
 * ends, the saved subState and frame are restored and isHit is cleared.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.FireEffect;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.ChanceRoll;

public class Enemy21 extends BossActor {
    public Enemy21() {
        this.typeId = 21;
    }

    @Override
    public void initAssets() {
        this.cooldown = 121 - 2;
        this.shotCount = 222 - 1;
        this.pivotX = 113;
        this.pivotY = 34;

        this.anchorX = 110;
        this.anchorY = -16;

        this.downOffsetX = 110;
        this.downOffsetY = -10;

        this.hitOffsetX = 108;
        this.hitOffsetY = -2;
    }

    @Override
    public void initBodies() {
        this.partHead = new AnimatedSprite(
                TextureLoader.load(new String[]{"e3normal1"}),
                new FrameTiming(1), cooldown, shotCount,
                GameManager.context.effectList.e3Normal);

        this.partBody = new AnimatedSprite(
                TextureLoader.load(new String[]{"e3normal1"}),
                new FrameTiming(2), cooldown, shotCount,
                GameManager.context.effectList.e3Normal);

        this.partWing = new AnimatedSprite(
                TextureLoader.load(new String[]{"e3normal1"}),
                new FrameTiming(3), cooldown, shotCount,
                GameManager.context.effectList.e3Normal);
        // Four down frames, each shown for 3 ticks. When the last one ends, both state and
        // subState become 4 and the sprite shows frame index 4.
        this.partTail = new AnimatedSprite(TextureLoader.load("e3down1", "e3down2",
                "e3down3", "e3down4"), new FrameTiming(7), new int[]{3, 3, 3,
                3}, cooldown, shotCount, GameManager.context.effectList.e3Down);
        this.partTail.setFrameListener(new FrameListener() {
            @Override
            public void onFrameEnd() {
                state = subState = 4;
                animStateA.index = 4;
                sprite.setCurrentFrame(animStateA);
            }
        });

        this.partLeft = new AnimatedSprite(
                TextureLoader.load(new String[]{"e3down4"}),
                new FrameTiming(4), cooldown, shotCount,
                GameManager.context.effectList.e3DownVertical);

        this.partRight = new AnimatedSprite(
                TextureLoader.load(new String[]{"e3hit1"}),
                new FrameTiming(6), new int[]{2}, cooldown, shotCount,
                GameManager.context.effectList.e3Hit);

        // When the hit frame ends, the enemy returns to the state and frame saved in subState and
        // animStateB, so the hit animation only interrupts the current phase.
        this.partRight.setFrameListener(new FrameListener() {
            @Override
            public void onFrameEnd() {
                state = subState;
                animStateA.index = animStateB.index;
                sprite.setCurrentFrame(animStateA);
                isHit = false;
            }
        });

        this.healthBar = new HealthBar(false);
    }

    /**
     * Reloads the same textures into the part sprites already built in initBodies, after the base
     * class releases its own.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        partHead.setFrames(TextureLoader
                .load(new String[]{"e3normal1"}));
        partBody.setFrames(TextureLoader
                .load(new String[]{"e3normal1"}));

        partWing.setFrames(TextureLoader
                .load(new String[]{"e3normal1"}));

        partTail.setFrames(TextureLoader.load("e3down1", "e3down2",
                "e3down3", "e3down4"));
        partLeft.setFrames(TextureLoader.load(new String[]{"e3down4"}));

        partRight.setFrames(TextureLoader
                .load(new String[]{"e3hit1"}));
    }

    @Override
    protected void initSkills() {
        behavior = new BadgeSpriteGroup();
        behavior.setDelay(90);
        // Each construction raises instanceCount, and this enemy keeps the value it saw as
        // hitCount.
        instanceCount++;
        hitCount = instanceCount;
    }

    @Override
    public void initHitBoxes() {
        // The rectangles are offset from the sprite's top-left corner, scaled by spawnInfo.scale,
        // and extend downward (bottom = top - height). At scale 1 with hitX 0, this box spans 101
        // to 123 across and is 36 tall.
        this.weakPointBox.left = this.sprite.getLeft() + (101 - hitX) * spawnInfo.scale;
        this.weakPointBox.right = this.weakPointBox.left + 22 * spawnInfo.scale;

        this.weakPointBox.top = this.sprite.getTop()
                - (11 - hitY) * spawnInfo.scale;
        this.weakPointBox.bottom = this.weakPointBox.top - 36
                * spawnInfo.scale;
    }

    @Override
    public void initStats() {
        // Armor rectangle of 64 by 180 units, placed 86 across and 43 down.
        this.armorBox.left = this.sprite.getLeft() + (86 - hitX) * spawnInfo.scale;
        this.armorBox.right = this.armorBox.left + 64 * spawnInfo.scale;

        this.armorBox.top = this.sprite.getTop() - (43 - hitY)
                * spawnInfo.scale;
        this.armorBox.bottom = this.armorBox.top - 180 * spawnInfo.scale;
    }

    @Override
    protected void initAnimations() {
        // Body rectangle of 27 by 92 units, placed 107 across and 131 down.
        this.bodyHitBox.left = this.sprite.getLeft() + (107 - hitX) * spawnInfo.scale;
        this.bodyHitBox.right = this.bodyHitBox.left + 27 * spawnInfo.scale;

        this.bodyHitBox.top = this.sprite.getTop() - (131 - hitY)
                * spawnInfo.scale;
        this.bodyHitBox.bottom = this.bodyHitBox.top - 92 * spawnInfo.scale;
    }

    /**
     * Attack action. It shows the fire effect at the offset set in initModel and applies lastHp to
     * the main panel unless the level is complete. When ChanceRoll.roll() succeeds, it also
     * refreshes the sprite effects.
     */
    @Override
    public void update() {
        if (GameState.soundEnabled)
            Logger.error("enemy21 do attack");
        effects.showOn(this.sprite, offsetX, offsetY, spawnInfo.scale);

        if (!GameState.levelComplete) {
            UiManager.getInstance().mainPanel.applyDamage(lastHp);
            if (ChanceRoll.roll()) {
                GameManager.context.spriteList.updateEffects();
            }
        }
        SoundManager.playSound(SoundManager.enemyAttack);

    }

    @Override
    protected void initModel() {
        this.effects = new FireEffect();
        this.offsetX = 103;
        this.offsetY = 58;
    }

    @Override
    protected void initVisuals() {
        this.physics = new BloodEffect();
        this.scaleFactor = 0;
        this.moveSpeed = 0;
    }

    /**
     * Stats come from index 1 of the GameState tables. lastHp, taken from the armor table, is the
     * damage update applies per attack. The attack interval is 75 ticks, the burst size is 3, and
     * damage is taken from the current wave count.
     */
    @Override
    public void initTimers() {
        this.lastHp = GameState.enemyArmorTable[1];
        this.hp = GameState.enemyHpTable[1];
        this.attackInterval = 100 - 25;
        this.burstCount = 4 - 1;
        this.bonusScore = GameState.enemyDamageTable[1];
        this.damage = GameState.waveCount;
    }

}
