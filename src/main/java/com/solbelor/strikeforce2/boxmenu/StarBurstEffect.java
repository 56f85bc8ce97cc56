/*
 * Animates a fixed set of 30 star sprites, all sharing one texture, that fly out from a point for
 * 15 frames. burst() places every star at the point with a random size, velocity and spin, then
 * shows root. The updatable on root moves, spins and fades each star every frame and hides root
 * once frame passes 15. Calling burst() again restarts the effect from frame 0.
 */
package com.solbelor.strikeforce2.boxmenu;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.util.RandomUtil;
import com.solbelor.strikeforce2.resource.SpriteManager;

// burst of yellow stars that drift outward, spin and fade
public class StarBurstEffect {

    private int count = 30;
    private SingleFrameSprite[] stars;
    private float[][] positions;
    private float[] speeds;
    private float[] alphas;

    private boolean active = false;
    private int frame = 0;

    public Component root;

    public StarBurstEffect(Component parent) {
        root = new Component();
        parent.addChild(root);
        root.setVisible(false);

        stars = new SingleFrameSprite[count];
        TextureRegion textureRegion = SpriteManager.TextureLoader
                .getRegion("t_boxMenu_star_yellow");
        for (int i = 0; i < count; i++) {
            stars[i] = new SingleFrameSprite(textureRegion);
            root.addChild(stars[i]);
        }

        positions = new float[count][2];
        speeds = new float[count];
        alphas = new float[count];

        root.addUpdatable(new Updatable() {
            @Override
            public void update() {
                if (active) {
                    frame++;
                    if (frame > 15) {
                        active = false;
                        root.setVisible(false);
                    } else {
                        for (int i = 0; i < count; i++) {
                            stars[i].translate(positions[i][0], positions[i][1]);
                            stars[i].rotate(speeds[i]);

                            // Alpha falls linearly from near the star's starting level toward 0.2.
                            // For example, a star with 0.8 shows about 0.947 at frame 1 and 0.2 at
                            // frame 15.
                            float alpha = (15 - frame) / 15f * alphas[i] + 0.2f;
                            if (alpha > 1f) {
                                alpha = 1f;
                            }

                            stars[i].setColor(1f, 1f, 1f, alpha);
                            // Translating before dividing makes the first step the full velocity,
                            // at most 16, and each later step 1.05 times smaller. A star therefore
                            // travels at most about 174 units per axis over the 15 frames.
                            positions[i][0] /= 1.05f;
                            positions[i][1] /= 1.05f;
                        }
                    }
                }
            }
        });
    }


    public void burst(int x, int y) {
        float alpha;

        for (int i = 0; i < count; i++) {
            stars[i].setPosition(x, y);
            alpha = RandomUtil.randomFloat(0.2f, 0.8f);
            // The same random value sets both a star's scale and its starting alpha, so larger
            // stars start brighter.
            stars[i].setScale(alpha);
            alphas[i] = alpha;
            stars[i].setColor(1f, 1f, 1f, alpha);
            positions[i][0] = RandomUtil.randomFloat(-16f, 16f);
            positions[i][1] = RandomUtil.randomFloat(-16f, 16f);
            speeds[i] = RandomUtil.randomFloat(10f, 30f);
        }
        frame = 0;
        root.setVisible(true);
        active = true;
    }
}
