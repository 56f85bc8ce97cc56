/*
 * Float rectangle stored as four edges, with width, height and a point test.
 */
package com.solbelor.glengine3d.geometry;

/**
 * An axis-aligned rectangle region with float dimensions.
 */

public class FloatRect
{
    public float left;
    public float right;

    public float top;
    public float bottom;

    public FloatRect()
    {
        this(0, 0, 0, 0);
    }

    public FloatRect(float left, float top, float right, float bottom)
    {
        set(left, top, right, bottom);
    }

    public void set(float left, float top, float right, float bottom)
    {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public float width()
    {
        return right - left;
    }

    public float height()
    {
        return bottom - top;
    }

    public boolean contains(float x, float y)
    {
        // The bounds are strict, so points on an edge are outside. The y test uses min and max, so
        // it works whichever of top and bottom is larger, but x needs left < right.
        return x > left && x < right && y > Math.min(top, bottom) && y < Math.max(top, bottom);
    }
}
