/*
 * Sets up a boss enemy, type id 41, on top of BossActor. It builds six AnimatedSprite parts from
 * e7 textures, places three rectangles from the model's left and top edges scaled by
 * spawnInfo.scale, and reads its combat numbers from index 3 of the GameState tables. Frame
 * listeners change the state fields when the down and hit sequences end. update() shows a burst
 * effect, fires a beam through BeamManager, and sends lastHp either to the main panel or into the
 * beam.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.ChanceRoll;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.BurstFireEffect;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.game.app.res.GameVibrator;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.laser.BeamManager;
import com.solbelor.strikeforce2.laser.LaserBeam;

public class EnemyE7 extends BossActor {
    public EnemyE7() {
        typeId = 41;
    }

    @Override
    public void initAssets() {
        cooldown = 109;
        shotCount = 228;
        pivotX = 106;
        pivotY = 22;
        anchorX = 106.0F;
        anchorY = -15.0F;
        downOffsetX = 105.0F;
        downOffsetY = -10.0F;
        hitOffsetX = 105.0F;
        hitOffsetY = -10.0F;
    }

    @Override
    public void initBodies() {
        // Head, body and wing share the single e7normal1 texture and the e7Normal effect entry,
        // and differ only in their FrameTiming argument (1, 2, 3); each takes cooldown and
        // shotCount, so those fields must be set before this runs.
        this.partHead = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e7normal1"}), new FrameTiming(1), this.cooldown, this.shotCount, GameManager.context.effectList.e7Normal);
        this.partBody = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e7normal1"}), new FrameTiming(2), this.cooldown, this.shotCount, GameManager.context.effectList.e7Normal);
        this.partWing = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e7normal1"}), new FrameTiming(3), this.cooldown, this.shotCount, GameManager.context.effectList.e7Normal);
        // Down sequence with one int per texture (3, 3, 3); partLeft below reuses e7down3, the
        // last of these frames.
        this.partTail = new AnimatedSprite(TextureLoader.loadTextures("e7down1", "e7down2", "e7down3"), new FrameTiming(7), new int[]{3, 3, 3}, this.cooldown, this.shotCount, GameManager.context.effectList.e7Down);
        this.partTail.setFrameListener(new FrameListener() {
            @Override
            public void onFrameEnd() {
                // When the down sequence ends, state, subState and the animation index all become
                // 4, so a later hit-end listener, which copies subState into state, still leaves
                // state at 4.
                EnemyE7.this.state = 4;
                EnemyE7.this.subState = 4;
                EnemyE7.this.animStateA.index = 4;
                EnemyE7.this.model.setTiming(EnemyE7.this.animStateA);
            }
        });
        this.partLeft = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e7down3"}), new FrameTiming(4), this.cooldown, this.shotCount, GameManager.context.effectList.e7DownVertical);
        this.partRight = new AnimatedSprite(TextureLoader.loadTextures(new String[]{"e7hit1"}), new FrameTiming(6), new int[]{2}, this.cooldown, this.shotCount, GameManager.context.effectList.e7Hit);
        this.partRight.setFrameListener(new FrameListener() {
            @Override
            public void onFrameEnd() {
                // Hit end goes back to the state saved in subState and the index saved in
                // animStateB, then calls setTiming so the model picks up the changed animStateA,
                // and clears isHit.
                EnemyE7.this.state = EnemyE7.this.subState;
                EnemyE7.this.animStateA.index = EnemyE7.this.animStateB.index;
                EnemyE7.this.model.setTiming(EnemyE7.this.animStateA);
                EnemyE7.this.isHit = false;
            }
        });
        this.healthBar = new HealthBar(false);
    }

    @Override
    public void releaseResources() {
        // The base release runs first; each part then gets textures reloaded under the same names
        // as in initBodies, so a texture renamed there needs the same change here.
        super.releaseResources();
        partHead.setTextures(TextureLoader.loadTextures("e7normal1"));
        partBody.setTextures(TextureLoader.loadTextures("e7normal1"));
        partWing.setTextures(TextureLoader.loadTextures("e7normal1"));
        partTail.setTextures(TextureLoader.loadTextures("e7down1", "e7down2", "e7down3"));
        partLeft.setTextures(TextureLoader.loadTextures("e7down3"));
        partRight.setTextures(TextureLoader.loadTextures("e7hit1"));
    }

    @Override
    protected void initSkills() {
        behavior = new YellowBonus();
        behavior.setDelay(90);
        // hitCount takes the incremented value: if instanceCount was 2, both end up as 3.
        instanceCount = instanceCount + 1;
        hitCount = instanceCount;
    }

    @Override
    public void initHitBoxes() {
        // With scale 1 and hitX = hitY = 0, left is the model's left + 87 and right is 38 further;
        // top is 4 below the model's top and bottom is 30 below that, because bottom is top minus
        // height.
        this.weakPointBox.left = this.model.getLeft() + ((87 - hitX) * spawnInfo.scale);
        this.weakPointBox.right = this.weakPointBox.left + (38.0F * spawnInfo.scale);
        this.weakPointBox.top = this.model.getTop() - ((4 - hitY) * spawnInfo.scale);
        this.weakPointBox.bottom = this.weakPointBox.top - (30.0F * spawnInfo.scale);
    }

    @Override
    public void initStats() {
        this.armorBox.left = this.model.getLeft() + ((71 - hitX) * spawnInfo.scale);
        this.armorBox.right = this.armorBox.left + (87.0F * spawnInfo.scale);
        this.armorBox.top = this.model.getTop() - ((26 - hitY) * spawnInfo.scale);
        this.armorBox.bottom = this.armorBox.top - (202.0F * spawnInfo.scale);
    }

    @Override
    protected void initAnimations() {
        // A 1-by-1 box, scaled, at offset (174, 225); at scale 2 it covers 2 by 2 units.
        this.bodyHitBox.left = this.model.getLeft() + ((174 - hitX) * spawnInfo.scale);
        this.bodyHitBox.right = this.bodyHitBox.left + (1.0F * spawnInfo.scale);
        this.bodyHitBox.top = this.model.getTop() - ((225 - hitY) * spawnInfo.scale);
        this.bodyHitBox.bottom = this.bodyHitBox.top - (1.0F * spawnInfo.scale);
    }

    @Override
    public void update() {
        if (GameState.soundEnabled) {
            Logger.error("enemy41 do attack");
        }
        this.effects.showOn(this.model, offsetX, offsetY, this.spawnInfo.scale);
        LaserBeam laserBeam = BeamManager.getInstance().fire(this.model.getX(), this.model.getY(), 100.0F);
        // A beam that misses applies lastHp to the main panel, except once the level is complete,
        // with a random chance to vibrate; a beam that hits carries lastHp as its damage instead.
        if (!laserBeam.hit) {
            if (!GameState.levelComplete) {
                UiManager.getInstance().mainPanel.applyDamage((float) lastHp);
                if (ChanceRoll.roll()) {
                    GameVibrator.vibrate();
                }
            }
        } else {
            laserBeam.damage = lastHp;
        }
        // Set from the beam index whether or not the beam hit.
        this.lockedTarget = laserBeam.index;
        SoundManager.playSound(SoundManager.enemyMarine);
    }

    @Override
    protected void initModel() {
        this.effects = new BurstFireEffect();
        this.offsetX = 66.0F;
        this.offsetY = 120.0F;
    }

    @Override
    protected void initVisuals() {
        this.physics = new BloodEffect();
        this.scaleFactor = 0.0F;
        this.moveSpeed = 0.0F;
    }

    @Override
    public void initTimers() {
        // Reads index 3 of the armor, hp and damage tables, so each table needs at least four
        // entries; lastHp is the amount update() deals, and damage takes the current waveCount.
        lastHp = GameState.enemyArmorTable[3];
        attackInterval = 100;
        hp = GameState.enemyHpTable[3];
        burstCount = 2;
        bonusScore = GameState.enemyDamageTable[3];
        damage = GameState.waveCount;
    }
}
