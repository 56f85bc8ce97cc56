/*
 * Steps through count elements, each held for durations[i] advance calls, and wraps from the last
 * element back to the first; index and elapsed mark the position. Subclasses call init first.
 * reset returns to the start. fire notifies the listener, if one is set.
 */
package com.solbelor.glengine3d.scene.node.sprite.textured.frame;

public abstract class FrameSequence
{
    protected int index;

    protected int count;
    protected int[] durations;
    protected int elapsed;
    private FrameListener listener;

    /**
     * Copies the first count durations, so the array needs at least that many; a duration of 0 or
     * 1 both move on every call.
     */
    protected void init(int count, int[] durations)
    {
        this.count = count;
        this.index = 0;
        this.elapsed = 0;

        this.durations = new int[this.count];
        for (int i = 0; i < this.count; i++)
        {
            this.durations[i] = durations[i];
        }
    }

    public void setListener(FrameListener l)
    {
        this.listener = l;
    }

    public void fire()
    {
        if (listener != null)
        {
            listener.onFrameEnd();
        }
    }

    public void advance()
    {
        elapsed++;
        if (elapsed >= durations[index])
        {
            index = (index + 1) % count;
            elapsed = 0;
        }
    }

    public void reset()
    {
        this.index = 0;
        this.elapsed = 0;
    }

    protected FrameTiming timing = null;

    public void setTiming(FrameTiming timing)
    {
        this.timing = timing;
    }

    public FrameTiming getTiming()
    {
        return this.timing;
    }

    public boolean isLastFrame()
    {
        // E.g. count 3 and durations {1,1,2}: true only at index 2 with elapsed 1, the step just
        // before wrapping.
        return ((this.index == this.count - 1) && (this.elapsed == this.durations[index] - 1));
    }
}
