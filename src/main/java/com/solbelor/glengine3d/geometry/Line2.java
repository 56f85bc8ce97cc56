/*
 * Line segment that keeps private copies of its two endpoints along with the coefficients of the
 * infinite line through them. Both set() methods copy coordinates and then recompute the
 * coefficients. length() and angle() read the stored endpoints directly.
 */
package com.solbelor.glengine3d.geometry;

import android.util.FloatMath;

/**
 * A line(segment)
 */
public class Line2
{
    // Line equation coeffients
    // A*x + b*y + c = 0
    public float lineA = 0;
    public float lineB = 0;
    public float lineC = 0;

    private Point start;
    private Point end;

    public Line2()
    {
        start = new Point();
        end = new Point();
    }

    /**
     * Copies the coordinates of the given points.
     */
    public void set(Point start, Point end)
    {
        this.start.posX = start.posX;
        this.start.posY = start.posY;
        this.end.posX = end.posX;
        this.end.posY = end.posY;
        // The coefficients are recomputed on every set(), so they always match endpoints that were
        // set through this class.
        computeCoefficients();
    }

    public void set(float x1, float y1, float x2, float y2)
    {
        this.start.posX = x1;
        this.start.posY = y1;
        this.end.posX = x2;
        this.end.posY = y2;
        computeCoefficients();
    }

    private void computeCoefficients()
    {
        // For start (0,0) and end (2,2), this gives A = 2, B = -2 and C = 0, so 2x - 2y = 0, which
        // is the line y = x; both endpoints satisfy it.
        lineA = end.posY - start.posY;
        lineB = start.posX - end.posX;
        lineC = end.posX * start.posY - start.posX * end.posY;
    }

    public float length()
    {
        return FloatMath.sqrt((end.posX - start.posX)
                * (end.posX - start.posX) + (end.posY - start.posY)
                * (end.posY - start.posY));
    }

    public float angle()
    {
        float dx = end.posX - start.posX;
        float dy = end.posY - start.posY;

        // acos of dx over the length gives 0 to π and drops the sign of dy, so (1,1) and (1,-1)
        // both give π/4. A zero-length segment gives 0/0, which is NaN.
        return (float) Math.acos(dx / FloatMath.sqrt(dy * dy + dx * dx));
    }

    public Point getStart()
    {
        // Returns the internal point, not a copy; changing it affects length() and angle() but
        // leaves the coefficients stale until the next set().
        return start;
    }

    public Point getEnd()
    {
        return end;
    }
}
