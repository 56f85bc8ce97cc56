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

	// turns the point about the origin by the angle, in radians
	public static void rotate(Point2D p, float angle)
	{
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float x = p.x * c - p.y * s;
		p.y = p.x * s + p.y * c;
		p.x = x;
	}
}
