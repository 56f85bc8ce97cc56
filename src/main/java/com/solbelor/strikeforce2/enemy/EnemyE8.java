/*
 * Sets up a boss enemy, type id 51, on top of BossActor, built the same way as its siblings but
 * from e8 textures and index 4 of the GameState tables. Its down sequence has four frames, and its
 * listeners set the state fields to 4 at down end and restore them at hit end. update() shows a
 * fire effect, applies lastHp to the main panel while the level runs, and always asks WaveLauncher
 * to spawn a random wave.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.ChanceRoll;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.EnemyFireEffect;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.game.app.res.GameVibrator;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.scene.battle.WaveLauncher;

public class EnemyE8 extends BossActor {
    public EnemyE8() {
        typeId = 51;
    }

    @Override
    public void initAssets() {
        cooldown = 155;
        shotCount = 278;
        pivotX = 147;
        pivotY = 75;
        anchorX = 147.0F;
        anchorY = 36.0F;
        downOffsetX = 146.0F;
        downOffsetY = 36.0F;
        hitOffsetX = 147.0F;
        hitOffsetY = 47.0F;
    }

    @Override
    public void initBodies() {
        this.partHead = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e8normal1"}), new FrameTiming(1), this.cooldown, this.shotCount, GameManager.context.effectList.e8Normal);
        this.partBody = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e8normal1"}), new FrameTiming(2), this.cooldown, this.shotCount, GameManager.context.effectList.e8Normal);
        this.partWing = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e8normal1"}), new FrameTiming(3), this.cooldown, this.shotCount, GameManager.context.effectList.e8Normal);
        // Four down textures with one int each (3, 3, 3, 3); partLeft below reuses e8down4, the
        // final frame.
        this.partTail = new AnimatedSprite(TextureLoader.loadTextures("e8down1", "e8down2", "e8down3", "e8down4"), new FrameTiming(7), new int[]{3, 3, 3, 3}, this.cooldown, this.shotCount, GameManager.context.effectList.e8Down);
        this.partTail.setFrameListener(new FrameListener() {
            @Override
            public void onFrameEnd() {
                // State, subState and animation index all become 4 here; because subState is also
                // 4, the hit-end restore keeps state at 4.
                EnemyE8.this.state = 4;
                EnemyE8.this.subState = 4;
                EnemyE8.this.animStateA.index = 4;
                EnemyE8.this.model.setTiming(EnemyE8.this.animStateA);
            }
        });
        this.partLeft = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e8down4"}), new FrameTiming(4), this.cooldown, this.shotCount, GameManager.context.effectList.e8DownVertical);
        this.partRight = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e8hit1"}), new FrameTiming(6), new int[]{2}, this.cooldown, this.shotCount, GameManager.context.effectList.e8Hit);
        this.partRight.setFrameListener(new FrameListener() {
            @Override
            public void onFrameEnd() {
                // Restores state from subState and the animation index from animStateB, then
                // pushes animStateA to the model before clearing isHit.
                EnemyE8.this.state = EnemyE8.this.subState;
                EnemyE8.this.animStateA.index = EnemyE8.this.animStateB.index;
                EnemyE8.this.model.setTiming(EnemyE8.this.animStateA);
                EnemyE8.this.isHit = false;
            }
        });
        this.healthBar = new HealthBar(false);
    }

    @Override
    public void releaseResources() {
        // Texture names reloaded here mirror those in initBodies, including the four-frame down
        // list.
        super.releaseResources();
        partHead.setTextures(TextureLoader.loadTextures("e8normal1"));
        partBody.setTextures(TextureLoader.loadTextures("e8normal1"));
        partWing.setTextures(TextureLoader.loadTextures("e8normal1"));
        partTail.setTextures(TextureLoader.loadTextures("e8down1", "e8down2", "e8down3", "e8down4"));
        partLeft.setTextures(TextureLoader.loadTextures("e8down4"));
        partRight.setTextures(TextureLoader.loadTextures("e8hit1"));
    }

    @Override
    protected void initSkills() {
        behavior = new YellowBonus();
        behavior.setDelay(90);
        // The same increment feeds hitCount, so instanceCount 0 gives 1 to both.
        instanceCount = instanceCount + 1;
        hitCount = instanceCount;
    }

    @Override
    public void initHitBoxes() {
        // With scale 2 and hitX = hitY = 0, left is the model's left + 270 and width 54; top is
        // 114 below the model's top and bottom 72 below that.
        this.weakPointBox.left = this.model.getLeft() + ((135 - hitX) * spawnInfo.scale);
        this.weakPointBox.right = this.weakPointBox.left + (27.0F * spawnInfo.scale);
        this.weakPointBox.top = this.model.getTop() - ((57 - hitY) * spawnInfo.scale);
        this.weakPointBox.bottom = this.weakPointBox.top - (36.0F * spawnInfo.scale);
    }

    @Override
    public void initStats() {
        this.armorBox.left = this.model.getLeft() + ((117 - hitX) * spawnInfo.scale);
        this.armorBox.right = this.armorBox.left + (66.0F * spawnInfo.scale);
        this.armorBox.top = this.model.getTop() - ((93 - hitY) * spawnInfo.scale);
        this.armorBox.bottom = this.armorBox.top - (189.0F * spawnInfo.scale);
    }

    @Override
    protected void initAnimations() {
        // Body rectangle 22 wide and 100 tall, offset 141 across and 182 down before scaling.
        this.bodyHitBox.left = this.model.getLeft() + ((141 - hitX) * spawnInfo.scale);
        this.bodyHitBox.right = this.bodyHitBox.left + (22.0F * spawnInfo.scale);
        this.bodyHitBox.top = this.model.getTop() - ((182 - hitY) * spawnInfo.scale);
        this.bodyHitBox.bottom = this.bodyHitBox.top - (100.0F * spawnInfo.scale);
    }

    @Override
    public void update() {
        if (GameState.soundEnabled) {
            Logger.error("enemy51 do attack");
        }
        this.effects.showOn(this.model, offsetX, offsetY, this.spawnInfo.scale);
        // Damage and the chance vibration are skipped once the level is complete, but the random
        // spawn below still runs on every attack.
        if (!GameState.levelComplete) {
            UiManager.getInstance().mainPanel.applyDamage((float) lastHp);
            if (ChanceRoll.roll()) {
                GameVibrator.vibrate();
            }
        }
        // Runs on every attack, including after the level is complete.
        WaveLauncher.getInstance().spawnRandom();
        SoundManager.playSound(SoundManager.enemyRocket2);
    }

    @Override
    protected void initModel() {
        this.effects = new EnemyFireEffect();
        this.offsetX = 135.0F;
        this.offsetY = 84.0F;
    }

    @Override
    protected void initVisuals() {
        this.physics = new BloodEffect();
        this.scaleFactor = 0.0F;
        this.moveSpeed = 0.0F;
    }

    @Override
    public void initTimers() {
        // Index 4 of each table, so each needs five entries; lastHp is what update() applies to
        // the panel.
        lastHp = GameState.enemyArmorTable[4];
        hp = GameState.enemyHpTable[4];
        attackInterval = 125;
        burstCount = 1;
        bonusScore = GameState.enemyDamageTable[4];
        damage = GameState.waveCount;
    }
}
