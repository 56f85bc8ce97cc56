/*
 * Sprite node that keeps several frame sequences and plays one at a time, drawing the current
 * texture region on each draw. initFrames stores the sequences, starts the first one and sizes the
 * node from its first region. play switches sequences by matching the timing index. Unless paused,
 * onDraw counts draws in frameIndex modulo frameCount and uses the sequence timing's duration as a
 * mode to decide when to call advance and fire. The sequence therefore moves one step every
 * frameCount draws.
 */
package com.solbelor.glengine3d.scene.node.sprite.textured;

import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.TexturedFrameSequence;

import java.util.ArrayList;

public class AnimationPlayer extends ColoredNode
{
    private TexturedFrameSequence currentSequence;

    protected AnimationPlayer()
    {

    }

    public AnimationPlayer(TexturedFrameSequence[] arr)
    {
        initFrames(arr);
    }

    /**
     * arr must hold at least one sequence; frameCount 1 means advance can be called on every draw
     * until setSpeed changes it.
     */
    protected void initFrames(TexturedFrameSequence[] arr)
    {
        this.frames = new ArrayList<TexturedFrameSequence>();
        this.frameCount = 1;
        this.frameIndex = 0;

        for (int i = 0; i < arr.length; i++)
        {
            addSequence(arr[i]);
        }

        play(arr[0].getTiming());

        TextureRegion tr = arr[0].currentElement();
        // For a rotated region the node takes the region's height as its width and the width as
        // its height.
        if (tr.isRotated())
        {
            setSize(tr.getHeight(), tr.getWidth());
        }
        else
        {
            setSize(tr.getWidth(), tr.getHeight());
        }
    }

    private boolean paused;

    public void pause()
    {
        this.paused = true;
    }

    public void resume()
    {
        this.paused = false;
    }

    private ArrayList<TexturedFrameSequence> frames;
    private int frameCount;
    private int frameIndex;

    public void addSequence(TexturedFrameSequence e)
    {
        frames.add(e);
    }

    @Override
    public void onPause()
    {
        pause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        resume();
        super.onResume();
    }

    /**
     * Returns the first registered sequence whose timing index equals the one given, or null; on
     * null, play leaves the current sequence running.
     */
    private TexturedFrameSequence findFrame(FrameTiming timing)
    {
        TexturedFrameSequence ret = null;
        for (int i = 0; i < this.frames.size(); i++)
        {
            TexturedFrameSequence fs = this.frames.get(i);
            if (fs.getTiming().index == timing.index)
            {
                ret = fs;
                break;
            }
        }
        return ret;
    }

    /**
     * The matched sequence restarts from element 0 even if it is already the one playing.
     */
    public void play(FrameTiming timing)
    {
        TexturedFrameSequence fs = findFrame(timing);
        if (fs != null)
        {
            currentSequence = fs;
            currentSequence.reset();
        }
    }

    public void setTiming(FrameTiming timing)
    {
        play(timing);
    }

    // the number of draws each element is shown for
    public void setSpeed(float frames)
    {
        this.frameCount = Math.max(1, Math.round(frames));
        this.frameIndex = 0;
    }

    @Override
    public void onDraw()
    {
        if (currentSequence == null) return;

        drawElement(currentSequence.currentElement());
        if (!paused)
        {
            // Mode 1 fires the listener and keeps advancing; mode 3 fires instead of advancing.
            switch (currentSequence.getTiming().duration)
            {
                case 1:
                    if (isAtLastFrame()) currentSequence.fire();
                    if (this.frameIndex == this.frameCount - 1)
                    {
                        currentSequence.advance();
                    }
                    break;
                case 3:
                    if (isAtLastFrame())
                    {
                        currentSequence.fire();
                    }
                    else if (this.frameIndex == this.frameCount - 1)
                    {
                        currentSequence.advance();
                    }
                    break;
            }
            this.frameIndex = (this.frameIndex + 1) % this.frameCount;
        }
    }

    @Override
    public void onUpdate()
    {

    }

    /**
     * True only on the last draw before the final step of the last element, e.g. count 2,
     * durations {1,1}, frameCount 2: index 1, elapsed 0, frameIndex 1; needs a current sequence.
     */
    public boolean isAtLastFrame()
    {
        return (currentSequence.isLastFrame() && (this.frameIndex == this.frameCount - 1));
    }


}
