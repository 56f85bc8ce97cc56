/*
 * Answers two 2D geometry questions: whether two line segments cross, and whether a point lies
 * inside a polygon. The polygon test casts a horizontal ray leftward from the point and counts the
 * edges it crosses. isPointInPolygon reuses the static lineA, lineB and point objects as scratch
 * space between calls. Comparisons use a fixed tolerance of 0.001.
 */
package com.solbelor.glengine3d.util2;

import android.util.FloatMath;

import com.solbelor.glengine3d.render2.TransformList;
import com.solbelor.glengine3d.geometry.Line2;
import com.solbelor.glengine3d.geometry.Point;

import java.util.ArrayList;

public class PolygonUtils
{
	private static ArrayList<Short> indexList = new ArrayList<Short>();
	private static TransformList buffer = new TransformList();

	private static ArrayList<Point> pointList = new ArrayList<Point>();

	private static Line2 lineA = new Line2();
	private static Point point = new Point();

	private static Line2 lineB = new Line2();

	/**
	 * Treats each line's lineA, lineB and lineC as equation coefficients. The infinite-line
	 * intersection is written to intersectPoint even when the segments themselves do not cross.
	 */
	public static boolean intersect(Line2 line2A, Line2 line2B,
			Point intersectPoint)
	{
		float a2 = line2A.lineA;
		float b2 = line2B.lineA;
		float a = line2A.lineB;
		float b = line2B.lineB;
		float m2 = line2A.lineC;
		float n2 = line2B.lineC;

		boolean isCross = true;

		// Check if the two lines are parallel
		if (Math.abs(a2 * b - b2 * a) < Math.abs(b2 * b) * 0.001f)
		isCross = false;
		else
		{
		// Solves the two line equations with Cramer's rule, using the same determinant as the
		// parallel test.
		float x = (n2 * a - m2 * b) / (a2 * b - b2 * a);
		float y = (-m2 * b2 + n2 * a2) / (a * b2 - b * a2);

		float ax1 = line2A.getStart().posX;
		float ax2 = line2A.getStart().posY;

		float ax2_1 = line2A.getEnd().posX;
		float ax2_2 = line2A.getEnd().posY;

		float bx1 = line2B.getStart().posX;
		float by1 = line2B.getStart().posY;

		float by2_1 = line2B.getEnd().posX;
		float by2_2 = line2B.getEnd().posY;

		if (intersectPoint != null)
		{
		intersectPoint.posX = x;
		intersectPoint.posY = y;
		}

		// The segments cross when each one's end points lie on different sides of the other line
		int ax2_bSignNumber = sign((a2 * bx1 + a * by1 + m2)
		/ FloatMath.sqrt(a2 * a2 + a * a));
		int ax2_by2_1SignNumber = sign((a2 * by2_1 + a * by2_2 + m2)
		/ FloatMath.sqrt(a2 * a2 + a * a));
		int bx2_aSignNumber = sign((b2 * ax1 + b * ax2 + n2)
		/ FloatMath.sqrt(b2 * b2 + b * b));
		int bx1_by2SignNumber = sign((b2 * ax2_1 + b * ax2_2 + n2)
		/ FloatMath.sqrt(b2 * b2 + b * b));

		// A product of zero or less means the end points are on opposite sides or one lies on the
		// line, so touching counts as crossing.
		if (ax2_by2_1SignNumber * ax2_bSignNumber <= 0
		&& bx2_aSignNumber * bx1_by2SignNumber <= 0)
		isCross = true;
		else
		isCross = false;
 		}
		
		return isCross;
	}

	public static int sign(float a)
	{
		// Values within 0.001 of zero return 0, so an end point almost on a line counts as on it.
		if(Math.abs(a) < 0.001f)return 0;
		return a > 0 ? 1 : -1;
	}

	public static boolean isPointInPolygon(float px, float py,
			ArrayList<Point> pointList)
	{
		boolean isInPolygon = false;
		
		float minX = px;
		for (Point p : pointList)
		{
			if (p.posX < minX)
			{
				minX = p.posX;
			}
		}
		// Ends the ray one unit left of the leftmost vertex, so it reaches every edge to the left
		// of the point.
		lineA.set(px, py, minX - 1, py);
		point.reset();
		int crossCount = 0;
		int count = pointList.size();
		for (int i = 0; i < pointList.size(); i++)
		{
			// The modulo joins the last vertex back to the first, which closes the polygon.
			lineB.set(pointList.get(i), pointList.get((i + 1) % count));
			if (Math.abs(lineB.lineA) < 0.001f)
			{
				continue;
			}

			if (PolygonUtils.intersect(lineA, lineB, point))
			{
				// A hit on a vertex counts only when that vertex is the edge's higher end. At a
				// peak both edges add one, for a total of 2, which leaves the parity unchanged. A
				// pass-through vertex adds 1.
				if (isSamePoint(lineB.getStart(), point))
				{
					if (lineB.getStart().posY > lineB.getEnd().posY)
					{
						crossCount++;
					}
				}
				else if (isSamePoint(lineB.getEnd(), point))
				{
					if (lineB.getEnd().posY > lineB.getStart().posY)
					{
						crossCount++;
					}
				}
					else
					{
						crossCount++;
					}
			}

		}

		// An odd number of crossings means the point is inside.
		if (crossCount % 2 == 1)
		{
			isInPolygon = true;
		}
		else
		{
			isInPolygon = false;
		}

		return isInPolygon;
	}
	
	public static boolean isSamePoint(Point pointA, Point pointB)
	{
		
		if(pointA == null || pointB == null)return false;
		
		boolean isSame = false;
		if(Math.abs(pointA.posX - pointB.posX) < 0.001f && Math.abs(pointA.posY - pointB.posY) < 0.001f)
		{
			isSame = true;
		}
		
		return isSame;
	}
}
