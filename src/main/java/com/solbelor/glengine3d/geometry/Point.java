/*
 * Mutable 2D point with public coordinates, plus set, translate, reset and zero-test helpers.
 */
package com.solbelor.glengine3d.geometry;

/**
 * A point in 2D coordinate system
 */

public class Point
{
    public float posX;
    public float posY;

    public Point()
    {
        posX = 0;
        posY = 0;
    }

    public Point(float x, float y)
    {
        set(x, y);
    }

    public void set(float x, float y)
    {
        this.posX = x;
        this.posY = y;
    }

    public void set(Point p)
    {
        set(p.posX, p.posY);
    }

    public void translate(float x, float y)
    {
        posX += x;
        posY += y;
    }

    public void translate(Point p)
    {
        translate(p.posX, p.posY);
    }

    public void reset()
    {
        posX = 0;
        posY = 0;
    }

    public boolean isZero()
    {
        // Exact float comparison: -0.0 counts as zero, but any tiny leftover value, such as 1e-7,
        // does not.
        return posX == 0 && posY == 0;
    }
}
