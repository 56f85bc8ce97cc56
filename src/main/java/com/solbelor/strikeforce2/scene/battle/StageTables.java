/*
 * Static tables of numbers for eleven stages, A through K, with no logic of their own. Each stage
 * has two groups of rows. In the first, enemyHp, enemyScore and enemySpeedScale rows have equal
 * length, six to eight entries. In the second, spawnX, spawnY, fireIntervalScale and enemyFlags
 * rows have equal length, one column per spawn point, six to fourteen. Stage A uses unsuffixed
 * names and the rest end in B to K. The rows are public, static and mutable, so a change made
 * anywhere is seen by every reader.
 */
package com.solbelor.strikeforce2.scene.battle;

public class StageTables
{
	// A
	public static int[]		enemyHp					= new int[] { 393, 384, 416, 386, 425, 510, 510 };
	/**
	 * Matches the hp row above column for column, as in every stage, so an entry added to one row
	 * of a group needs matching entries in the others to keep the lengths equal.
	 */
	public static int[]		enemyScore				= new int[] { 173, 158, 149, 127, 117, 70, 25 };
	/**
	 * Every speed row in this class rises from left to right; A, B, D and E share these exact
	 * values.
	 */
	public static float[]	enemySpeedScale			= new float[] { 0.9f, 1.2f, 1.5f, 1.8f, 2.2f, 2.5f, 3.f };
	
	/**
	 * Stage A has ten spawn points. Index i of spawnX, spawnY, fireIntervalScale and enemyFlags
	 * describes the same point, and the int[], int[], float[] shape of the first three matches the
	 * parameters of EnemySpawner.setup.
	 */
	public static int[]		spawnX					= new int[] { 100, 220, 139, 353, 437, 301, 484, 650, 800, 523 };
	public static int[]		spawnY					= new int[] { 310, 274, 160, 124, 120, 207, 191, 233, 219, 100 };
	/**
	 * In stages A to D the values fall both above and below 1; from E on, every entry is 1.5 or
	 * more.
	 */
	public static float[]	fireIntervalScale		= new float[] { 0.7f, 1.2f, 1.6f, 1.f, 1.f, 2.5f, 0.7f, 0.9f, 1.f, 2.5f };
	
	// 0,1,2,3,6,7,8
	public static int[]		enemyFlagsA				= new int[] { 1, 1, 1, 1, 0, 0, 1, 1, 1, 0 };
	
	// 2 B
	
	public static int[]		enemyHpB				= new int[] { 287, 315, 263, 328, 255, 354, 436 };
	public static int[]		enemyScoreB				= new int[] { 150, 140, 127, 120, 93, 78, 30 };
	public static float[]	enemySpeedScaleB		= new float[] { 0.9f, 1.2f, 1.5f, 1.8f, 2.2f, 2.5f, 3.f };
	
	/**
	 * Stage B has eleven spawn points.
	 */
	public static int[]		spawnXB					= new int[] { 78, 188, 234, 311, 340, 450, 500, 600, 696, 677, 767 };
	public static int[]		spawnYB					= new int[] { 220, 201, 140, 150, 201, 218, 150, 197, 277, 130, 198 };
	public static float[]	fireIntervalScaleB		= new float[] { 1.2f, 0.9f, 1.2f, 1.5f, 0.6f, 0.8f, 1.2f, 0.8f, 0.6f, 1.1f,
			1.3f																};
	
	// 0,1,4,5,7,8,10
	public static int[]		enemyFlagsB				= new int[] { 1, 1, 0, 0, 1, 1, 0, 1, 1, 0, 1 };
	
	// 3 C
	public static int[]		enemyHpC				= new int[] { 237, 253, 218, 262, 224, 340, 244, 397 };
	public static int[]		enemyScoreC				= new int[] { 250, 237, 225, 215, 176, 160, 110, 35 };
	public static float[]	enemySpeedScaleC		= new float[] { 0.9f, 1.2f, 1.5f, 1.8f, 2.2f, 2.4f, 2.5f, 3.f };
	
