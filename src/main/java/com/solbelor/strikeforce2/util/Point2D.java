/*
 * Holds a mutable 2D float point whose squared distance is truncated to int, which needs no square
 * root; e.g. from (0,0) to (3,4) gives 25.
 */
package com.solbelor.strikeforce2.util;

public class Point2D
{
	public float x;
	public float y;

	public Point2D()
	{
		this.x = 0;
		this.y = 0;
	}

	public void set(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public int distanceSquared(Point2D p)
	{
		final float dx = p.x - x;
		final float dy = p.y - y;
		return (int) (dx * dx + dy * dy);
	}

	@Override
	public String toString()
	{
		return "\n[" + this.x + "," + this.y + "]";
	}
}
