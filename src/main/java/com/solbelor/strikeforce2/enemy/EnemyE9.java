/*
 * Sets up a boss enemy, type id 61, on top of BossActor, using e9 textures, a RedBonus behavior
 * and index 5 of the GameState tables. Its listeners fix the state fields at 4 when the four-frame
 * down sequence ends and restore them from subState and animStateB when the hit sequence ends.
 * Instead of dealing damage, update() adds lastHp to the score through EnemySpawner and plays a
 * call sound.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.FireEffect;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.scene.battle.EnemySpawner;

public class EnemyE9 extends BossActor {
    public EnemyE9() {
        typeId = 61;
    }

    @Override
    public void initAssets() {
        cooldown = 73;
        shotCount = 263;
        pivotX = 60;
        pivotY = 80;
        anchorX = 60.0F;
        anchorY = 37.0F;
        downOffsetX = 62.0F;
        downOffsetY = 26.0F;
        hitOffsetX = 76.0F;
        hitOffsetY = 32.0F;
    }

    @Override
    public void initBodies() {
        this.partHead = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e9normal1"}), new FrameTiming(1), this.cooldown, this.shotCount, GameManager.context.effectList.e9Normal);
        this.partBody = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e9normal1"}), new FrameTiming(2), this.cooldown, this.shotCount, GameManager.context.effectList.e9Normal);
        this.partWing = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e9normal1"}), new FrameTiming(3), this.cooldown, this.shotCount, GameManager.context.effectList.e9Normal);
        // One int per texture (3, 3, 3, 3); partLeft reuses the last frame, e9down4.
        this.partTail = new AnimatedSprite(TextureLoader.loadTextures("e9down1", "e9down2", "e9down3", "e9down4"), new FrameTiming(7), new int[]{3, 3, 3, 3}, this.cooldown, this.shotCount, GameManager.context.effectList.e9Down);
        this.partTail.setFrameListener(new FrameListener() {
            @Override
            public void onFrameEnd() {
                // All three fields become 4, so a later hit end, which copies subState, cannot
                // move state away from 4.
                EnemyE9.this.state = 4;
                EnemyE9.this.subState = 4;
                EnemyE9.this.animStateA.index = 4;
                EnemyE9.this.model.setTiming(EnemyE9.this.animStateA);
            }
        });
        this.partLeft = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e9down4"}), new FrameTiming(4), this.cooldown, this.shotCount, GameManager.context.effectList.e9DownVertical);
        this.partRight = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e9hit1"}), new FrameTiming(6), new int[]{2}, this.cooldown, this.shotCount, GameManager.context.effectList.e9Hit);
        this.partRight.setFrameListener(new FrameListener() {
            @Override
            public void onFrameEnd() {
                // Hit end copies subState into state and animStateB's index into animStateA,
                // applies it with setTiming and clears isHit.
                EnemyE9.this.state = EnemyE9.this.subState;
                EnemyE9.this.animStateA.index = EnemyE9.this.animStateB.index;
                EnemyE9.this.model.setTiming(EnemyE9.this.animStateA);
                EnemyE9.this.isHit = false;
            }
        });
        this.healthBar = new HealthBar(false);
    }

    @Override
    public void releaseResources() {
        // Reloaded names match initBodies one for one.
        super.releaseResources();
        partHead.setTextures(TextureLoader.loadTextures("e9normal1"));
        partBody.setTextures(TextureLoader.loadTextures("e9normal1"));
        partWing.setTextures(TextureLoader.loadTextures("e9normal1"));
        partTail.setTextures(TextureLoader.loadTextures("e9down1", "e9down2", "e9down3", "e9down4"));
        partLeft.setTextures(TextureLoader.loadTextures("e9down4"));
        partRight.setTextures(TextureLoader.loadTextures("e9hit1"));
    }

    @Override
    protected void initSkills() {
        // The delay here is 126, not the 90 used with YellowBonus; hitCount then takes the
        // incremented instanceCount.
        behavior = new RedBonus();
        behavior.setDelay(126);
        instanceCount = instanceCount + 1;
        hitCount = instanceCount;
    }

    @Override
    public void initHitBoxes() {
        // With scale 1 and hitX = hitY = 0, left is the model's left + 48 and right is 28 further;
        // top is 50 below the model's top and bottom is 32 below that.
        this.weakPointBox.left = this.model.getLeft() + ((48 - hitX) * spawnInfo.scale);
        this.weakPointBox.right = this.weakPointBox.left + (28.0F * spawnInfo.scale);
        this.weakPointBox.top = this.model.getTop() - ((50 - hitY) * spawnInfo.scale);
        this.weakPointBox.bottom = this.weakPointBox.top - (32.0F * spawnInfo.scale);
    }

    @Override
    public void initStats() {
        // Offset (39, 77) from the model's left and top, 63 wide and 187 tall, all times
        // spawnInfo.scale.
        this.armorBox.left = this.model.getLeft() + ((39 - hitX) * spawnInfo.scale);
        this.armorBox.right = this.armorBox.left + (63.0F * spawnInfo.scale);
        this.armorBox.top = this.model.getTop() - ((77 - hitY) * spawnInfo.scale);
        this.armorBox.bottom = this.armorBox.top - (187.0F * spawnInfo.scale);
    }

    @Override
    protected void initAnimations() {
        this.bodyHitBox.left = this.model.getLeft() + ((59 - hitX) * spawnInfo.scale);
        this.bodyHitBox.right = this.bodyHitBox.left + (28.0F * spawnInfo.scale);
        this.bodyHitBox.top = this.model.getTop() - ((161 - hitY) * spawnInfo.scale);
        this.bodyHitBox.bottom = this.bodyHitBox.top - (103.0F * spawnInfo.scale);
    }

    @Override
    public void update() {
        if (GameState.soundEnabled) {
            Logger.error("do attack");
        }
        // The attack adds lastHp to the score instead of damaging the panel.
        EnemySpawner.addScore(lastHp);
        SoundManager.playSound(SoundManager.enemyCall);
    }

    @Override
    protected void initModel() {
        this.effects = new FireEffect();
        this.offsetX = 74.0F;
        this.offsetY = 81.0F;
    }

    @Override
    protected void initVisuals() {
        this.physics = new BloodEffect();
        this.scaleFactor = 0.0F;
        this.moveSpeed = 0.0F;
    }

    @Override
    public void initTimers() {
        // Reads index 5 of each table, so each needs six entries; lastHp, from the armor table, is
        // what update() adds to the score.
        lastHp = GameState.enemyArmorTable[5];
        hp = GameState.enemyHpTable[5];
        attackInterval = 125;
        burstCount = 1;
        bonusScore = GameState.enemyDamageTable[5];
        damage = GameState.waveCount;
    }
}