	/**
	 * Stage C has the most spawn points, fourteen, and eight entries in each of its hp, score and
	 * speed rows.
	 */
	public static int[]		spawnXC					= new int[] { 50, 80, 160, 150, 230, 295, 355, 387, 487, 580, 605,
			715, 785, 795																				};
	public static int[]		spawnYC					= new int[] { 340, 200, 320, 170, 200, 295, 190, 283, 179, 290, 180,
			315, 355, 245																				};
	public static float[]	fireIntervalScaleC		= new float[] { 1.3f, 0.9f, 0.7f, 1.5f, 0.7f, 0.5f, 0.8f, 0.56f, 0.82f,
			0.7f, 1.1f, 0.85f, 0.4f, 1.f																};
	
	// 0,1,2,5,7,9,11,12,13
	public static int[]		enemyFlagsC				= new int[] { 1, 1, 1, 0, 0, 1, 0, 1, 0, 1, 0, 1, 1, 1 };
	
	// 4 D
	public static int[]		enemyHpD				= new int[] { 354, 340, 367, 307, 359, 294, 387 };
	public static int[]		enemyScoreD				= new int[] { 155, 143, 133, 125, 105, 65, 29 };
	public static float[]	enemySpeedScaleD		= new float[] { 0.9f, 1.2f, 1.5f, 1.8f, 2.2f, 2.5f, 3.f };
	
	public static int[]		spawnXD					= new int[] { 110, 125, 270, 280, 400, 350, 500, 570, 520, 520, 780 };
	
	public static int[]		spawnYD					= new int[] { 340, 200, 220, 70, 140, 182, 400, 370, 230, 70, 250 };
	
	public static float[]	fireIntervalScaleD		= new float[] { 0.9f, 1.3f, 0.9f, 1.5f, 0.9f, 0.6f, 0.66f, 0.82f, 0.92f,
			1.6f, 1.f																			};
	
	// 0,1,2,4,6,7,8,10
	public static int[]		enemyFlagsD				= new int[] { 1, 1, 1, 0, 1, 0, 1, 1, 1, 0, 1 };
	
	// 5 E
	public static int[]		enemyHpE				= new int[] { 354, 340, 367, 307, 359, 294, 387 };
	/**
	 * Stage E repeats stage D's hp and speed values; its score row ends below zero, as do those of
	 * F to K.
	 */
	public static int[]		enemyScoreE				= new int[] { 115, 103, 93, 85, 65, 25, -29 };
	public static float[]	enemySpeedScaleE		= new float[] { 0.9f, 1.2f, 1.5f, 1.8f, 2.2f, 2.5f, 3.f };
	
	public static int[]		spawnXE					= new int[] { 26, 284, 127, 177, 243, 233 };
	public static int[]		spawnYE					= new int[] { 40, 50, 30, 55, 90, 16 };
	public static float[]	fireIntervalScaleE		= new float[] { 1.8f, 2.f, 2.f, 2.0f, 1.5f, 3.f };
	
	/**
	 * Every flag row from E on holds only zeros.
	 */
	public static int[]		enemyFlagsE				= new int[] { 0, 0, 0, 0, 0, 0 };
	
	// 6 F
	public static int[]		enemyHpF				= new int[] { 390, 450, 380, 520, 390, 450 };
	/**
	 * Stage F has six entries in this group but eight spawn points.
	 */
	public static int[]		enemyScoreF				= new int[] { 70, 60, 40, 25, 0, -29 };
	public static float[]	enemySpeedScaleF		= new float[] { 1.5f, 1.7f, 1.8f, 2.2f, 2.5f, 3.f };
	
	public static int[]		spawnXF					= new int[] { 738, 588, 269, 678, 328, 474, 496, 734 };
	
	/**
	 * Y values can be negative, here -20 at index 6.
	 */
	public static int[]		spawnYF					= new int[] { 40, 35, 40, 10, 40, 10, -20, 0 };
	public static float[]	fireIntervalScaleF		= new float[] { 2.f, 2.2f, 2.2f, 2.0f, 1.5f, 2.5f, 2.f, 2.f };
	public static int[]		enemyFlagsF				= new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
	
	// 7 G
	public static int[]		enemyHpG				= new int[] { 750, 600, 700, 370, 600, 200, 450 };
	public static int[]		enemyScoreG				= new int[] { 150, 80, 40, 50, 40, 0, -30 };
	public static float[]	enemySpeedScaleG		= new float[] { 1.5f, 2.f, 3.f, 3.5f, 4.f, 4.5f, 5.f };
	
