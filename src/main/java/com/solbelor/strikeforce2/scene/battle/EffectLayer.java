/*
 * Keeps the blood effects on screen under one component, taking BloodSplatter objects from a
 * ParticlePool and returning them to it. init must run first, since it creates both the component
 * and the pool.
 */
package com.solbelor.strikeforce2.scene.battle;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.strikeforce2.pool.ParticlePool;
import com.solbelor.strikeforce2.profile.PlayerProfile;

import java.util.ArrayList;
import java.util.List;

public class EffectLayer {
    public Component scene;

    private ParticlePool spawner;

    public ArrayList<Sprite> sprites = new ArrayList<Sprite>();


    public void init() {
        this.scene = new Component();
        spawner = new ParticlePool(0);
    }

    public void attachTo(Component parent) {
        parent.addChild(scene);
    }


    public void updateEffects() {
        // Nothing is taken from the pool while the blood effect setting is off.
        if (PlayerProfile.isBloodEffectOn) {
            final BloodSplatter splatter = spawner.takeParticle();
            this.scene.addChild(splatter.scene);
            splatter.randomizePositions();
        }
    }


    public void clearEffects() {
        scene.removeAllChildren();
        spawner.clear();
    }

    /**
     * Reverses updateEffects: the splatter goes back to the pool and its component leaves this
     * layer.
     */
    public void addSprite(BloodSplatter splatter) {
        spawner.recycle(splatter);
        scene.removeChild(splatter.scene);
    }


    public void updateSprites() {
        spawner.clear();
        List list = this.spawner.getAll();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            ((BloodSplatter) list.get(i)).applyBloodToAll();
        }
    }

    public void resetEffects() {
        clearEffects();
    }

}
