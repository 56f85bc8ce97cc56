/*
 * Frame sequence whose elements are texture regions. setup initialises the step counters, copies
 * the regions into its own array and stores the timing. The two-argument constructor holds each
 * region for one step. currentElement returns the region at the current index.
 */
package com.solbelor.glengine3d.scene.node.sprite.textured.frame;

import com.solbelor.glengine3d.texture.TextureRegion;

public class TexturedFrameSequence extends FrameSequence
{

    public TexturedFrameSequence(TextureRegion[] arr, FrameTiming timing)
    {
        setup(arr, timing);
    }

    public TexturedFrameSequence(TextureRegion[] arr, FrameTiming timing, int[] durations)
    {
        setup(arr, timing, durations);
    }

    private void setup(TextureRegion[] arr, FrameTiming timing)
    {
        // A duration of 1 for every element makes each advance call move to the next region.
        int[] durations = new int[arr.length];
        for (int i = 0; i < durations.length; i++)
        {
            durations[i] = 1;
        }

        setup(arr, timing, durations);
    }

    private TextureRegion[] elements;

    /**
     * Regions are copied into the existing array in place, so the element count and the durations
     * stay as they were.
     */
    public void setElements(TextureRegion[] regions)
    {
        if ((this.timing != null) || (this.elements == null) || (this.elements.length == regions.length))
        {
            int count = regions.length;
            for (int i = 0; i < count; i++)
            {
                this.elements[i] = regions[i];
            }
        }
        else
        {
            throw new NullPointerException();
        }
    }

    public void setup(TextureRegion[] arr, FrameTiming timing, int[] durations)
    {
        // init must come first because the elements array is sized from the count it sets.
        init(arr.length, durations);

        this.elements = new TextureRegion[this.count];
        for (int i = 0; i < this.count; i++)
        {
            this.elements[i] = arr[i];
        }

        setTiming(timing);
    }

    /**
     * Swaps one region without touching durations or the current position.
     */
    public void setElementAt(int index, TextureRegion tr)
    {
        this.elements[index] = tr;
    }

    public TextureRegion currentElement()
    {
        return this.elements[this.index];
    }
}