	/**
	 * F, G and H share the same spawnX values; G and H also share spawnY.
	 */
	public static int[]		spawnXG					= new int[] { 738, 588, 269, 678, 328, 474, 496, 734 };
	public static int[]		spawnYG					= new int[] { 70, 80, 70, 100, 120, 20, 100, 70 };
	public static float[]	fireIntervalScaleG		= new float[] { 2.f, 2.2f, 2.2f, 2.f, 1.5f, 3.5f, 2.f, 2.f };
	public static int[]		enemyFlagsG				= new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
	
	// 8 H
	public static int[]		enemyHpH				= new int[] { 370, 400, 360, 410, 300, 430, 350 };
	public static int[]		enemyScoreH				= new int[] { 120, 90, 60, 30, 10, 0, -25 };
	public static float[]	enemySpeedScaleH		= new float[] { 1.1f, 1.6f, 2.2f, 2.5f, 3.f, 4.f, 5.f };
	
	public static int[]		spawnXH					= new int[] { 738, 588, 269, 678, 328, 474, 496, 734 };
	public static int[]		spawnYH					= new int[] { 70, 80, 70, 100, 120, 20, 100, 70 };
	/**
	 * Differs from stage G's row only at index 5, with 4 against 3.5.
	 */
	public static float[]	fireIntervalScaleH		= new float[] { 2.f, 2.2f, 2.2f, 2.f, 1.5f, 4.f, 2.f, 2.f };
	
	public static int[]		enemyFlagsH				= new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
	
	// 9 I
	public static int[]		enemyHpI				= new int[] { 720, 550, 650, 450, 550, 400, 500, 450 };
	public static int[]		enemyScoreI				= new int[] { 150, 100, 70, 100, 50, 60, -20, -20 };
	public static float[]	enemySpeedScaleI		= new float[] { 1.5f, 2.f, 3.f, 3.2f, 3.5f, 4.f, 4.5f, 5.f };
	
	/**
	 * Positions repeat: index 5 equals index 0 (729, 71), index 6 equals index 2 (444, -20) and
	 * index 7 equals index 1 (518, 162).
	 */
	public static int[]		spawnXI					= new int[] { 729, 518, 444, 643, 436, 729, 444, 518 };
	public static int[]		spawnYI					= new int[] { 71, 162, -20, 150, 100, 71, -20, 162 };
	public static float[]	fireIntervalScaleI		= new float[] { 2.5f, 2.f, 3.5f, 1.8f, 2.5f, 2.5f, 3.5f, 1.8f };
	
	public static int[]		enemyFlagsI				= new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
	
	// 10 J
	public static int[]		enemyHpJ				= new int[] { 620, 550, 650, 530, 600, 480, 530, 450 };
	public static int[]		enemyScoreJ				= new int[] { 120, 100, 80, 60, 40, 20, -20, -20 };
	public static float[]	enemySpeedScaleJ		= new float[] { 1.5f, 2.f, 3.f, 3.2f, 3.5f, 4.f, 4.5f, 5.f };
	
	/**
	 * Stage J has seven spawn points.
	 */
	public static int[]		spawnXJ					= new int[] { 790, 256, 386, 562, 433, 681, 625 };
	public static int[]		spawnYJ					= new int[] { 43, 30, 110, 50, 40, 30, 100 };
	public static float[]	fireIntervalScaleJ		= new float[] { 1.5f, 2.5f, 1.5f, 2.5f, 2.8f, 3.f, 1.5f };
	
	public static int[]		enemyFlagsJ				= new int[] { 0, 0, 0, 0, 0, 0, 0 };
	
	// 11 K
	public static int[]		enemyHpK				= new int[] { 220, 230, 180, 280, 150, 300, 250, 350 };
	public static int[]		enemyScoreK				= new int[] { 120, 80, 70, 60, 50, 30, -20, -20 };
	public static float[]	enemySpeedScaleK		= new float[] { 1.5f, 2.f, 3.f, 3.2f, 3.5f, 4.f, 4.5f, 5.f };
	
	/**
	 * Indexes 6 and 8 share the point (220, 20).
	 */
	public static int[]		spawnXK					= new int[] { 93, 358, 291, 386, 216, 508, 220, 95, 220 };
	public static int[]		spawnYK					= new int[] { 36, 67, 32, 12, 55, 50, 20, 34, 20 };
	public static float[]	fireIntervalScaleK		= new float[] { 2.f, 2.f, 3.f, 3.f, 2.f, 2.5f, 3.5f, 2.f, 3.f };
	
	public static int[]		enemyFlagsK				= new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
}
