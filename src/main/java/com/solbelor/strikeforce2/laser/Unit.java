/*
 * Base for a sprite-backed unit that a subclass wires up in init. show and showAt put a frame of
 * duration 1 on spriteGroup. hide and finish clear the active flag and hide both animation and
 * spriteGroup, and finish also runs the optional listener. The active flag turns repeated show
 * calls into no-ops.
 */
package com.solbelor.strikeforce2.laser;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;

abstract public class Unit {
    public Component animation;
    public AnimatedSprite bodySprite;
    public AnimatedSprite shadowSprite;
    public FrameTiming frame;
    public float scale = 1f;
    public float scaleY = 1f;
    public float baseScale = 1f;
    public float altScale = 1f;
    public AnimationSprite spriteGroup;

    protected boolean active;
    protected Callback listener;

    abstract public void init();

    abstract public void updateScale();

    /**
     * init runs before any subclass field initializers. Most methods below dereference animation,
     * spriteGroup and frame, so these must be assigned before use.
     */
    public Unit() {
        init();
    }

    public void show(int frameIndex) {
        // A second show is ignored until hide or finish resets active.
        if (!this.active) {
            this.active = true;
            this.frame.index = frameIndex;
            this.frame.duration = 1;
            this.spriteGroup.setCurrentFrame(this.frame);
            this.animation.setVisible(true);
            this.spriteGroup.setVisible(true);
        }
    }

    /**
     * Unlike show, this neither checks nor sets active and leaves visibility unchanged.
     */
    public void showAt(float x, float y, float s, int frameIndex) {
        this.frame.index = frameIndex;
        this.frame.duration = 1;
        this.spriteGroup.setCurrentFrame(this.frame);
        this.setScale(s);
        this.spriteGroup.placeWithOffset(x, y);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void setScale(float scale) {
        // updateScale runs first so a subclass can refresh this.scale. Example: a scale field of 2
        // with argument 0.5 gives 1.
        this.updateScale();
        this.spriteGroup.setScale(this.scale * scale);
    }

    public void setFrame(FrameTiming frame) {
        this.spriteGroup.setCurrentFrame(frame);
        // The stored object is later changed in place by show, showAt and setFrameIndex.
        this.frame = frame;
    }

    public void setVisible(boolean visible) {
        this.animation.setVisible(true);
        this.spriteGroup.setVisible(visible);
    }

    public void hide() {
        this.active = false;
        this.animation.setVisible(false);
        this.spriteGroup.setVisible(false);
    }

    public void setPosition(float newX, float newY) {
        this.spriteGroup.placeWithOffset(newX, newY);
    }

    public void finish() {
        this.active = false;
        this.animation.setVisible(false);
        this.spriteGroup.setVisible(false);
        // Listener is optional; with none set, finish acts like hide.
        if (this.listener != null) {
            this.listener.run();
        }
    }

    public void setAngle(float angle) {
        this.spriteGroup.setRotation(angle);
    }

    public void setFrameIndex(int n) {
        this.frame.index = n;
        this.spriteGroup.setCurrentFrame(this.frame);
    }
}
