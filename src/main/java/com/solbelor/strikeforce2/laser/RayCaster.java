/*
 * Casts rays against a closed polygon of points. castRay tests the ray against every edge,
 * including the closing edge from the last point to the first. It collects the ray's start and
 * each hit in pooled Points, sorts them by descending y, and on any hit rewrites the given ray to
 * run between the two lowest-y entries. It returns false when no edge was hit.
 */
package com.solbelor.strikeforce2.laser;

import com.solbelor.glengine3d.geometry.Point;
import com.solbelor.glengine3d.render2.TransformList;
import com.solbelor.glengine3d.util2.LinkedPool;
import com.solbelor.strikeforce2.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;

public class RayCaster
{
    public TransformList polygon;

    /**
     * A scratch ray that is reused to hold each polygon edge in turn.
     */
    private Ray ray;
    private ArrayList<Point> intersections;

    /**
     * Reset at the start of each castRay, which then draws every intersection Point from it.
     */
    private LinkedPool<Point> pointPool;

    private PointYComparator yComparator;

    public RayCaster()
    {
        polygon = new TransformList();
        ray = new Ray();
        intersections = new ArrayList<Point>();
        pointPool = new LinkedPool<Point>();
        yComparator = new PointYComparator();

    }

    public void addPoint(float x, float y)
    {
        polygon.addAt(x, y);
    }

    public void clear()
    {
        polygon.clear();
    }

    public boolean castRay(Ray ray)
    {

        int size = polygon.size();

        intersections.clear();

        pointPool.reset();
        Point tempBeginPoint = obtainPoint();

        tempBeginPoint.set(ray.getStart());
        intersections.add(tempBeginPoint);


        for (int n = 0; n < size; n++)
        {

            // The modulo keeps indexes in range and makes the last edge wrap back to point 0.
            this.ray.set(polygon.get(n % size), polygon.get((n + 1) % size));

            Point p1 = polygon.get(n % size);
            Point p2 = polygon.get((n + 1) % size);

            if (p1.posX == 854 && p1.posY == 0 && p2.posX == 0 && p2.posY == 0)
            {
                ray.intersect(this.ray);
            }

            if (ray.intersect(this.ray))
            {
                Point p = obtainPoint();
                p.set(ray.hitPoint);
                intersections.add(p);
            }
        }
        sortIntersections();

        // The start is always the first entry, so more than one entry means at least one edge hit.
        // For example, the start plus two hits gives three entries, and the ray then runs from the
        // lowest-y point to the next lowest.
        if (intersections.size() > 1)
        {
            // last two intersection points are after sort
            ray.set(intersections.get(intersections.size() - 1), intersections.get(intersections.size() - 2));

            int l = intersections.size();


            DebugLog.logDefault("segment>>");

            for (int i = 0; i < l; i++)
            {
                DebugLog.logDefault("interce: " + intersections.get(i).posX + " " + intersections.get(i).posY);

            }

            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean containsPoint(float x, float y)
    {

        return polygon.containsPoint(x, y);

    }

    public void addPoint(Point point)
    {
        addPoint(point.posX, point.posY);
    }

    /**
     * Adds a fresh Point to the pool when it is empty, so obtain always has something to return.
     */
    public Point obtainPoint()
    {
        if (pointPool.isEmpty())
        {
            pointPool.add(new Point());
        }

        return pointPool.obtain();
    }


    public void sortIntersections()
    {

        Collections.sort(intersections, yComparator);
    }

}
