/*
 * Declares a comparable item that exposes an index and a range from low to high.
 */
package com.solbelor.strikeforce2.util;

public abstract interface WeightedRange extends Comparable<WeightedRange>
{
	abstract public int index();

	abstract public float low();

	abstract public float high();
}
