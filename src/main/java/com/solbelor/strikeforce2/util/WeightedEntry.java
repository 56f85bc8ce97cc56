/*
 * Holds one slot of a weighted pick; contains includes low and excludes high, so two adjacent
 * entries that share a bound never both match.
 */
package com.solbelor.strikeforce2.util;

public class WeightedEntry
{
	public int index;
	public float proportion;
	public float low;
	public float high;

	public boolean contains(float f)
	{
		return low <= f && f < high;
	}

	public String toString()
	{
		return "index:" + index + "proper:" + proportion + " l:" + low + " h:" + high;
	}
}
