/*
 * Returns true with a chance of four in six: the roll truncates to 0 through 5, and only 2 through
 * 5 pass.
 */
package com.solbelor.strikeforce2.util;

public class ChanceRoll
{
	public static boolean roll()
	{
		return (int) (Math.random() * 6) > 1;
	}
}
