/*
 * A 2D line segment that keeps one reusable hitPoint. intersect fills hitPoint and accepts it only
 * when it lies within both segments' bounds. xAt and yAt give the point reach units along the line
 * from its start.
 */
package com.solbelor.strikeforce2.laser;

import com.solbelor.glengine3d.geometry.Line2;
import com.solbelor.glengine3d.geometry.Point;
import com.solbelor.glengine3d.util2.PolygonUtils;

public class Ray extends Line2
{
    public Point hitPoint;

    public Ray()
    {
        hitPoint = new Point();
    }

    public boolean intersect(Ray ray)
    {

        boolean hit = PolygonUtils.intersect(this, ray, hitPoint);

        // true if the 4 comparisons are all ok.
        boolean result = hit && ray.isWithinBounds(hitPoint) && this.isWithinBounds(hitPoint);

        return result;
    }

    /**
     * Each product is zero or negative only when the point lies between the two endpoints on that
     * axis, with the endpoints counted. For example, ends at x 0 and 10 with the point at 5 give 5
     * × -5 = -25.
     */
    public boolean isWithinBounds(Point point)
    {

        return (point.posX - this.getStart().posX) * (point.posX - this.getEnd().posX) <= 0
                && (point.posY - this.getStart().posY) * (point.posY - this.getEnd().posY) <= 0;

    }

    public float xAt(float reach)
    {
        // When lineB is near zero, x stays at the start x; otherwise it is start x plus reach
        // times cos(angle()).
        return Math.abs(lineB) < 0.01f ? getStart().posX : getStart().posX + (float) (reach * Math.cos(angle()));
    }

    /**
     * Returns the squared endpoint distance, for example 25 for dx 3 and dy 4.
     */
    public double computeCoefficients()
    {

        float dx = getStart().posX - getEnd().posX;
        float dy = getStart().posY - getEnd().posY;

        return Math.abs(dx * dx + dy * dy);

    }

    @Override
    public float length()
    {
        return (float) Math.sqrt(computeCoefficients());
    }

    public float yAt(float reach)
    {
        // In the near-zero lineB case, y is measured from the end point, not the start.
        return Math.abs(lineB) < 0.01f ? getEnd().posY + reach : getStart().posY + (float) (reach * Math.sin(angle()));
    }


}
