package com.solbelor.strikeforce2.util;

public class ValueCodec
{
	// sqlite has no boolean type
	public static String encode(boolean value)
	{
		return value ? "1" : "0";
	}

	public static boolean decode(String value)
	{
		return "1".equals(value);
	}

	// the pull towards a target that is dist away
	public static float approach(float dist, float factor)
	{
		return dist * factor;
	}

	// the drag against a velocity
	public static float damp(float velocity, float factor)
	{
		return -velocity * factor;
	}
}
