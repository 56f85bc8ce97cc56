/*
 * Pairs the index that selects a sequence with a duration mode, which defaults to 1.
 */
package com.solbelor.glengine3d.scene.node.sprite.textured.frame;

public class FrameTiming
{
    public int index;
    public int duration;

    public FrameTiming(int index, int duration)
    {
        this.index = index;
        this.duration = duration;
    }

    public FrameTiming(int index)
    {
        this(index, 1);
    }
}
