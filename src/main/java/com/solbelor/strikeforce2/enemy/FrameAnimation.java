/*
 * Plays a frame-counted animation on an AnimationSprite, driven by a Component whose Updatable
 * calls tick. A start method shows the sprite and timer at a position derived from a parent
 * sprite. tick then steps frame.index every frameDelay ticks and hides both after frame frameCount
 * - 1, setting finished. Subclasses supply init, update, draw and the sprite.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.util.Point2D;

public abstract class FrameAnimation {
    protected int frameDelay;

    protected int tickCount;

    protected int frameCount;

    protected boolean started = false;

    protected boolean finished;

    protected FrameTiming frame;

    public AnimationSprite sprite;

    public Component timer = new Component();

    protected abstract void init();

    public abstract void update();

    public boolean isFinished() {
        return finished;
    }

    public abstract void draw();

    public FrameAnimation(int count) {
        // init runs before frameCount and frame are assigned, so a subclass's init sees frameCount
        // 0 and frame null.
        init();
        frameCount = count;
        frame = new FrameTiming(0);
        timer.setUpdatable(new Updatable() {

            @Override
            public void update() {
                FrameAnimation.this.tick();
            }
        });
        // The timer stays hidden until a start method shows it, and tick hides it again at the
        // end.
        timer.setVisible(false);
    }

    public void setFrameDelay(int delay) {
        // Integer division spreads the total delay over the frames and drops any remainder.
        // Example: 90 over 4 frames gives 22. A frameCount of 0 throws ArithmeticException.
        frameDelay = delay / frameCount;

    }

    public void startAt(AnimationSprite parent, float x, float y, float scale) {
        // While started stays true, later calls do nothing.
        if (!started) {
            started = true;
            tickCount = 0;
            frame.index = 0;
            sprite.setCurrentFrame(frame);
            sprite.setScale(scale);

            Point2D p = parent.getPositionA();
            float parentScale = parent.getScaleX();
            // The offset is scaled by the parent, and y is subtracted. Example: parent at (100,
            // 200), scale 2, x 10, y 5 places the sprite at (120, 190).
            sprite.setPosition(p.x + x * parentScale, p.y - parentScale * y);

            timer.setVisible(true);
            sprite.setVisible(true);
        }
    }

    public void startCentered(AnimationSprite parent, float x, float y, float scale) {
        if (!started) {
            started = true;
            tickCount = 0;
            frame.index = 0;
            sprite.setCurrentFrame(frame);
            sprite.setScale(scale);

            float left = parent.getOriginX();
            float top = parent.getY();
            float scaleX = parent.getScaleX();
            float scaleY = parent.getScaleY();
            // Dividing by the scale gives unscaled frame sizes, so x and y are measured from the
            // parent frame's centre. Example: originX 50, scale 2, frame width 80 (40 unscaled), x
            // 30 gives 50 + 2 * (30 - 20) = 70.
            float frameWidth = parent.getFrameWidth() / scaleX;
            float frameHeight = parent.getFrameHeight() / scaleY;

            sprite.placeWithOffset(left + scaleX * (x - frameWidth / 2), top - (y - frameHeight / 2) * scaleY);

            timer.setVisible(true);
            sprite.setVisible(true);
        }
    }

    // advances one frame every frameDelay ticks and hides everything after the last frame
    protected void tick() {
        if (started) {
            tickCount++;

            // tickCount climbs from 0, so with frameDelay 3 the frame advances on every third
            // tick.
            if (tickCount == frameDelay) {
                tickCount = 0;
                frame.index++;
                // Reaching index frameCount ends the animation without drawing that index, so only
                // frames 0 to frameCount - 1 are ever shown.
                if (frame.index == frameCount) {
                    finished = true;
                    sprite.setVisible(false);
                    timer.setVisible(false);
                } else {
                    sprite.setCurrentFrame(frame);
                }
            }
        }

    }

    /**
     * Same as setDuration: both divide the given delay across frameCount.
     */
    public void setDelay(int delay) {
        setFrameDelay(delay);
    }

    public void setDuration(int delay) {
        setFrameDelay(delay);
    }
}
