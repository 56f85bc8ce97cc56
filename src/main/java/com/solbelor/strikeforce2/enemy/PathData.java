/*
 * Static tables for four path sets, A to D. Each set has a float start position, integer anchor
 * pairs, x,y path points and a parallel index list. Boss B-02 reads the B tables and B-03 reads
 * the C tables. Each anchor pair becomes one BurstFireEffect, with element 0 as its column and
 * element 1 as its row.
 */
package com.solbelor.strikeforce2.enemy;

public class PathData
{
	/**
	 * Each start position is two elements, read as index 0 for anchorX and index 1 for anchorY.
	 */
	public static final float[] startPosA = { 138.0F, -6.0F };

	/**
	 * Each inner array is one column,row pair, so this table makes two effects.
	 */
	public static final int[][] anchorPosA = { { 68, 86 }, { 203, 88 } };

	public static final float[][] pathA = { { 31.0F, 100.0F }, { 47.0F, 54.0F },
			{ 2.0F, 25.0F }, { 52.0F, 35.0F }, { 64.0F, 7.0F },
			{ 96.0F, 25.0F }, { 138.0F, 9.0F }, { 182.0F, 28.0F },
			{ 203.0F, -43.0F }, { 220.0F, 30.0F }, { 273.0F, 20.0F },
			{ 228.0F, 57.0F }, { 246.0F, 98.0F }, { 230.0F, 103.0F },
			{ 200.0F, 56.0F }, { 186.0F, 59.0F }, { 172.0F, 95.0F },
			{ 100.0F, 96.0F }, { 90.0F, 57.0F }, { 73.0F, 57.0F },
			{ 45.0F, 104.0F } };

	/**
	 * The indices run 0 to 20 as floats, one for each of the 21 points in pathA.
	 */
	public static final float[] pathIndexA = { 0.0F, 1.0F, 2.0F, 3.0F, 4.0F,
			5.0F, 6.0F, 7.0F, 8.0F, 9.0F, 10.0F, 11.0F, 12.0F, 13.0F, 14.0F,
			15.0F, 16.0F, 17.0F, 18.0F, 19.0F, 20.0F };

	// B
	public static final float[] startPosB = { 136.0F, -6.0F };

	public static final int[][] anchorPosB = { { 68, 86 }, { 203, 88 } };

	public static final float[][] pathB = { { 32.0F, 98.0F }, { 40.0F, 42.0F },
			{ 0.0F, 22.0F }, { 52.0F, 31.0F }, { 71.0F, 2.0F },
			{ 136.0F, 10.0F }, { 204.0F, 2.0F }, { 222.0F, 29.0F },
			{ 270.0F, 22.0F }, { 230.0F, 53.0F }, { 240.0F, 103.0F },
			{ 200.0F, 80.0F }, { 184.0F, 97.0F }, { 86.0F, 97.0F },
			{ 71.0F, 74.0F }, { 46.0F, 105.0F } };

	/**
	 * The indices run 0 to 15, one for each of the 16 points in pathB.
	 */
	public static final float[] pathIndexB = { 0.0F, 1.0F, 2.0F, 3.0F, 4.0F,
			5.0F, 6.0F, 7.0F, 8.0F, 9.0F, 10.0F, 11.0F, 12.0F, 13.0F, 14.0F,
			15.0F };

	// C
	public static final float[] startPosC = { 138.0F, -6.0F };

	/**
	 * These pairs differ from the B anchors, for example 65,89 instead of 68,86.
	 */
	public static final int[][] anchorPosC = { { 65, 89 }, { 207, 89 } };

	public static final float[][] pathC = { { 35.0F, 100.0F }, { 41.0F, 40.0F },
			{ 0.0F, 19.0F }, { 50.0F, 24.0F }, { 73.0F, 3.0F },
			{ 140.0F, 7.0F }, { 195.0F, 0.0F }, { 220.0F, 22.0F },
			{ 273.0F, 17.0F }, { 228.0F, 50.0F }, { 235.0F, 100.0F },
			{ 200.0F, 50.0F }, { 153.0F, 93.0F }, { 121.0F, 93.0F },
			{ 87.0F, 50.0F } };

	/**
	 * The indices run 0 to 14, one for each of the 15 points in pathC.
	 */
	public static final float[] pathIndexC = { 0.0F, 1.0F, 2.0F, 3.0F, 4.0F,
			5.0F, 6.0F, 7.0F, 8.0F, 9.0F, 10.0F, 11.0F, 12.0F, 13.0F, 14.0F };

	// D
	public static final float[] startPosD = { 136.0F, -6.0F };

	/**
	 * This table has four pairs, so it would make four effects instead of the two made by the
	 * other sets.
	 */
	public static final int[][] anchorPosD = { { 30, 92 }, { 68, 85 },
			{ 204, 86 }, { 246, 93 } };

	public static final float[][] pathD = { { 35.0F, 111.0F }, { 43.0F, 57.0F },
			{ 0.0F, 28.0F }, { 28.0F, 2.0F }, { 108.0F, 21.0F },
			{ 153.0F, 18.0F }, { 250.0F, 2.0F }, { 273.0F, 27.0F },
			{ 232.0F, 54.0F }, { 236.0F, 110.0F }, { 203.0F, 88.0F },
			{ 188.0F, 107.0F }, { 88.0F, 107.0F }, { 72.0F, 86.0F } };

	/**
	 * The indices run 0 to 13, one for each of the 14 points in pathD.
	 */
	public static final float[] pathIndexD = { 0.0F, 1.0F, 2.0F, 3.0F, 4.0F,
			5.0F, 6.0F, 7.0F, 8.0F, 9.0F, 10.0F, 11.0F, 12.0F, 13.0F };
}
