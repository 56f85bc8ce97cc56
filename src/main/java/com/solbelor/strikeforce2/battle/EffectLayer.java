/*
 * Collects actor behavior timers under one Component, inserting each at a caller-chosen child
 * index and hiding it. clearLayer removes whichever child sits at that index.
 */
package com.solbelor.strikeforce2.battle;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.enemy.ActorBase;
import com.solbelor.strikeforce2.enemy.EnemyActor;

public class EffectLayer
{
    public Component layer;
    
    public EffectLayer() {
        this.layer = new Component();
    }
    
    /**
     * Does the same work as attachActor, but for ActorBase rather than EnemyActor.
     */
    public void attachRobot(final ActorBase robot, final int layerIndex) {
        this.layer.addChild(robot.behavior.timer, layerIndex);
        robot.behavior.timer.setVisible(false);
    }
    
    public void attachActor(final EnemyActor actor, final int layerIndex) {
        this.layer.addChild(actor.behavior.timer, layerIndex);
        actor.behavior.timer.setVisible(false);
    }
    
    public void clearLayer(final int layerIndex) {
        this.layer.removeChild(layerIndex);
    }
}
