/*
 * Builds a three-layer animated splash out of stacked sprites and plays it at a point on demand.
 * The constructor loads all three sprites and adds their layers as children. attack shows the
 * component, scales and places every layer at the same point, and restarts the middle layer. It
 * then restarts just one of the other two, chosen at random. reset hides the component and clears
 * it.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;

public class BloodEffect extends Component {
    public AnimatedSprite baseSprite;

    public AnimatedSprite midSprite;

    public AnimatedSprite topSprite;

    public AnimationSprite baseLayer;

    public AnimationSprite midLayer;

    public AnimationSprite topLayer;

    /**
     * One FrameTiming object is passed to every layer that attack restarts, so all restarted
     * layers share the same timing instance.
     */
    public FrameTiming frameTiming;

    /**
     * Set true by both initSprites and reloadSprites.
     */
    public boolean initialized;
    public float scaleX = 1.8F;
    public float scaleY = 0.3F;

    public BloodEffect() {
        // The layers are created inside initSprites, so it has to run before they can be added as
        // children.
        initSprites();

        addChild(baseLayer);
        addChild(midLayer);
        addChild(topLayer);

        this.frameTiming = new FrameTiming(0, 3);

    }

    public void initSprites() {
        // The frame array has one entry per loaded texture: twenty entries for the twenty textures
        // here and in the middle sprite, and sixteen for the top sprite.
        baseSprite = new AnimatedSprite(
                SpriteManager.TextureLoader.load("bloodnew", 20), new FrameTiming(0, 3), new int[] { 1, 1, 1, 1, 1, 1,
                        1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 }, 26, 75, GameManager.context.effectList.bloodNew);
        baseLayer = new AnimationSprite(new AnimatedSprite[] { baseSprite });

        midSprite = new AnimatedSprite(
                SpriteManager.TextureLoader.load("bloodnew1", 20), new FrameTiming(0, 3), new int[] { 1, 1, 1, 1, 1, 1,
                        1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 }, 74, 58, GameManager.context.effectList.bloodNew1);

        // the whole effect hides when the middle splash finishes
        midSprite.setFrameListener(new FrameListener() {

            @Override
            public void onFrameEnd() {
                BloodEffect.this.setVisible(false);
            }
        });
        midLayer = new AnimationSprite(new AnimatedSprite[] { midSprite });

        topSprite = new AnimatedSprite(SpriteManager.TextureLoader.load("bloodnew2", 16), new FrameTiming(0, 3),
                new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 }, 12, 50, GameManager.context.effectList.bloodNew2);
        topLayer = new AnimationSprite(new AnimatedSprite[] { topSprite });

        initialized = true;

    }

    /**
     * Swaps fresh textures into the existing sprites, using the same names and counts as
     * initSprites. The layers, children and the middle sprite's listener are kept.
     */
    public void reloadSprites() {
        baseSprite.setFrames(SpriteManager.TextureLoader.load("bloodnew", 20));
        midSprite.setFrames(SpriteManager.TextureLoader.load("bloodnew1", 20));
        topSprite.setFrames(SpriteManager.TextureLoader.load("bloodnew2", 16));
        initialized = true;
    }

    public void attack(float x, float y, float scale) {
        this.setVisible(true);

        // Both optional layers are hidden first, so after the random pick below exactly one of
        // them is visible next to the middle layer.
        baseLayer.setVisible(false);
        topLayer.setVisible(false);

        midLayer.setScale(scale);
        midLayer.placeWithOffset(x, y);

        baseLayer.setScale(scale);
        baseLayer.placeWithOffset(x, y);

        topLayer.setScale(scale);
        topLayer.placeWithOffset(x, y);

        // Restarts the middle splash with the shared timing. Its end listener is what later hides
        // the whole effect.
        midLayer.setCurrentFrame(frameTiming);

        // the middle splash always plays; one of the other two is picked at random
        if (Math.random() < 0.5) {
            baseLayer.setVisible(true);
            baseLayer.setCurrentFrame(frameTiming);
        } else {
            topLayer.setVisible(true);
            topLayer.setCurrentFrame(frameTiming);

        }

    }

    /**
     * Hides the component before clearing it.
     */
    public void reset() {
        this.setVisible(false);
        clear();
    }
}
