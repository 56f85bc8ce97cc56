/*
 * Integer rectangle stored as four edges, with copying, size, emptiness, point-test and
 * edge-by-edge comparison helpers.
 */
package com.solbelor.glengine3d.geometry;

/**
 * An axis-aligned rectangle region with integer dimensions.
 */

public class IntRect
{
    public int left;
    public int right;

    public int top;
    public int bottom;

    public IntRect()
    {
        this(0, 0, 0, 0);
    }

    public IntRect(int left, int top, int right, int bottom)
    {
        set(left, top, right, bottom);
    }

    public void set(int left, int top, int right, int bottom)
    {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public void set(IntRect r)
    {
        set(r.left, r.top, r.right, r.bottom);
    }

    public int width()
    {
        return right - left;
    }

    public int height()
    {
        return bottom - top;
    }

    public boolean isEmpty()
    {
        // Only a size of exactly zero counts as empty; for example, left 5 and right 3 give width
        // -2, and that rectangle is not empty.
        return width() == 0 || height() == 0;
    }

    public boolean contains(int x, int y)
    {
        // Strict on every side, and unlike FloatRect's y test it needs top < bottom; with top 10
        // and bottom 0, no point is inside.
        return x > left && x < right && y > top && y < bottom;
    }
    
    public boolean sameAs(IntRect other)
    {
        // Compares the four edges one by one; this is separate from equals(), which is not
        // overridden here.
        return left == other.left &&right == other.right && bottom == other.bottom && top == other.top;
    }
}
