/*
 * Holds a global shake offset. start and stop switch it, and each update while active draws fresh
 * offsets. init must run first, because it creates random and sets the bounds.
 */
package com.solbelor.strikeforce2.scene.battle;

import java.util.Random;

public class RandomOffset
{
	
	private static boolean	active	= false;
	private static boolean	sign	= true;
	public static float		offsetX;
	public static float		offsetY;
	
	public static float		shakeMaxX;
	public static float		shakeMinX;
	public static float		shakeMaxY;
	public static float		shakeMinY;
	
	public static Random		random;
	
	public static void init()
	{
		random = new Random();
		
		RandomOffset.shakeMaxX = 5.f;
		RandomOffset.shakeMinX = -2.f;
		RandomOffset.shakeMaxY = 5.f;
		RandomOffset.shakeMinY = -2.f;
		
		stop();
	}
	
	public static void update()
	{
		if (active)
		{
			offsetY = nextOffset((int) shakeMinX, (int) shakeMaxX);
			offsetX = nextOffset((int) shakeMinY, (int) shakeMaxY);
		}
	}
	
	public static void stop()
	{
		RandomOffset.setOffset(0.f, 0.f);
		active = false;
	}
	
	public static void start()
	{
		active = true;
	}
	
	private static void setOffset(float x, float y)
	{
		offsetX = x;
		offsetY = y;
	}
	
	// flips the sign on every call
	private static float nextOffset(int min, int max)
	{
		sign = !sign;
		// With min -2 and max 5 the value lies in [-2, 3), or (-3, 2] when negated; because update
		// calls this twice, offsetY always gets the unnegated draw and offsetX the negated one.
		return (sign ? -(random.nextFloat() * max + min) : (random.nextFloat() * max + min));
	}
	
}
