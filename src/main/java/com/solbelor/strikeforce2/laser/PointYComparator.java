/*
 * Orders Points by descending posY, so the largest y sorts first and equal values compare as 0.
 */
package com.solbelor.strikeforce2.laser;

import com.solbelor.glengine3d.geometry.Point;

import java.util.Comparator;

public class PointYComparator implements Comparator
{

    @Override
    public int compare(Object o1, Object o2)
    {

        // The raw Comparator casts both arguments to Point, so any other type throws
        // ClassCastException.
        return compareByY((Point) o1, (Point) o2);
    }

    public int compareByY(Point o1, Point o2)
    {
        return o1.posY < o2.posY ? 1 : o1.posY > o2.posY ? -1 : 0;
    }
}
