/*
 * Builds a pooled impact unit from a body sprite and a shadow sprite, plus a separate one-frame
 * spark played by an AnimationPlayer, all under one hidden Component. When either grouped sprite
 * reaches its last frame it calls finish() from Unit. The position, frame and scale overrides pass
 * each change to Unit and mirror it onto the spark, so the spark follows the body. A frame index
 * of 0 hides the spark and any other index plays it with the same timing.
 */
package com.solbelor.strikeforce2.laser;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.AnimationPlayer;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.TexturedFrameSequence;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;

import junit.framework.Assert;

public class Bullet extends Unit {

    public AnimatedSprite sparkSprite;
    public AnimationPlayer bulletAnim;
    public final float normalScale = 0.6f;
    public final float boostScale = 1f;
    public final float sparkFactor = 0.3f;

    public Bullet() {

    }

    @Override
    public void init() {
        // updateScale and setScale divide by these, so they must be non-zero before either runs.
        baseScale = 0.59f;
        altScale = 0.59f;
        frame = new FrameTiming(0);
        bodySprite = new AnimatedSprite(SpriteManager.instance.getFrames(
                "bullet_land", 20), new FrameTiming(0), 153,
                302, GameManager.context.effectList.bulletLand);
        bodySprite.setFrameListener(new FrameListener() {

            @Override
            public void onFrameEnd() {
                finish();
            }

        });
        shadowSprite = new AnimatedSprite(
                SpriteManager.instance.getFramesByName(new String[] {
                        "t_bullet_hole_null"
                }),
                new FrameTiming(1));
        shadowSprite.setFrameListener(new FrameListener() {

            @Override
            public void onFrameEnd() {
                finish();
            }

        });
        sparkSprite = new AnimatedSprite(SpriteManager.instance.getFrames(
                "bullet_spark", 1), new FrameTiming(1), new int[] {
                3
        });
        bulletAnim = new AnimationPlayer(new TexturedFrameSequence[] {
                sparkSprite
        });
        spriteGroup = new AnimationSprite(new AnimatedSprite[] {
                bodySprite, shadowSprite
        });
        animation = new Component();
        animation.setUpdatable(new Updatable() {
            @Override
            public void update() {
                onAnimationEnd();
            }
        });
        // The spark stays hidden until setFrame receives a non-zero index.
        bulletAnim.setVisible(false);
        animation.setVisible(false);
        animation.addChild(spriteGroup);
        animation.addChild(bulletAnim);
    }

    public void refreshSprites() {
        sparkSprite.setFrames(SpriteManager.instance.getFrames("bullet_spark", 1));
        bodySprite.setFrames(SpriteManager.instance.getFrames("bullet_land", 20));
        shadowSprite.setFrames(SpriteManager.instance.getFramesByName(new String[] {
                "t_bullet_hole_null"
        }));
    }

    public void onAnimationEnd() {
    }

    @Override
    public void setPosition(float newX, float newY) {
        super.setPosition(newX, newY);
        bulletAnim.moveTo(newX, newY);
    }

    @Override
    public void setFrame(FrameTiming frame) {
        super.setFrame(frame);
        // BorderController passes the zone mode from tryHit or a fixed 1 from tryHitSecondary, so
        // secondary hits always show the spark.
        if (frame.index == 0) {
            bulletAnim.setVisible(false);
        }
        else {
            bulletAnim.setVisible(true);
            bulletAnim.play(frame);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void updateScale() {
        // Type 0 gives 0.6 / 0.59, about 1.017; type 1 gives 1 / 0.59, about 1.695; any other
        // index makes Assert.fail throw.
        switch (this.spriteGroup.getCurrentFrameType().index) {
            case 0:
                this.scale = normalScale / baseScale;
                break;
            case 1:
                this.scale = boostScale / altScale;
                break;
            default:
                Assert.fail();
                break;
        }
    }

    @Override
    public void setScale(float s) {
        super.setScale(s);
        // The spark is scaled relative to the body: s = 1 gives 1 × 0.3 / 0.59, about 0.508.
        bulletAnim.setScale(s * sparkFactor / altScale);
    }
}
