/*
 * Shows one blood effect made of two randomly textured, rotated and placed sprites under a single
 * component, and fades it out over time. The constructor builds both sprites, attaches a BloodFade
 * updatable to the component and picks the first textures. randomizePositions shows the effect,
 * scatters the sprites and restarts the fade. When the fade runs out, BloodFade hides the
 * component and passes this object to GameManager.context.spriteList.addSprite.
 */
package com.solbelor.strikeforce2.scene.battle;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;

import java.util.Random;

public class BloodSplatter {
    public SingleFrameSprite[] bloodSprites = new SingleFrameSprite[2];
    private BloodFade fadeTask;
    public Component scene;
    private Random random = new Random();
    private int spawnX, spawnY;

    public BloodSplatter() {
        scene = new Component();
        for (int i = 0; i < 2; i++) {
            bloodSprites[i] = new SingleFrameSprite();
            scene.addChild(bloodSprites[i]);
        }
        scene.setVisible(true);
        fadeTask = new BloodFade(this);
        scene.addUpdatable(fadeTask);


        applyBloodToAll();
    }

    public void applyRandomBlood(SingleFrameSprite bloodSprite) {

        // blood01 to blood05 get 15% each (roll below 0.15, 0.3, 0.45, 0.6 or 0.75), and blood06
        // gets the remaining 25%; a roll of 0.5 picks blood04.
        double roll = Math.random();

        if (roll < 0.15) {
            bloodSprite.setElement(SpriteManager.TextureLoader.getElement("blood01"));
        } else if (roll < 0.3) {
            bloodSprite.setElement(SpriteManager.TextureLoader.getElement("blood02"));
        } else if (roll < 0.45) {
            bloodSprite.setElement(SpriteManager.TextureLoader.getElement("blood03"));
        } else if (roll < 0.6) {
            bloodSprite.setElement(SpriteManager.TextureLoader.getElement("blood04"));
        } else if (roll < 0.75) {
            bloodSprite.setElement(SpriteManager.TextureLoader.getElement("blood05"));
        } else {
            bloodSprite.setElement(SpriteManager.TextureLoader.getElement("blood06"));
        }

        bloodSprite.setScale(2f);

    }

    public void applyBloodToAll() {
        for (int i = 0; i < 2; i++) {
            applyRandomBlood(bloodSprites[i]);
        }
    }

    public void randomizePositions() {
        scene.setVisible(true);
        // The first centre falls in x 120..913 and y 120..359. The second sprite sits 120..169
        // further on both axes, so a first centre of (500, 200) puts the second between (620, 320)
        // and (669, 369).
        spawnX = random.nextInt(794) + 120;
        spawnY = random.nextInt(240) + 120;


        for (int i = 0; i < 2; i++) {
            bloodSprites[i].setRotation(random.nextInt(360));
            bloodSprites[i].setCenter(spawnX, spawnY);
            spawnX = spawnX + random.nextInt(50) + 120;
            spawnY = spawnY + random.nextInt(50) + 120;
        }
        fadeTask.restart();
    }

    private class BloodFade implements Updatable {
        private BloodSplatter owner;
        private float alpha;
        private long lastTickTime;

        private int fadeIntervalMs;

        public BloodFade(BloodSplatter spr) {
            this.owner = spr;
            fadeIntervalMs = 200;
        }

        @Override
        public void update() {
            // alpha starts at 0, so restart must run before a fade can happen; once alpha is 0.2
            // or less, the effect is hidden and passed on.
            if (alpha <= 0.2f) {
                scene.setVisible(false);
                GameManager.context.spriteList.addSprite(owner);
            } else {
                if (System.currentTimeMillis() - lastTickTime >= fadeIntervalMs) {
                    lastTickTime = System.currentTimeMillis();
                    // The colour is applied before the decrement, so the shown alpha trails by one
                    // step. From 1.0, about 50 ticks of 0.01 reach 0.5 and about 15 ticks of 0.02
                    // reach 0.2, roughly 13 seconds at 200 ms per tick.
                    scene.setColor(1.0f, 1.0f, 1.0f, alpha);
                    if(alpha > 0.5f) {
                        alpha -= 0.01f;
                    } else {
                        alpha -= 0.02f;
                    }
                }
            }
        }

        public void restart() {
            alpha = 1.0f;
            lastTickTime = System.currentTimeMillis();
        }
    }
}
