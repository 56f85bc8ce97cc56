/*
 * Animates a sprite's RGBA colour linearly from one value to another over a number of steps, as
 * one entry in an action group's colour queue.
 */
package com.solbelor.glengine3d.core.action;

import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.timing.FrameClock;

public class ColorAction extends Action {

    private float startRed;

    private float startGreen;

    private float startBlue;

    private float startAlpha;

    private float stepRed;

    private float stepGreen;

    private float stepBlue;

    private float stepAlpha;

    /**
     * Each channel's step is (to - from) / frames, so frames must be nonzero; from {0,0,0,1} to
     * {1,0.5,0,1} over 4 frames gives stepRed 0.25 and stepGreen 0.125.
     */
    public void setup(int frames, float[] from, float[] to) {
        this.frames = frames;
        startRed = from[0];
        startGreen = from[1];
        startBlue = from[2];
        startAlpha = from[3];
        stepRed = (to[0] - startRed) / frames;
        stepGreen = (to[1] - startGreen) / frames;
        stepBlue = (to[2] - startBlue) / frames;
        stepAlpha = (to[3] - startAlpha) / frames;
        timeBased = false;
    }

    @Override
    protected void reset() {
        super.reset();
        ActionPool.getInstance().recycleColor(this);
    }

    public boolean update(Sprite target) {

        boolean finished = false;

        // The start colour is set once before the first step, so after the first update the sprite
        // already shows start plus one step.
        if (firstFrame) {
            target.setColor(startRed, startGreen, startBlue, startAlpha);
            firstFrame = false;
        }

        if (timeBased) {
            int elapsed = (int) (FrameClock.getTimestamp());
            // An elapsed value larger than the frames left is clamped to them and ends the action.
            if ((frames - elapsed) < 0) {
                elapsed = frames;
                frames = 0;
                finished = true;
            } else {
                frames -= elapsed;
            }
            startRed += stepRed * elapsed;
            startGreen += stepGreen * elapsed;
            startGreen += stepGreen * elapsed;
            startAlpha += stepAlpha * elapsed;
            target.setColor(startRed, startGreen, startBlue, startAlpha);
        } else {
            frames -= 1;
            startRed += stepRed;
            startGreen += stepGreen;
            startBlue += stepBlue;
            startAlpha += stepAlpha;
            target.setColor(startRed, startGreen, startBlue, startAlpha);
            // With frames 4, red reads 0.25, 0.5, 0.75, 1.0 and the fourth call returns true; the
            // exact check means frames must start positive.
            if (frames == 0) {
                finished = true;
            }
        }

        return finished;
    }
}
