/*
 * Builds a pooled Unit whose visuals are a body and a shadow sprite, grouped under one hidden
 * Component that BorderController later attaches, places and shows. When either sprite reaches its
 * last frame it calls finish() from Unit. Each update of the Component calls the empty
 * onAnimationEnd hook. updateScale picks a scale from the group's current frame type.
 * refreshSprites reloads frame data from SpriteManager into the existing sprites.
 */
package com.solbelor.strikeforce2.laser;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;

import junit.framework.Assert;

public class Aircraft extends Unit {

    /**
     * Incremented once per init call and never decremented here, so it counts initializations
     * rather than live instances.
     */
    public static int count = 0;
    public final float shortScale = 0.8f;
    public final float longScale = 1.5f;

    @Override
    public void init() {
        // Must be set before updateScale runs, since frame type 0 divides by it.
        baseScale = 0.5f;
        this.frame = new FrameTiming(0);
        this.bodySprite = new AnimatedSprite(SpriteManager.instance.getBombRegions(),
                new FrameTiming(0), new int[] {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
                417, 413, GameManager.context.effectList.bomb);
        this.shadowSprite = new AnimatedSprite(
                SpriteManager.instance.getFrames("airbome", 14),
                new FrameTiming(1), 99, 87, GameManager.context.effectList.airBomb);
        bodySprite.setFrameListener(new FrameListener() {

            @Override
            public void onFrameEnd() {
                finish();
            }

        });

        shadowSprite.setFrameListener(new FrameListener() {

            @Override
            public void onFrameEnd() {
                finish();
            }

        });

        this.spriteGroup = new AnimationSprite(new AnimatedSprite[] {bodySprite, shadowSprite});
        this.animation = new Component();

        this.animation.setUpdatable(new Updatable() {

            @Override
            public void update() {
                onAnimationEnd();
            }

        });

        // Kept hidden until BorderController.spawnUnit adds it to its scene root and makes it
        // visible.
        this.animation.setVisible(false);
        this.animation.addChild(spriteGroup);
        count++;
    }

    /**
     * Re-fetches frames from the same sources init used, so the sprites take whatever regions
     * SpriteManager currently holds.
     */
    public void refreshSprites() {
        this.bodySprite.setFrames(SpriteManager.instance.getBombRegions());
        this.shadowSprite.setFrames(SpriteManager.instance.getFrames("airbome", 14));
    }

    public void onAnimationEnd() {
    }

    @Override
    public void updateScale() {
        // Frame type 0 yields 0.8 / 0.5 = 1.6, frame type 1 uses longScale 1.5 unchanged, and any
        // other index makes Assert.fail throw an AssertionFailedError.
        switch (this.spriteGroup.getCurrentFrameType().index) {
            case 0:
                this.scale = (shortScale) / this.baseScale;
                break;
            case 1:
                this.scale = longScale;
                break;
            default:
                Assert.fail();
                break;
        }
    }
}
