/*
 * Holds seven dust patterns, A to G, which Formation.pickPattern reads. Each pattern has a
 * four-entry type row that picks each sprite's texture (1 to 3 for dust_d1 to dust_d3).
 * Three-entry X and Y rows give each next sprite's offset from the one before, and a four-entry
 * start row is passed to setRotation for each sprite.
 */
package com.solbelor.strikeforce2.scene.battle;

public class FormationOffsets
{
	public static int[]	pathTypesA	= new int[] { 1, 2, 2, 3 };
	/**
	 * Running totals give positions relative to sprite 0; for A these are (-100, -75), (10, -150)
	 * and (-80, -190).
	 */
	public static int[]	pathXA		= new int[] { -100, 110, -90 };
	public static int[]	pathYA		= new int[] { -75, -75, -40 };
	/**
	 * pickPattern stores these arrays themselves rather than copies, so changing an entry affects
	 * every formation using the pattern.
	 */
	public static int[]	pathStartA	= new int[] { 5, -75, 0, -40 };
	
	public static int[]	pathTypesB	= new int[] { 1, 2, 3, 3 };
	public static int[]	pathXB		= new int[] { -80, -18, 106 };
	public static int[]	pathYB		= new int[] { 50, -142, 15 };
	public static int[]	pathStartB	= new int[] { 0, 0, 0, 52 };
	
	public static int[]	pathTypesC	= new int[] { 1, 2, 3, 3 };
	public static int[]	pathXC		= new int[] { -40, 161, -258 };
	public static int[]	pathYC		= new int[] { 189, -51, 65 };
	public static int[]	pathStartC	= new int[] { -90, -45, 20, -70 };
	
	public static int[]	pathTypesD	= new int[] { 1, 1, 2, 2 };
	public static int[]	pathXD		= new int[] { 27, 64, -106 };
	public static int[]	pathYD		= new int[] { 100, -128, 101 };
	public static int[]	pathStartD	= new int[] { 30, -40, -90, 180 };
	
	public static int[]	pathTypesE	= new int[] { 1, 1, 2, 3 };
	public static int[]	pathXE		= new int[] { 47, 51, -51 };
	public static int[]	pathYE		= new int[] { -20, 29, -29 };
	public static int[]	pathStartE	= new int[] { 20, 60, -165, 30 };
	
	public static int[]	pathTypesF	= new int[] { 1, 1, 2, 3 };
	public static int[]	pathXF		= new int[] { 40, -100, 161 };
	public static int[]	pathYF		= new int[] { -80, 31, -1 };
	public static int[]	pathStartF	= new int[] { 0, -20, 17, 0 };
	
	public static int[]	pathTypesG	= new int[] { 1, 2, 2, 3 };
	public static int[]	pathXG		= new int[] { -150, 135, -94 };
	public static int[]	pathYG		= new int[] { -80, 12, -82 };
	public static int[]	pathStartG	= new int[] { 0, -5, -80, 0 };
}
