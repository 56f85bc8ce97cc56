/*
 * Polygon stored as an ordered list of points, with a point-in-polygon test done by PolygonUtils.
 */
package com.solbelor.glengine3d.render2;

import com.solbelor.glengine3d.geometry.Point;
import com.solbelor.glengine3d.util2.PolygonUtils;

import java.util.ArrayList;

/**
 * The corner points of a polygon, in order.
 */
public class TransformList extends ArrayList<Point>
{
    private static final long serialVersionUID = 1L;

    public void addAt(float x, float y)
    {
        add(new Point(x, y));
    }

    public boolean containsPoint(float x, float y)
    {
        return PolygonUtils.isPointInPolygon(x, y, this);
    }

    /**
     * Float arguments select this overload rather than ArrayList.contains(Object). Both names give
     * containsPoint's answer.
     */
    public boolean contains(float x, float y)
    {
        return containsPoint(x, y);
    }
}
