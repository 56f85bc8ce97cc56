/*
 * Wraps the JUnit fail calls behind the public static enabled switch, so a failure is thrown as a
 * JUnit AssertionFailedError only while enabled is true.
 */
package com.solbelor.strikeforce2.util;

public class DebugAssert
{
	public static boolean enabled = true;

	public static void fail()
	{
		if (enabled)
		{
			junit.framework.Assert.fail();
		}
	}

	public static void failWithMessage(String message)
	{
		if (enabled)
		{
			junit.framework.Assert.fail(message);
		}
	}

}
