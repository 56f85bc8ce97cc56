/*
 * Static tuning and catalogue tables for the game: loadout and unlock state, per-slot upgrade
 * multipliers, prices with their labels and amounts, and weapon timing, damage and drop values,
 * plus a string-to-float helper.
 */
package com.solbelor.strikeforce2.config;

/**
 * Every member is static. enabled, weaponIds, unlocked, the scale factors and selectedIndex are
 * non-final and act as shared mutable state; final arrays cannot be reassigned, but their elements
 * can still be written. weaponIds and unlocked have 14 entries each, as do all four scale arrays
 * below. The cash arrays are parallel with four entries and the premium ones with two, so keep
 * them aligned by index when editing. indexMap has nine entries mapping onto 0 through 7, with
 * inputs 1 and 2 both giving 1.
 */
public class GameData {
	// ========== Game state ==========
	public static boolean enabled = true;

	// ========== Equipped weapons (loadout slots) ==========
	// 14 slots
	public static int[] weaponIds = { 1, 2, 4, 5, 6, 8, 10, 11, 12, 13, 15, 18,
			1, 1 };

	// ========== Lock status ==========
	public static boolean[] unlocked = { true, true, true, true, true, true,
			true, true, true, true, true, true, true, true };

	// --- Index mapping ---
	public static final int[] indexMap = { 0, 1, 1, 2, 3, 4, 5, 6, 7 };

	// ========== Upgrade multipliers ==========
	public static final float[] damageScales = { 1f, 1.2f, 2f, 2.2f, 2f, 1.8f,
			1.5f, 10f, 11f, 12f, 13f, 0.6f, 50f, 0.5f };
	/**
	 * Entry 11 is 0 here and in accuracyScales, while damageScales and reloadScales hold 0.6
	 * there.
	 */
	public static final float[] fireRateScales = { 1f, 1f, 1.2f, 2f, 2.5f,
			3.5f, 1.4f, 1.3f, 1.3f, 1.5f, 1.5f, 0f, 1.5f, 3f };
	public static final float[] reloadScales = { 1f, 1.2f, 2.5f, 2f, 1.8f,
			1.5f, 1.5f, 10f, 11f, 12f, 13f, 0.6f, 120f, 0f };
	public static final float[] accuracyScales = { 1f, 1f, 1.2f, 2f, 3f, 4f,
			1.2f, 2f, 2f, 2.5f, 2.5f, 0f, 120f, 0f };
	/**
	 * Four rows of three floats; going down the rows the first value falls from 0.9 to 0.1 and the
	 * second rises from 0.0 to 0.9.
	 */
	public static final float[][] curveParams = { { 0.9f, 0.0f, 0.913f },
			{ 0.8f, 0.3f, 0.996f }, { 0.5f, 0.6f, 1.328f },
			{ 0.1f, 0.9f, 2.988f } };

	// ========== Scale factors ==========
	public static float minScale = 0.5f;
	public static float maxScale = 0.7f;
	public static float baseMultiplier = 1f;
	public static float unitScale = 1f;
	public static float boostMultiplier = 1.5f;
	/**
	 * Ordered above boostMultiplier (1.5), which is above baseMultiplier (1).
	 */
	public static float maxMultiplier = 2f;

	// ========== Bonus levels ==========
	public static final int[] bonusLevels = { 5, 6 };

	// ========== Purchase packages ==========
	public static final float[][] purchasePackages = { { 20f, 0.99f },
			{ 110f, 4.99f }, { 500f, 19.99f }, { 3000f, 79.99f } };

	// ========== Level ranges ==========
	public static final float[] levelRanges = { 3.2f, 3.5f, 3.7f, 4f, 4.3f,
			4.7f, 5.1f, 7f, 8.9f, 10.1f };

	// ========== Rewards ==========
	public static final int[] coinRewards = { 1, 50, 500, 1000, 5000 };
	/**
	 * Three gem tiers, set against the five coin tiers in coinRewards.
	 */
	public static final int[] gemRewards = { 30, 300, 1500 };

	// ========== Coin prices ==========
	public static final int[] coinPrices = { 500, 1000, 2000, 5000, 10000, 500,
			2000, 10000, 500, 600, 800, 1000, 3500, 5500, 8000, 9000, 12000,
			20000, 22000, 40000, 100000, 150000 };

	// ========== Upgrade costs ==========
	// 8 skill slots, each with 3 values
	public static final int[][] upgradeCosts = {
			{ 1, 0, 3 },
			{ 0, 1, 4 },
			{ 3, 0, 8 },
			{ 0, 3, 11 },
			{ 10, 0, 25 },
			{ 0, 10, 33 },
			{ 3, 3, 17 },
			{ 10, 10, 50 }
	};

	// ========== Cash purchase prices in USD ==========
	// Numeric form used for arithmetic
	public static final float[] cashPrices = { 1.99f, 9.99f, 19.99f, 49.99f };
	// String form of the same prices
	public static final String[] cashPriceLabels = { "1.99", "9.99", "19.99",
			"49.99" };
	// Corresponding amounts: 1.99→25, 9.99→150, 19.99→350, 49.99→1000
	public static final int[] cashAmounts = { 25, 150, 350, 1000 };

	// ========== Premium purchase prices in USD ==========
	public static final float[] premiumPrices = { 7.99f, 29.99f };
	// String form of the same prices
	public static final String[] premiumPriceLabels = { "7.99", "29.99" };
	// Corresponding amounts: 7.99→50000, 29.99→250000
	public static final int[] premiumAmounts = { 50000, 250000 };

	// ========== Purchase item IDs ==========
	public static final String[] bloodItemIds = { "ft_gun_blood2_gold_0",
			"ft_gun_blood2_gold_1", "ft_gun_blood2_gold_2",
			"ft_gun_blood2_gold_3", "ft_gun_blood2_cash_0",
			"ft_gun_blood2_cash_1" };

	// ========== Gun colors ==========
	public static final String[] gunColors = { "yellow", "green", "purple",
			"blue", "orange", "blue", "red" };

	// ========== Reload duration ==========
	public static final int[] reloadTimes = { 40, 33, 16, 45, 38, 24, 66, 50,
			30, 83, 62, 33, 40, 33, 16, 40, 33, 28, 45, 38, 24, 20, 40, 50, 66,
			20, 28 };

	// ========== Firing intervals ==========
	public static final int[] fireIntervals = { 400, 333, 333, 454, 384, 468,
			666, 500, 600, 833, 625, 681, 400, 333, 333, 400, 333, 427, 454,
			384, 468, 200, 285, 181, 125, 40, 28, 16, 12, 6, 5, 8, 10, 12, 3 };

	// ========== Damage values ==========
	public static final int[] damageValues = { 200, 142, 83, 62, 33, 25, 41,
			50, 62, 16, 8 };

	// ========== Drop chances ==========
	public static final int[] dropChances = { 20, 10, 20, 10, 100, 25, 550,
			350, 150, 30, 20, 20 };

	// ========== Selected gun index ==========
	public static int selectedIndex = 0;

	// ========== Float parser ==========
	public static float parseFloat(final String value) {
		// Float.valueOf trims surrounding whitespace, throws NumberFormatException for text it
		// cannot parse and NullPointerException for null; the Float result is unboxed to a
		// primitive float.
		return Float.valueOf(value);
	}

}
