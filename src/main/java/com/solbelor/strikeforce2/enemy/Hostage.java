/*
 * Configures a hostage actor on the EnemyActor base. It sets fixed sprite geometry, takes its
 * health from a shared HP table, and builds four animated parts from one texture. It also
 * recomputes three hit rectangles from the render group's position and the spawn scale. Each
 * override only fills inherited fields that other code reads.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.Point2D;
import com.solbelor.strikeforce2.data.GameState;

public class Hostage extends EnemyActor {
    public Hostage() {
        rayX = 201;
    }

    @Override
    public void fireShot() {
        rayY = 41;
        rayZ = 228;
        hintOffsetX = 109;
        hintOffsetY = 109;
        offsetX = 40f;
        offsetY = -20f;
        pivotX = 40f;
        pivotY = -5f;
        bodyWidth = 110f;
        bodyHeight = 39f;
    }

    @Override
    public void onIdle() {
        // Index 11 of the shared HP table is this actor's health. Copying it into maxHp makes the
        // current and maximum values equal, which is full health.
        hp = GameState.enemyHpTable[11];
        maxHp = hp;
    }

    @Override
    protected void initBodies() {

        // The four parts share the hostage_0 texture and differ only in their FrameTiming. rayY
        // and rayZ are assigned in fireShot, so they hold those values here only if fireShot ran
        // before this method.
        partA = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"hostage_0"}),
                new FrameTiming(1), rayY, rayZ,
                GameManager.context.effectList.hostage);

        partB = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"hostage_0"}),
                new FrameTiming(2), rayY, rayZ,
                GameManager.context.effectList.hostage);

        partC = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"hostage_0"}),
                new FrameTiming(3), rayY, rayZ,
                GameManager.context.effectList.hostage);

        partD = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[]{"hostage_0"}),
                new FrameTiming(4), rayY, rayZ,
                GameManager.context.effectList.hostage);

        healthBar = new HealthBar(true);
    }

    @Override
    protected void initSkills() {
        behavior = new GreenBonus();
        behavior.setDuration(250);
        // pointValue grows by one on each call, and timer copies the new value.
        pointValue++;
        timer = pointValue;
    }

    @Override
    protected void initTimers() {
        physics = new BloodEffect();
    }

    @Override
    public void updateMovement() {
        // Weak-point rectangle sits 29 across and 1 down from the group's top-left, shifted by the
        // hit offsets, and measures 23 by 37; everything is multiplied by the spawn scale. For
        // example, scale 2 with hitX 0 puts left 58 units past the group's edge, 46 wide.
        this.weakPointBox.left = this.renderGroup.getLeft() + (29 - this.hitX) * this.spawnInfo.scale;
        this.weakPointBox.right = this.weakPointBox.left + 23f * this.spawnInfo.scale;
        this.weakPointBox.top = this.renderGroup.getTop() - (1 - this.hitY) * this.spawnInfo.scale;
        this.weakPointBox.bottom = this.weakPointBox.top - 37f * this.spawnInfo.scale;
    }

    @Override
    public void updateAppearance() {
        // Body rectangle is 72 by 190 scaled and starts 37 units below the top. Bottom is top
        // minus height.
        this.bodyBox.left = this.renderGroup.getLeft() + (0 - this.hitX) * this.spawnInfo.scale;
        this.bodyBox.right = this.bodyBox.left + 72f * this.spawnInfo.scale;
        this.bodyBox.top = this.renderGroup.getTop() - (37 - this.hitY) * this.spawnInfo.scale;
        this.bodyBox.bottom = this.bodyBox.top - 190f * this.spawnInfo.scale;

    }

    @Override
    protected void updateCollision() {
        // Shield rectangle is 31 by 88 scaled, offset 25 across and 141 down.
        this.shieldBox.left = this.renderGroup.getLeft() + (25 - this.hitX) * this.spawnInfo.scale;
        this.shieldBox.right = this.shieldBox.left + 31f * this.spawnInfo.scale;
        this.shieldBox.top = this.renderGroup.getTop() - (141 - this.hitY) * this.spawnInfo.scale;
        this.shieldBox.bottom = this.shieldBox.top - 88f * this.spawnInfo.scale;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // After the base release, each part gets freshly loaded hostage_0 frames.
        partA.setFrames(SpriteManager.TextureLoader.load(new String[]{"hostage_0"}));
        partB.setFrames(SpriteManager.TextureLoader.load(new String[]{"hostage_0"}));
        partC.setFrames(SpriteManager.TextureLoader.load(new String[]{"hostage_0"}));
        partD.setFrames(SpriteManager.TextureLoader.load(new String[]{"hostage_0"}));
    }

    @Override
    public Point2D getHitPosition() {
        Point2D point = this.renderGroup.getPositionA();
        float scale = this.renderGroup.getScaleX();

        // The hint anchor is 109 right and 109 down from position A, scaled by the X scale on both
        // axes. The result goes into the shared hitPoint, which each call overwrites.
        point.x += this.hintOffsetX * scale;
        point.y -= scale * this.hintOffsetY;

        this.hitPoint.x = point.x;
        this.hitPoint.y = point.y;

        return hitPoint;
    }
}
