/*
 * Builds an animated gear indicator: a background sprite and two gear sprites grouped under one
 * node that is added hidden to the given scene. build must run first, because highlight,
 * unhighlight and hide all use the node and background it creates. While the node is shown, its
 * updater turns the two gears in opposite directions on every update, and the background takes
 * touches.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.strikeforce2.resource.SpriteManager.TextureLoader;

public class GearIndicator {
    public Component gearNode;
    private Sprite bigGear;
    private Sprite smallGear;
    private Sprite gearBg;

    /**
     * Both highlight and unhighlight show the node. They differ only in the background alpha: 0.8
     * here, fully opaque in unhighlight.
     */
    public void highlight() {
        gearBg.setColor(1, 1, 1, 0.8f);
        gearNode.setVisible(true);
    }

    public void unhighlight() {
        gearBg.setColor(1, 1, 1, 1);
        gearNode.setVisible(true);
    }

    public void hide() {
        gearNode.setVisible(false);
    }

    public void build(GameScene map) {
        gearNode = new Component();
        bigGear = new Sprite(TextureLoader.load("big_gear"));
        smallGear = new Sprite(TextureLoader.load("small_gear"));
        gearBg = new Sprite(TextureLoader.load("gear_bg"));
        gearBg.setDepth(20);
        gearNode.addChild(gearBg);
        gearNode.addChild(bigGear);
        gearNode.addChild(smallGear);
        gearBg.setOffset(-50, -50);
        bigGear.setCenter(323, 257);
        smallGear.setCenter(357, 223);
        gearBg.setTouchEnabled(true);
        // Swallows touches while the gears are shown.
        gearBg.setTouchListener(new TouchListener() {
            
            @Override
            public void onTouch(float x, float y) {
            }
        });

        gearNode.setUpdater(new Updatable() {

            @Override
            public void update() {
                // The gears have opposite signs, so they turn against each other, and the small
                // gear turns 1.5 times as far per update as the big one.
                bigGear.rotate(4);
                smallGear.rotate( -6);
            }
        });
        // The node starts hidden, so it stays invisible until highlight or unhighlight is called.
        gearNode.setVisible(false);
        map.addChild(gearNode);

    }

}
