/*
 * Builds a static catalog of weapon attachment entries, with one fixed-size array per weapon
 * family plus one combined list, and restores saved unlocked and equipped flags into it.
 * initCatalog must run first. It fills every array, copies each one into allWeapons in a set
 * order, creates the flash effect and then applies saved state, which it looks up through
 * findById. updateAllParts later walks every array to load icons and center positions, then starts
 * a looping flash animation attached to the entry found with id 180. findCompletedSet reads the
 * shared unlockFlags array and reports one of two set numbers, or -1.
 */
package com.solbelor.strikeforce2.h.gun;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.equipment.Equipment;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationListener;
import com.solbelor.strikeforce2.util.AnimationSprite;

import java.util.ArrayList;

/**
 * Every member is static except the nested effect class, so callers use the catalog through the
 * class itself and share one copy of all its state.
 */
public class WeaponCatalog
{
	/**
	 * Combined list that initCatalog fills in this order: m92f, DE, ESIN, OPT-C, FELIN, barret,
	 * AK47, TENDER, JAKRI, CAL-R, OPTICS, FALET, M32, AA1. That order differs from the order the
	 * arrays are declared in. findById scans this list from the front, so insertion order decides
	 * which entry is returned if two share an id.
	 */
	public static ArrayList<Equipment>  allWeapons   = new ArrayList<Equipment>();

	//M92F weapon list
	public static Equipment[]           m92fParts     = new Equipment[9];
	//DE weapon list
	public static Equipment[]           deParts      = new Equipment[10];
	//ESIN weapon list
	public static Equipment[]           esinParts      = new Equipment[13];
	//OPT-C weapon list
	public static Equipment[]           optcParts      = new Equipment[14];

	//AK47 weapon list
	public static Equipment[]           ak47Parts      = new Equipment[14];
	//FELIN weapon list
	public static Equipment[]           felinParts     = new Equipment[13];

	//TENDER weapon list
	public static Equipment[]           tenderParts      = new Equipment[14];

	//JAKRI weapon list
	public static Equipment[]           jakriParts      = new Equipment[12];

	//M32 weapon list
	public static Equipment[]           m32Parts      = new Equipment[12];

	//CAL-R weapon list
	public static Equipment[]           calrParts      = new Equipment[11];

	//OPTICS weapon list
	public static Equipment[]           opticsParts      = new Equipment[16];

	//FALET weapon list
	public static Equipment[]           falletParts      = new Equipment[15];
	// barret weapon list
	public static Equipment[]           barretParts      = new Equipment[15];

	// AA1 weapon list
	public static Equipment[]           aa1Parts      = new Equipment[10];

	/**
	 * Ten flags read as two halves of five, indexes 0-4 and 5-9. Only findCompletedSet reads them
	 * here. Java starts them all false, so findCompletedSet returns -1 until all five flags of one
	 * half are set.
	 */
	public static boolean[]             unlockFlags      = new boolean[10];

	/**
	 * Stays null until initCatalog reaches its last steps. updateAllParts dereferences it, so it
	 * must not be called before initCatalog.
	 */
	public static FlashEffect           flashEffect;

	/**
	 * Each array's declared size must equal the number of entries written into it. With too few
	 * slots, i++ throws ArrayIndexOutOfBoundsException; with too many, null slots are copied into
	 * allWeapons and later break updateWeapons and findById. The current counts match; for
	 * example, m92fParts gets two barrels, three mouths, three scopes and one cart, which is 9. In
	 * each list, the first entry of each part kind is built with three true flags and the shared
	 * "gun_outline" name. The later entries of that kind use new boolean[3], which Java fills with
	 * false, and their own "_ol_" outline name. The method appends to allWeapons without clearing
	 * it, so it is meant to run once.
	 */
	public static void initCatalog()
	{
		// m92f weapon list
		int i = 0;
		// 10 barrel
		m92fParts[i++] = new Equipment(4, 0, 0, "M92F-BARREL1", new int[] { 0, 0, },
				new float[] { 529, 108 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"10_barrel_0", "gun_outline");
		// 10 barrel
		m92fParts[i++] = new Equipment(4, 0, 1, "M92F-BARREL2", new int[] { 5000, 0, },
				new float[] { 526, 109 },
				new int[] { 1, 1, 1, 1, },
				new boolean[3],
				"10_barrel_1", "10_ol_barrel_1");

		// 10 mouth
		m92fParts[i++] = new Equipment(5, 0, 2, "M92F-MOUTH0", new int[] { 0, 0, },
				new float[] { 537, 142 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"10_mouth_0", "gun_outline");
		// 10 mouth
		m92fParts[i++] = new Equipment(5, 0, 3, "M92F-MOUTH1", new int[] { 500, 0, },
				new float[] { 504, 144 },
				new int[] { 1, 0, 0, 0, },
				new boolean[3],
				"10_mouth_1", "10_ol_mouth_1");
		// 10 mouth
		m92fParts[i++] = new Equipment(5, 0, 4, "M92F-MOUTH2", new int[] { 1000, 0, },
				new float[] { 421, 105 },
				new int[] { 2, 0, 0, 0, },
				new boolean[3],
				"10_mouth_2", "10_ol_mouth_2");

		// 10 scope
		m92fParts[i++] = new Equipment(3, 0, 5, "M92F-SCOPE0", new int[] { 0, 0, },
				new float[] { 0, 0 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"10_scope_0", "gun_outline");
		// 10 scope
		m92fParts[i++] = new Equipment(3, 0, 6, "M92F-SCOPE1", new int[] { 500, 0, },
				new float[] { 573, 84 },
				new int[] { 1, 0, 0, 0, },
				new boolean[3],
				"10_scope_1", "10_ol_scope_1");
		// 10 scope
		m92fParts[i++] = new Equipment(3, 0, 7, "M92F-SCOPE2", new int[] { 1000, 0, },
				new float[] { 536, 74 },
				new int[] { 2, 0, 0, 0, },
				new boolean[3],
				"10_scope_2", "10_ol_scope_2");

		// 10 cart

		m92fParts[i++] = new Equipment(2, 0, 717, "M92F-SCOPE2", new int[] { 0, 0, },
				new float[] { 536, 74 },
				new int[] { 0, 0, 0, 0, 20 },
				new boolean[] { true, true, true },
				"10_cart_0", "gun_outline");

		// This copy loop reuses i, which holds 9 after the m92f entries are written and 9 again
		// when the loop ends. Every following list therefore resets i to 0 before it fills its own
		// array.
		for (i = 0; i < m92fParts.length; i++)
		{
			// ArrayList.add stores the reference, not a copy. Flags later changed through an entry
			// found by findById are therefore also seen through the per-family array.
			allWeapons.add(m92fParts[i]);
		}

		// DE weapon list
		i = 0;
		// stock
		deParts[i++] = new Equipment(1, 2, 9, "a", new int[] { 0, 0, },
				new float[] { 0, 0 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"0_stock_0", "gun_outline");
		// stock
		deParts[i++] = new Equipment(1, 2, 10, "DE-STOCK", new int[] { 500, 0, },
				new float[] { 587, 141 },
				new int[] { 0, 0, 0, 1, },
				new boolean[3],
				"0_stock_1", "0_ol_stock_1");
		// barrel
		deParts[i++] = new Equipment(4, 2, 11, "c", new int[] { 0, 0, },
				new float[] { 445f, 121 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"0_barrel_0", "gun_outline");
		// barrel
		deParts[i++] = new Equipment(4, 2, 12, "GOLD-T", new int[] { 23000, 0, },
				new float[] { 445f, 121 },
				new int[] { 2, 2, 2, 2, },
				new boolean[3],
				"0_barrel_1", "0_ol_barrel_1");

		// mouth
		deParts[i++] = new Equipment(5, 2, 13, "e", new int[] { 0, 0, },
				new float[] { 0, 0 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"0_mouth_0", "gun_outline");

		// mouth
		deParts[i++] = new Equipment(5, 2, 14, "G-LASER", new int[] { 1200, 0, },
				new float[] { 437, 152 },
				new int[] { 1, 0, 0, 0, },
				new boolean[3],
				"0_mouth_1", "0_ol_mouth_1");

		// scope
		deParts[i++] = new Equipment(3, 2, 15, "g", new int[] { 0, 0, },
				new float[] { 0, 0 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"0_scope_0", "gun_outline");

		// scope
		deParts[i++] = new Equipment(3, 2, 16, "P5-N", new int[] { 800, 0, },
				new float[] { 460, 72 },
				new int[] { 1, 0, 0, 0, },
				new boolean[3],
				"0_scope_1", "0_ol_scope_1");

		// scope
		deParts[i++] = new Equipment(3, 2, 17, "SC-G5", new int[] { 1500, 0, },
				new float[] { 460, 79 },
				new int[] { 2, 0, 0, 0, },
				new boolean[3],
				"0_scope_2", "0_ol_scope_2");

		// clip
		deParts[i++] = new Equipment(2, 2, 171, "SC-G5", new int[] { 0, 0, },
				new float[] { 460, 79 },
				new int[] { 0, 0, 0, 0, 22 },
				new boolean[] { true, true, true },
				"0_cart_0", "gun_outline");

		// Appends the ten DE entries after the nine m92f ones, so they occupy positions 9 to 18 of
		// allWeapons.
		for (i = 0; i < deParts.length; i++)
		{
			allWeapons.add(deParts[i]);
		}

		// ESIN weapon list
		i = 0;
		// mouth
		esinParts[i++] = new Equipment(5, 1, 18, "a", new int[] { 0, 0, },
				new float[] { 0, 0 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"1_mouth_0", "gun_outline");
		// mouth
		esinParts[i++] = new Equipment(5, 1, 19, "TPE-N", new int[] { 500, 0, },
				new float[] { 513, 144 },
				new int[] { 1, 0, 0, 0, },
				new boolean[3],
				"1_mouth_1", "1_ol_mouth_1");

		// scope
		esinParts[i++] = new Equipment(3, 1, 20, "c", new int[] { 0, 0, },
				new float[] { 0, 0 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"1_scope_0", "gun_outline");

		// scope
		esinParts[i++] = new Equipment(3, 1, 21, "ESIN-C", new int[] { 500, 0, },
				new float[] { 534, 69 },
				new int[] { 1, 0, 0, 0, },
				new boolean[3],
				"1_scope_1", "1_ol_scope_1");

		// scope
		esinParts[i++] = new Equipment(3, 1, 22, "ESIN-T", new int[] { 1000, 0, },
				new float[] { 542, 70 },
				new int[] { 2, 0, 0, 0, },
				new boolean[3],
				"1_scope_2", "1_ol_scope_2");
		// stock
		esinParts[i++] = new Equipment(1, 1, 23, "f", new int[] { 0, 0, },
				new float[] { 655, 106 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"1_stock_0", "gun_outline");
		// stock
		esinParts[i++] = new Equipment(1, 1, 24, "H-MODE", new int[] { 500, 0, },
				new float[] { 660, 105 },
				new int[] { 0, 0, 0, 1, },
				new boolean[3],
				"1_stock_1", "1_ol_stock_1");

		// stock
		esinParts[i++] = new Equipment(1, 1, 25, "G-STOCK", new int[] { 1000, 0, },
				new float[] { 660, 106 },
				new int[] { 0, 0, 0, 2, },
				new boolean[3],
				"1_stock_2", "1_ol_stock_2");

		// clip
		esinParts[i++] = new Equipment(2, 1, 26, "i", new int[] { 0, 0, },
				new float[] { 552, 154 },
				new int[] { 0, 0, 0, 0, 25 },
				new boolean[] { true, true, true },
				"1_cart_0", "gun_outline");

		// clip
		esinParts[i++] = new Equipment(2, 1, 27, "MAG-25", new int[] { 800, 0, },
				new float[] { 529, 154 },
				new int[] { 0, 0, 0, 0, 30 },
				new boolean[3],
				"1_cart_1", "1_ol_cart_1");
		// clip
		esinParts[i++] = new Equipment(2, 1, 28, "MAG-30", new int[] { 2000, 0, },
				new float[] { 551, 153 },
				new int[] { 0, 0, 0, 1, 35 },
				new boolean[3],
				"1_cart_2", "1_ol_cart_2");

		// barrel
		esinParts[i++] = new Equipment(4, 1, 29, "l", new int[] { 0, 0, },
				new float[] { 446f, 92 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"1_barrel_0", "gun_outline");
		// barrel
		esinParts[i++] = new Equipment(4, 1, 30, "MAC51-K", new int[] { 8000, 0, },
				new float[] { 355f, 91 },
				new int[] { 1, 1, 1, 1, },
				new boolean[3],
				"1_barrel_1", "1_ol_barrel_1");

		// Appends the thirteen ESIN entries, which occupy positions 19 to 31.
		for (i = 0; i < esinParts.length; i++)
		{
			allWeapons.add(esinParts[i]);
		}

		// OPT-C weapon list
		i = 0;

		// scope
		optcParts[i++] = new Equipment(3, 3, 31, "c", new int[] { 0, 0, },
				new float[] { 550, 72 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"2_scope_0", "gun_outline");
		// scope
		optcParts[i++] = new Equipment(3, 3, 32, "OPTC-1", new int[] { 800, 0, },
				new float[] { 544, 71 },
				new int[] { 1, 0, 0, 0, },
				new boolean[3],
				"2_scope_1", "2_ol_scope_1");

		// scope
		optcParts[i++] = new Equipment(3, 3, 33, "OPTC-2", new int[] { 1500, 0, },
				new float[] { 555, 71 },
				new int[] { 2, 0, 0, 0, },
				new boolean[3],
				"2_scope_2", "2_ol_scope_2");
		// stock
		optcParts[i++] = new Equipment(1, 3, 34, "f", new int[] { 0, 0, },
				new float[] { 637, 108 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"2_stock_0", "gun_outline");
		// stock
		optcParts[i++] = new Equipment(1, 3, 35, "LOCKER", new int[] { 800, 0, },
				new float[] { 637, 109 },
				new int[] { 0, 0, 0, 1, },
				new boolean[3],
				"2_stock_1", "2_ol_stock_1");

		// stock
		optcParts[i++] = new Equipment(1, 3, 36, "LK-PRO", new int[] { 1500, 0, },
				new float[] { 637, 109 },
				new int[] { 0, 0, 0, 2, },
				new boolean[3],
				"2_stock_2", "2_ol_stock_2");

		// stock
		optcParts[i++] = new Equipment(1, 3, 3665, "LK-PRO", new int[] { 3000, 0, },
				new float[] { 637, 108 },
				new int[] { 0, 0, 0, 3, },
				new boolean[3],
				"2_stock_3", "2_ol_stock_3");

		// barrel
		optcParts[i++] = new Equipment(4, 3, 37, "h", new int[] { 0, 0, },
				new float[] { 425f, 91 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"2_barrel_0", "gun_outline");
		// barrel
		optcParts[i++] = new Equipment(4, 3, 38, "LOAD-7", new int[] { 15000, 0, },
				new float[] { 348f, 90 },
				new int[] { 1, 1, 1, 1, },
				new boolean[3],
				"2_barrel_1", "2_ol_barrel_1");

		// clip
		optcParts[i++] = new Equipment(2, 3, 39, "j", new int[] { 0, 0, },
				new float[] { 519, 162 },
				new int[] { 0, 0, 0, 0, 25 },
				new boolean[] { true, true, true },
				"2_cart_0", "gun_outline");

		// clip
		optcParts[i++] = new Equipment(2, 3, 40, "PRO-DE", new int[] { 1000, 0, },
				new float[] { 516, 140 },
				new int[] { 0, 0, 0, 1, 30 },
				new boolean[3],
				"2_cart_1", "2_ol_cart_1");
		// clip
		optcParts[i++] = new Equipment(2, 3, 41, "DRUMP", new int[] { 2500, 0, },
				new float[] { 513, 159 },
				new int[] { 0, 0, 0, 1, 35 },
				new boolean[3],
				"2_cart_2", "2_ol_cart_2");

		// mouth
		optcParts[i++] = new Equipment(5, 3, 43, "a", new int[] { 0, 0, },
				new float[] { 472, 142 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"2_mouth_0", "gun_outline");
		// mouth
		optcParts[i++] = new Equipment(5, 3, 44, "GRIP", new int[] { 800, 0, },
				new float[] { 426, 142 },
				new int[] { 1, 0, 0, 0, },
				new boolean[3],
				"2_mouth_1", "2_ol_mouth_1");

		// Appends the fourteen OPT-C entries, which occupy positions 32 to 45.
		for (i = 0; i < optcParts.length; i++)
		{
			allWeapons.add(optcParts[i]);
		}

		// FELIN weapon list
		i = 0;

		// scope
		felinParts[i++] = new Equipment(3, 4, 62, "a", new int[] { 0, 0, },
				new float[] { 559, 88 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"4_scope_0", "gun_outline");
		// scope
		felinParts[i++] = new Equipment(3, 4, 63, "FELIN-2", new int[] { 1000, 0, },
				new float[] { 490, 81 },
				new int[] { 1, 0, 0, 0, },
				new boolean[3],
				"4_scope_1", "4_ol_scope_1");
		// scope
		felinParts[i++] = new Equipment(3, 4, 64, "FELIN-3", new int[] { 2000, 0, },
				new float[] { 558, 71 },
				new int[] { 2, 0, 0, 0, },
				new boolean[3],
				"4_scope_2", "4_ol_scope_2");

		// stock
		felinParts[i++] = new Equipment(1, 4, 65, "d", new int[] { 0, 0, },
				new float[] { 656, 118 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"4_stock_0", "gun_outline");
		// stock
		felinParts[i++] = new Equipment(1, 4, 66, "M-STOCK", new int[] { 1000, 0, },
				new float[] { 656, 115 },
				new int[] { 0, 0, 0, 1, },
				new boolean[3],
				"4_stock_1", "4_ol_stock_1");
		// stock
		felinParts[i++] = new Equipment(1, 4, 67, "M-STOCK1", new int[] { 2500, 0, },
				new float[] { 656, 114 },
				new int[] { 0, 0, 0, 2, },
				new boolean[3],
				"4_stock_2", "4_ol_stock_2");

		// barrel
		felinParts[i++] = new Equipment(4, 4, 68, "f", new int[] { 0, 0, },
				new float[] { 325f, 103 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"4_barrel_0", "gun_outline");
		// barrel
		felinParts[i++] = new Equipment(4, 4, 69, "BLADE", new int[] { 30000, 0, },
				new float[] { 354f, 83 },
				new int[] { 1, 1, 1, 1, },
				new boolean[3],
				"4_barrel_1", "4_ol_barrel_1");

		// clip
		felinParts[i++] = new Equipment(2, 4, 70, "h", new int[] { 0, 0, },
				new float[] { 555, 164 },
				new int[] { 0, 0, 0, 0, 30 },
				new boolean[] { true, true, true },
				"4_cart_0", "gun_outline");
		// clip
		felinParts[i++] = new Equipment(2, 4, 71, "WILD35", new int[] { 1000, 0, },
				new float[] { 552, 164 },
				new int[] { 0, 0, 0, 0, 35 },
				new boolean[3],
				"4_cart_1", "4_ol_cart_1");
		// clip
		felinParts[i++] = new Equipment(2, 4, 72, "WILD40", new int[] { 2000, 0, },
				new float[] { 556, 164 },
				new int[] { 0, 0, 0, 1, 45 },
				new boolean[3],
				"4_cart_2", "4_ol_cart_2");

		// mouth
		felinParts[i++] = new Equipment(5, 4, 73, "k", new int[] { 0, 0, },
				new float[] { 0, 0 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"4_mouth_0", "gun_outline");
		// mouth
		felinParts[i++] = new Equipment(5, 4, 74, "C-NCS", new int[] { 1000, 0, },
				new float[] { 488, 136 },
				new int[] { 1, 0, 0, 0, },
				new boolean[3],
				"4_mouth_1", "4_ol_mouth_1");

		// Appends the thirteen FELIN entries, which occupy positions 46 to 58.
		for (i = 0; i < felinParts.length; i++)
		{
			allWeapons.add(felinParts[i]);
		}

		// BARRET weapon list
		i = 0;

		// scope
		barretParts[i++] = new Equipment(3, 5, 161, "a", new int[] { 0, 0, },
				new float[] { 594, 91 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"8_scope_0", "gun_outline");

		// scope
		barretParts[i++] = new Equipment(3, 5, 162, "FALET-7", new int[] { 1500, 0, },
				new float[] { 593, 73 },
				new int[] { 1, 0, 0, 0, },
				new boolean[3],
				"8_scope_1", "8_ol_scope_1");
		// scope
		barretParts[i++] = new Equipment(3, 5, 163, "HALEI", new int[] { 3000, 0, },
				new float[] { 566, 71 },
				new int[] { 2, 0, 0, 0, },
				new boolean[3],
				"8_scope_2", "8_ol_scope_2");

		// scope
		barretParts[i++] = new Equipment(3, 5, 164, "SNIPER", new int[] { 5000, 0, },
				new float[] { 482, 77 },
				new int[] { 3, 0, 0, 0, },
				new boolean[3],
				"8_scope_3", "8_ol_scope_3");

		// stock
		barretParts[i++] = new Equipment(1, 5, 165, "e", new int[] { 0, 0, },
				new float[] { 689, 122 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"8_stock_0", "gun_outline");
		// stock
		barretParts[i++] = new Equipment(1, 5, 166, "RIVET", new int[] { 1500, 0, },
				new float[] { 690, 118 },
				new int[] { 0, 0, 0, 1, },
				new boolean[3],
				"8_stock_1", "8_ol_stock_1");

		// stock
		barretParts[i++] = new Equipment(1, 5, 167, "LIGHT", new int[] { 3000, 0, },
				new float[] { 690, 122 },
				new int[] { 0, 0, 0, 2, },
				new boolean[3],
				"8_stock_2", "8_ol_stock_2");

		// barrel
		barretParts[i++] = new Equipment(4, 5, 169, "i", new int[] { 0, 0, },
				new float[] { 328f, 113 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"8_barrel_0", "gun_outline");
		// barrel
		barretParts[i++] = new Equipment(4, 5, 170, "BARRET-7", new int[] { 40000, 0, },
				new float[] { 347f, 96 },
				new int[] { 2, 2, 2, 2, },
				new boolean[3],
				"8_barrel_1", "8_ol_barrel_1");

		// clip
		barretParts[i++] = new Equipment(2, 5, 17171, "k", new int[] { 0, 0, },
				new float[] { 566, 168 },
				new int[] { 0, 0, 0, 0, 25 },
				new boolean[] { true, true, true },
				"8_cart_0", "gun_outline");

		// clip
		barretParts[i++] = new Equipment(2, 5, 172, "MARK-4", new int[] { 2000, 0, },
				new float[] { 557, 163 },
				new int[] { 0, 0, 0, 0, 30 },
				new boolean[3],
				"8_cart_1", "8_ol_cart_1");
		// clip
		barretParts[i++] = new Equipment(2, 5, 173, "PENCY", new int[] { 5000, 0, },
				new float[] { 561, 160 },
				new int[] { 0, 0, 0, 1, 35 },
				new boolean[3],
				"8_cart_2", "8_ol_cart_2");

		// mouth
		barretParts[i++] = new Equipment(5, 5, 174, "a", new int[] { 0, 0, },
				new float[] { 0, 0 },
				new int[] { 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"8_mouth_0", "gun_outline");
		// mouth
		barretParts[i++] = new Equipment(5, 5, 175, "F-TYPE", new int[] { 1500, 0, },
				new float[] { 510, 145 },
				new int[] { 0, 0, 0, 1, },
				new boolean[3],
				"8_mouth_1", "8_ol_mouth_1");

		// mouth
		barretParts[i++] = new Equipment(5, 5, 176, "TRI-FT", new int[] { 3000, 0, },
				new float[] { 456, 146 },
				new int[] { 0, 0, 0, 2, },
				new boolean[3],
				"8_mouth_2", "8_ol_mouth_2");

		// The barret list is appended here, before AK47, even though its array is declared later.
		// Its fifteen entries occupy positions 59 to 73.
		for (i = 0; i < barretParts.length; i++)
		{
			allWeapons.add(barretParts[i]);
		}

		// Ak-47 weapon list
		i = 0;

		// scope
		ak47Parts[i++] = new Equipment(3, 8, 48, "c", new int[] { 0, 0, },
				new float[] { 572f, 68 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"3_scope_0", "gun_outline");
		// scope
		ak47Parts[i++] = new Equipment(3, 8, 49, "GOBLIN", new int[] { 8000, 0, },
				new float[] { 576f, 68 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"3_scope_1", "3_ol_scope_1");

		// scope
		ak47Parts[i++] = new Equipment(3, 8, 50, "ETRIC-7", new int[] { 20000, 0, },
				new float[] { 574f, 68 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"3_scope_2", "3_ol_scope_2");
		// stock
		ak47Parts[i++] = new Equipment(1, 8, 51, "STOCK-G", new int[] { 0, 0, },
				new float[] { 658, 116 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"3_stock_0", "gun_outline");
		// stock
		ak47Parts[i++] = new Equipment(1, 8, 52, "f", new int[] { 3500, 0, },
				new float[] { 654, 109 },
				new int[] { 0, 0, 0, 1, 0, },
				new boolean[3],
				"3_stock_1", "3_ol_stock_1");

		// stock
		ak47Parts[i++] = new Equipment(1, 8, 53, "AK-STOCK", new int[] { 8000, 0, },
				new float[] { 655, 111 },
				new int[] { 0, 0, 0, 2, 0, },
				new boolean[3],
				"3_stock_2", "3_ol_stock_2");

		// stock
		ak47Parts[i++] = new Equipment(1, 8, 54, "STOCK-G", new int[] { 18000, 0, },
				new float[] { 655, 114 },
				new int[] { 0, 0, 0, 3, 0, },
				new boolean[3],
				"3_stock_3", "3_ol_stock_3");

		// barrel
		ak47Parts[i++] = new Equipment(4, 8, 55, "h", new int[] { 0, 0, },
				new float[] { 336f, 95 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"3_barrel_0", "gun_outline");
		// barrel
		ak47Parts[i++] = new Equipment(4, 8, 56, "AK-TYPE", new int[] { 50000, 0, },
				new float[] { 341f, 95 },
				new int[] { 1, 1, 1, 1, 0, },
				new boolean[3],
				"3_barrel_1", "3_ol_barrel_1");

		// barrel
		ak47Parts[i++] = new Equipment(4, 8, 57, "AK-G", new int[] { 250000, 0, },
				new float[] { 356f, 97 },
				new int[] { 3, 3, 3, 3, 0, },
				new boolean[3],
				"3_barrel_2", "3_ol_barrel_2");

		// clip
		ak47Parts[i++] = new Equipment(2, 8, 58, "k", new int[] { 0, 0, },
				new float[] { 520, 137 },
				new int[] { 0, 0, 0, 0, 25 },
				new boolean[] { true, true, true },
				"3_cart_0", "gun_outline");

		// clip
		ak47Parts[i++] = new Equipment(2, 8, 59, "LOCK-40", new int[] { 5000, 0, },
				new float[] { 519, 136 },
				new int[] { 0, 0, 0, 0, 30 },
				new boolean[3],
				"3_cart_1", "3_ol_cart_1");
		// clip
		ak47Parts[i++] = new Equipment(2, 8, 60, "LOCK-45", new int[] { 12000, 0, },
				new float[] { 528, 136 },
				new int[] { 0, 0, 0, 1, 35 },
				new boolean[3],
				"3_cart_2", "3_ol_cart_2");
		// clip
		ak47Parts[i++] = new Equipment(2, 8, 61, "LOCK-G", new int[] { 20000, 88, },
				new float[] { 522, 136 },
				new int[] { 0, 0, 0, 2, 40 },
				new boolean[3],
				"3_cart_3", "3_ol_cart_3");

		// Appends the fourteen AK47 entries, which occupy positions 74 to 87.
		for (i = 0; i < ak47Parts.length; i++)
		{
			allWeapons.add(ak47Parts[i]);
		}

		// TENDER weapon list
		i = 0;

		// stock
		tenderParts[i++] = new Equipment(1, 7, 76, "a", new int[] { 0, 0, },
				new float[] { 674, 128 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"5_stock_0", "gun_outline");
		// stock
		tenderParts[i++] = new Equipment(1, 7, 77, "TENDER-7", new int[] { 2000, 0, },
				new float[] { 677, 120 },
				new int[] { 0, 0, 0, 1, 0, },
				new boolean[3],
				"5_stock_1", "5_ol_stock_1");

		// stock
		tenderParts[i++] = new Equipment(1, 7, 78, "CALR-9", new int[] { 5000, 0, },
				new float[] { 666, 121 },
				new int[] { 0, 0, 0, 2, 0, },
				new boolean[3],
				"5_stock_2", "5_ol_stock_2");

		// barrel
		tenderParts[i++] = new Equipment(4, 7, 79, "d", new int[] { 0, 0, },
				new float[] { 335f, 100 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"5_barrel_0", "gun_outline");
		// barrel
		tenderParts[i++] = new Equipment(4, 7, 80, "JAKRI", new int[] { 60000, 0, },
				new float[] { 348f, 74 },
				new int[] { 2, 2, 2, 2, 0, },
				new boolean[3],
				"5_barrel_1", "5_ol_barrel_1");

		// clip
		tenderParts[i++] = new Equipment(2, 7, 81, "h", new int[] { 0, 0, },
				new float[] { 523, 154 },
				new int[] { 0, 0, 0, 0, 40 },
				new boolean[] { true, true, true },
				"5_cart_0", "gun_outline");

		// clip
		tenderParts[i++] = new Equipment(2, 7, 82, "PLUM", new int[] { 3500, 0, },
				new float[] { 523, 155 },
				new int[] { 0, 0, 0, 0, 50 },
				new boolean[3],
				"5_cart_1", "5_ol_cart_1");
		// clip
		tenderParts[i++] = new Equipment(2, 7, 83, "FALL-49", new int[] { 8000, 0, },
				new float[] { 521, 154 },
				new int[] { 0, 0, 0, 1, 60 },
				new boolean[3],
				"5_cart_2", "5_ol_cart_2");

		// mouth
		tenderParts[i++] = new Equipment(5, 7, 84, "i", new int[] { 0, 0, },
				new float[] { 0, 0 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"5_mouth_0", "gun_outline");
		// mouth
		tenderParts[i++] = new Equipment(5, 7, 85, "FIN-3", new int[] { 3500, 0, },
				new float[] { 410, 151 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"5_mouth_1", "5_ol_mouth_1");

		// mouth
		tenderParts[i++] = new Equipment(5, 7, 86, "FIN-3", new int[] { 8000, 0, },
				new float[] { 349, 152 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"5_mouth_2", "5_ol_mouth_2");

		// scope
		tenderParts[i++] = new Equipment(3, 7, 87, "TEC-1", new int[] { 4150, 0, },
				new float[] { 526, 76 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"5_scope_0", "gun_outline");

		// scope
		tenderParts[i++] = new Equipment(3, 7, 88, "TECPRO", new int[] { 3500, 0, },
				new float[] { 554, 70 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"5_scope_1", "5_ol_scope_1");
		// scope
		tenderParts[i++] = new Equipment(3, 7, 89, "TECPRO", new int[] { 8000, 0, },
				new float[] { 529, 76 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"5_scope_2", "5_ol_scope_2");

		// Appends the fourteen TENDER entries, which occupy positions 88 to 101.
		for (i = 0; i < tenderParts.length; i++)
		{
			allWeapons.add(tenderParts[i]);
		}

		// JAKRI weapon list
		i = 0;

		// barrel
		jakriParts[i++] = new Equipment(4, 10, 90, "d", new int[] { 0, 0, },
				new float[] { 433f, 111 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"11_barrel_0", "gun_outline");
		// barrel
		jakriParts[i++] = new Equipment(4, 10, 91, "JAKRI", new int[] { 350000, 0, },
				new float[] { 367f, 104 },
				new int[] { 3, 3, 3, 3, 0, },
				new boolean[3],
				"11_barrel_1", "11_ol_barrel_1");

		// clip
		jakriParts[i++] = new Equipment(2, 10, 93, "h", new int[] { 0, 0, },
				new float[] { 641, 150 },
				new int[] { 0, 0, 0, 0, 50 },
				new boolean[] { true, true, true },
				"11_cart_0", "gun_outline");

		// clip
		jakriParts[i++] = new Equipment(2, 10, 94, "PLUM", new int[] { 10000, 0, },
				new float[] { 644, 151 },
				new int[] { 0, 0, 0, 1, 60 },
				new boolean[3],
				"11_cart_1", "11_ol_cart_1");
		// clip
		jakriParts[i++] = new Equipment(2, 10, 95, "PLUM", new int[] { 30000, 0, },
				new float[] { 644, 151 },
				new int[] { 0, 0, 0, 2, 75 },
				new boolean[3],
				"11_cart_2", "11_ol_cart_2");

		// mouth
		jakriParts[i++] = new Equipment(5, 10, 96, "i", new int[] { 0, 0, },
				new float[] { 0, 0 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"11_mouth_0", "gun_outline");
		// mouth
		jakriParts[i++] = new Equipment(5, 10, 97, "FIN-3", new int[] { 10000, 0, },
				new float[] { 483, 134 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"11_mouth_1", "11_ol_mouth_1");

		// mouth
		jakriParts[i++] = new Equipment(5, 10, 98, "FIN-3", new int[] { 22000, 0, },
				new float[] { 458, 136 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"11_mouth_2", "11_ol_mouth_2");

		// scope
		jakriParts[i++] = new Equipment(3, 10, 99, "l", new int[] { 0, 0, },
				new float[] { 528, 83 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"11_scope_0", "gun_outline");

		// scope
		jakriParts[i++] = new Equipment(3, 10, 100, "TEC-1", new int[] { 8000, 0, },
				new float[] { 596, 77 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"11_scope_1", "11_ol_scope_1");
		// scope
		jakriParts[i++] = new Equipment(3, 10, 101, "TECPRO", new int[] { 15000, 0, },
				new float[] { 551, 73 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"11_scope_2", "11_ol_scope_2");

		// scope
		jakriParts[i++] = new Equipment(3, 10, 102, "TECPRO", new int[] { 30000, 18, },
				new float[] { 547, 78 },
				new int[] { 3, 0, 0, 0, 0, },
				new boolean[3],
				"11_scope_3", "11_ol_scope_3");

		// Appends the twelve JAKRI entries, which occupy positions 102 to 113.
		for (i = 0; i < jakriParts.length; i++)
		{
			allWeapons.add(jakriParts[i]);
		}

		// CAL-R weapon list
		i = 0;

		// stock
		calrParts[i++] = new Equipment(1, 6, 118, "a", new int[] { 0, 0, },
				new float[] { 676, 145 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"12_stock_0", "gun_outline");
		// stock
		calrParts[i++] = new Equipment(1, 6, 119, "TENDER-7", new int[] { 10000, 0, },
				new float[] { 673, 138 },
				new int[] { 0, 0, 0, 1, 0, },
				new boolean[3],
				"12_stock_1", "12_ol_stock_1");

		// stock
		calrParts[i++] = new Equipment(1, 6, 120, "CALR-9", new int[] { 20000, 0, },
				new float[] { 671, 144 },
				new int[] { 0, 0, 0, 2, 0, },
				new boolean[3],
				"12_stock_2", "12_ol_stock_2");

		// stock
		calrParts[i++] = new Equipment(1, 6, 121, "CALR-9", new int[] { 35000, 18, },
				new float[] { 671, 145 },
				new int[] { 0, 0, 1, 3, 0, },
				new boolean[3],
				"12_stock_3", "12_ol_stock_3");

		// barrel
		calrParts[i++] = new Equipment(4, 6, 122, "d", new int[] { 0, 0, },
				new float[] { 333f, 120 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"12_barrel_0", "gun_outline");
		// barrel
		calrParts[i++] = new Equipment(4, 6, 123, "JAKRI", new int[] { 180000, 0, },
				new float[] { 323f, 117 },
				new int[] { 2, 2, 2, 2, 0, },
				new boolean[3],
				"12_barrel_1", "12_ol_barrel_1");

		// scope
		calrParts[i++] = new Equipment(3, 6, 124, "l", new int[] { 0, 0, },
				new float[] { 557, 95 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"12_scope_0", "gun_outline");

		// scope
		calrParts[i++] = new Equipment(3, 6, 125, "TEC-1", new int[] { 15000, 0, },
				new float[] { 539, 92 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"12_scope_1", "12_ol_scope_1");
		// scope
		calrParts[i++] = new Equipment(3, 6, 126, "TECPRO", new int[] { 25000, 0, },
				new float[] { 537, 80 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"12_scope_2", "12_ol_scope_2");

		// scope
		calrParts[i++] = new Equipment(3, 6, 127, "TECPRO", new int[] { 40000, 18, },
				new float[] { 545, 79 },
				new int[] { 3, 0, 0, 0, 0, },
				new boolean[3],
				"12_scope_3", "12_ol_scope_3");

		// clip
		calrParts[i++] = new Equipment(2, 6, 1271, "TECPRO", new int[] { 0, 0, },
				new float[] { 545, 79 },
				new int[] { 0, 0, 0, 0, 12 },
				new boolean[] { true, true, true },
				"12_cart_0", "gun_outline");

		// CAL-R has only one clip entry, so its eleven entries occupy positions 114 to 124.
		for (i = 0; i < calrParts.length; i++)
		{
			allWeapons.add(calrParts[i]);
		}

		// OPTICS weapon list
		i = 0;

		// scope
		opticsParts[i++] = new Equipment(3, 9, 128, "d", new int[] { 0, 0, },
				new float[] { 595, 92 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"6_scope_0", "gun_outline");

		// scope
		opticsParts[i++] = new Equipment(3, 9, 129, "OPTICS-7", new int[] { 10000, 0, },
				new float[] { 546, 81 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"6_scope_1", "6_ol_scope_1");
		// scope
		opticsParts[i++] = new Equipment(3, 9, 130, "GALILEO", new int[] { 20000, 0, },
				new float[] { 568, 74 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"6_scope_2", "6_ol_scope_2");

		// scope
		opticsParts[i++] = new Equipment(3, 9, 131, "TACNIC", new int[] { 30000, 0, },
				new float[] { 542, 75 },
				new int[] { 3, 0, 0, 0, 0, },
				new boolean[3],
				"6_scope_3", "6_ol_scope_3");

		// stock
		opticsParts[i++] = new Equipment(1, 9, 132, "h", new int[] { 0, 0, },
				new float[] { 700, 128 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"6_stock_0", "gun_outline");
		// stock
		opticsParts[i++] = new Equipment(1, 9, 133, "L-STOCK", new int[] { 10000, 0, },
				new float[] { 700, 109 },
				new int[] { 0, 0, 0, 1, 0, },
				new boolean[3],
				"6_stock_1", "6_ol_stock_1");

		// stock
		opticsParts[i++] = new Equipment(1, 9, 134, "RAPID", new int[] { 20000, 0, },
				new float[] { 700, 128 },
				new int[] { 0, 0, 0, 2, 0, },
				new boolean[3],
				"6_stock_2", "6_ol_stock_2");

		// barrel
		opticsParts[i++] = new Equipment(4, 9, 135, "k", new int[] { 0, 0, },
				new float[] { 293f, 122 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"6_barrel_0", "gun_outline");
		// barrel
		opticsParts[i++] = new Equipment(4, 9, 136, "D-BARREL", new int[] { 150000, 0, },
				new float[] { 296f, 114 },
				new int[] { 1, 1, 1, 1, 0, },
				new boolean[3],
				"6_barrel_1", "6_ol_barrel_1");

		// clip
		opticsParts[i++] = new Equipment(2, 9, 137, "m", new int[] { 0, 0, },
				new float[] { 561, 169 },
				new int[] { 0, 0, 0, 0, 6 },
				new boolean[] { true, true, true },
				"6_cart_0", "gun_outline");

		// clip
		opticsParts[i++] = new Equipment(2, 9, 138, "PYKNIC", new int[] { 10000, 0, },
				new float[] { 553, 169 },
				new int[] { 0, 0, 0, 0, 8 },
				new boolean[3],
				"6_cart_1", "6_ol_cart_1");
		// clip
		opticsParts[i++] = new Equipment(2, 9, 139, "HOTBOX-20", new int[] { 20000, 0, },
				new float[] { 551, 172 },
				new int[] { 0, 0, 0, 1, 10 },
				new boolean[3],
				"6_cart_2", "6_ol_cart_2");
		// clip
		opticsParts[i++] = new Equipment(2, 9, 140, "SAND-7", new int[] { 30000, 0, },
				new float[] { 556, 162 },
				new int[] { 0, 0, 0, 2, 12 },
				new boolean[3],
				"6_cart_3", "6_ol_cart_3");

		// mouth
		opticsParts[i++] = new Equipment(5, 9, 141, "a", new int[] { 0, 0, },
				new float[] { 0, 0 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"6_mouth_0", "gun_outline");
		// mouth
		opticsParts[i++] = new Equipment(5, 9, 142, "F-TYPE", new int[] { 10000, 0, },
				new float[] { 437, 149 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"6_mouth_1", "6_ol_mouth_1");

		// mouth
		opticsParts[i++] = new Equipment(5, 9, 143, "TRI-FT", new int[] { 20000, 0, },
				new float[] { 433, 149 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"6_mouth_2", "6_ol_mouth_2");

		// OPTICS is the largest list; its sixteen entries occupy positions 125 to 140.
		for (i = 0; i < opticsParts.length; i++)
		{
			allWeapons.add(opticsParts[i]);
		}

		// falletParts weapon list
		i = 0;

		// scope
		falletParts[i++] = new Equipment(3, 11, 144, "a", new int[] { 0, 0, },
				new float[] { 606, 99 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"7_scope_0", "gun_outline");

		// scope
		falletParts[i++] = new Equipment(3, 11, 145, "FALET-7", new int[] { 30000, 0, },
				new float[] { 541, 89 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"7_scope_1", "7_ol_scope_1");
		// scope
		falletParts[i++] = new Equipment(3, 11, 146, "HALEI", new int[] { 80000, 0, },
				new float[] { 560, 83 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"7_scope_2", "7_ol_scope_2");

		// stock
		falletParts[i++] = new Equipment(1, 11, 148, "e", new int[] { 0, 0, },
				new float[] { 711, 131 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"7_stock_0", "gun_outline");
		// stock
		falletParts[i++] = new Equipment(1, 11, 149, "RIVET", new int[] { 20000, 0, },
				new float[] { 712, 114 },
				new int[] { 0, 0, 0, 1, 0, },
				new boolean[3],
				"7_stock_1", "7_ol_stock_1");

		// stock
		falletParts[i++] = new Equipment(1, 11, 150, "LIGHT", new int[] { 40000, 0, },
				new float[] { 711, 130 },
				new int[] { 0, 0, 0, 2, 0, },
				new boolean[3],
				"7_stock_2", "7_ol_stock_2");

		// stock
		falletParts[i++] = new Equipment(1, 11, 151, "IMMOB-7", new int[] { 100000, 25, },
				new float[] { 712, 133 },
				new int[] { 0, 0, 1, 3, 0, },
				new boolean[3],
				"7_stock_3", "7_ol_stock_3");

		// barrel
		falletParts[i++] = new Equipment(4, 11, 152, "i", new int[] { 0, 0, },
				new float[] { 296f, 122 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"7_barrel_0", "gun_outline");
		// barrel
		falletParts[i++] = new Equipment(4, 11, 153, "BARRET-7", new int[] { 800000, 0, },
				new float[] { 298f, 73 },
				new int[] { 2, 2, 2, 2, 0, },
				new boolean[3],
				"7_barrel_1", "7_ol_barrel_1");

		// clip
		falletParts[i++] = new Equipment(2, 11, 154, "k", new int[] { 0, 0, },
				new float[] { 599, 161 },
				new int[] { 0, 0, 0, 0, 8 },
				new boolean[] { true, true, true },
				"7_cart_0", "gun_outline");

		// clip
		falletParts[i++] = new Equipment(2, 11, 155, "MARK-4", new int[] { 30000, 0, },
				new float[] { 596, 162 },
				new int[] { 0, 0, 0, 0, 10 },
				new boolean[3],
				"7_cart_1", "7_ol_cart_1");
		// clip
		falletParts[i++] = new Equipment(2, 11, 156, "PENCY", new int[] { 80000, 45, },
				new float[] { 598, 162 },
				new int[] { 0, 0, 0, 2, 12 },
				new boolean[3],
				"7_cart_2", "7_ol_cart_2");

		// mouth
		falletParts[i++] = new Equipment(5, 11, 157, "a", new int[] { 0, 0, },
				new float[] { 478, 147 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"7_mouth_0", "gun_outline");
		// mouth
		falletParts[i++] = new Equipment(5, 11, 158, "F-TYPE", new int[] { 30000, 0, },
				new float[] { 431, 146 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"7_mouth_1", "7_ol_mouth_1");

		// mouth
		falletParts[i++] = new Equipment(5, 11, 159, "TRI-FT", new int[] { 80000, 0, },
				new float[] { 490, 146 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"7_mouth_2", "7_ol_mouth_2");

		// Appends the fifteen FALET entries, which occupy positions 141 to 155.
		for (i = 0; i < falletParts.length; i++)
		{
			allWeapons.add(falletParts[i]);
		}

		// The FALET loop left i at 15, so it must return to 0 before m32Parts is filled. In the
		// M32 list, the non-base entries carry their nonzero value in the second slot of the first
		// int array, for example { 0, 50 }, where earlier lists use the first slot.
		i = 0;
		// M32 weapon list
		// stock
		m32Parts[i++] = new Equipment(1, 12, 104, "a", new int[] { 0, 0, },
				new float[] { 657, 141 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"m32_stock", "gun_outline");
		// stock
		m32Parts[i++] = new Equipment(1, 12, 105, "TENDER-7", new int[] { 0, 50, },
				new float[] { 634, 138 },
				new int[] { 0, 0, 0, 1, 0, },
				new boolean[3],
				"9_stock_1", "9_ol_stock_1");

		// stock
		m32Parts[i++] = new Equipment(1, 12, 106, "CALR-9", new int[] { 0, 100, },
				new float[] { 631, 138 },
				new int[] { 0, 0, 0, 2, 0, },
				new boolean[3],
				"9_stock_2", "9_ol_stock_2");

		// barrel
		m32Parts[i++] = new Equipment(4, 12, 107, "d", new int[] { 0, 0, },
				new float[] { 384f, 114 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"m32_barrel", "gun_outline");
		// barrel
		m32Parts[i++] = new Equipment(4, 12, 108, "JAKRI", new int[] { 0, 1000, },
				new float[] { 359f, 114 },
				new int[] { 2, 2, 2, 2, 0, },
				new boolean[3],
				"9_barrel_1", "9_ol_barrel_1");

		// clip
		m32Parts[i++] = new Equipment(2, 12, 109, "h", new int[] { 0, 0, },
				new float[] { 508, 129 },
				new int[] { 0, 0, 0, 0, 6 },
				new boolean[] { true, true, true },
				"m32_cart", "gun_outline");

		// clip
		m32Parts[i++] = new Equipment(2, 12, 110, "PLUM", new int[] { 0, 150, },
				new float[] { 508, 129 },
				new int[] { 0, 0, 0, 1, 8 },
				new boolean[3],
				"9_cart_1", "9_ol_cart_1");
		// mouth
		m32Parts[i++] = new Equipment(5, 12, 111, "i", new int[] { 0, 0, },
				new float[] { 430, 143 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"m32_mouth", "gun_outline");
		// mouth
		m32Parts[i++] = new Equipment(5, 12, 112, "FIN-3", new int[] { 0, 150, },
				new float[] { 394, 145 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"9_mouth_1", "9_ol_mouth_1");
		// scope
		m32Parts[i++] = new Equipment(3, 12, 114, "l", new int[] { 4150, 0, },
				new float[] { 520, 91 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"m32_scope", "gun_outline");

		// scope
		m32Parts[i++] = new Equipment(3, 12, 115, "TEC-1", new int[] { 0, 75, },
				new float[] { 505, 80 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"9_scope_1", "9_ol_scope_1");
		// scope
		m32Parts[i++] = new Equipment(3, 12, 116, "TECPRO", new int[] { 0, 150, },
				new float[] { 519, 72 },
				new int[] { 2, 0, 0, 0, 0, },
				new boolean[3],
				"9_scope_2", "9_ol_scope_2");

		// Appends the twelve M32 entries, which occupy positions 156 to 167.
		for (i = 0; i < m32Parts.length; i++)
		{
			allWeapons.add(m32Parts[i]);
		}

		// Resets i after the M32 loop, which left it at 12. Every AA1 position array adds 20 to
		// its second value, for example 118 + 20 = 138 for the base stock. The other lists write
		// the final numbers directly.
		i = 0;
		// AA1 weapon list

		// stock
		aa1Parts[i++] = new Equipment(1, 13, 177, "a", new int[] { 0, 0, },
				new float[] { 698, 118 + 20 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"aa1_stock", "gun_outline");
		// stock
		aa1Parts[i++] = new Equipment(1, 13, 178, "TENDER-7", new int[] { 0, 100, },
				new float[] { 608, 120 + 20 },
				new int[] { 0, 0, 0, 1, 0, },
				new boolean[3],
				"13_stock_1", "13_ol_stock_1");

		// barrel
		aa1Parts[i++] = new Equipment(4, 13, 179, "d", new int[] { 0, 0, },
				new float[] { 345f, 105 + 20 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"aa1_barrel", "gun_outline");
		// barrel
		aa1Parts[i++] = new Equipment(4, 13, 180, "JAKRI", new int[] { 0, 2500, },
				new float[] { 321f, 65 + 20 },
				new int[] { 2, 2, 2, 2, 0, },
				new boolean[3],
				"13_barrel_1", "13_ol_barrel_1");

		// clip
		aa1Parts[i++] = new Equipment(2, 13, 181, "h", new int[] { 0, 0, },
				new float[] { 655, 133 + 20 },
				new int[] { 0, 0, 0, 0, 8 },
				new boolean[] { true, true, true },
				"aa1_cart", "gun_outline");

		// clip
		aa1Parts[i++] = new Equipment(2, 13, 182, "PLUM", new int[] { 0, 150, },
				new float[] { 651, 137 + 20 },
				new int[] { 0, 0, 0, 1, 12 },
				new boolean[3],
				"13_cart_1", "13_ol_cart_1");
		// mouth
		aa1Parts[i++] = new Equipment(5, 13, 183, "i", new int[] { 0, 0, },
				new float[] { 381, 169 + 20 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"aa1_mouth", "gun_outline");
		// mouth
		aa1Parts[i++] = new Equipment(5, 13, 184, "FIN-3", new int[] { 0, 150, },
				new float[] { 368, 168 + 20 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"13_mouth_1", "13_ol_mouth_1");
		// scope
		aa1Parts[i++] = new Equipment(3, 13, 185, "l", new int[] { 4150, 0, },
				new float[] { 499, 86 + 20 },
				new int[] { 0, 0, 0, 0, 0, },
				new boolean[] { true, true, true },
				"aa1_scope", "gun_outline");

		// scope
		aa1Parts[i++] = new Equipment(3, 13, 186, "TEC-1", new int[] { 0, 500, },
				new float[] { 469, 68 + 20 },
				new int[] { 1, 0, 0, 0, 0, },
				new boolean[3],
				"13_scope_1", "13_ol_scope_1");

		// Appends the ten AA1 entries, which occupy positions 168 to 177, so allWeapons ends with
		// 178 entries after one initCatalog call.
		for (i = 0; i < aa1Parts.length; i++)
		{
			allWeapons.add(aa1Parts[i]);
		}

		// Constructing the effect builds no sprite yet. The sprite is created on the first
		// playEffect call, which needs the fully filled allWeapons to find its anchor entry.
		flashEffect = new FlashEffect();

		// Must run after every list has been appended, because saved records are matched through
		// findById. Called any earlier, it would find no matches and silently skip every record.
		loadSavedWeapons();
	}

	/**
	 * Calls loadIcon and then centerPosition on each entry in array order. An empty array does
	 * nothing. A null element throws NullPointerException, so the array must be fully filled by
	 * initCatalog first.
	 */
	public static void updateWeapons(Equipment[] weapons)
	{
		int i1 = weapons.length;

		for (int i = 0; i < i1; i++)
		{
			weapons[i].loadIcon();
			weapons[i].centerPosition();
		}
	}

	/**
	 * Chooses a half of unlockFlags by airplaneId and returns a set number only when all five
	 * flags in that half are true. For example, airplaneId 3 with flags 0-4 all true gives 12, and
	 * airplaneId 7 with flag 9 false gives -1. Negative ids fall into the first branch.
	 */
	public static int findCompletedSet(int airplaneId)
	{
		int setId = -1;

		// Ids below 5, including negative ones, check flags 0-4; every other id checks flags 5-9.
		if (airplaneId < 5)
		{
			if (unlockFlags[0] && unlockFlags[1] && unlockFlags[2] && unlockFlags[3] && unlockFlags[4])
			{
				// 12 equals the second constructor argument shared by every m32Parts entry.
				setId = 12;
			}
		}
		else
		{
			if (unlockFlags[5] && unlockFlags[6] && unlockFlags[7] && unlockFlags[8] && unlockFlags[9])
			{
				// 13 equals the second constructor argument shared by every aa1Parts entry.
				setId = 13;
			}
		}

		return setId;
	}

	/**
	 * Refreshes every family array, then starts or restarts the flash effect. The arrays are
	 * visited in a different order from the one initCatalog appends them in; the order here only
	 * changes the sequence in which entries are refreshed. flashEffect must already exist, so
	 * initCatalog has to run before this.
	 */
	public static void updateAllParts()
	{
		updateWeapons(m92fParts);
		updateWeapons(deParts);
		updateWeapons(esinParts);
		updateWeapons(optcParts);
		updateWeapons(ak47Parts);
		updateWeapons(felinParts);
		updateWeapons(tenderParts);
		updateWeapons(jakriParts);
		updateWeapons(m32Parts);
		updateWeapons(calrParts);
		updateWeapons(opticsParts);
		updateWeapons(falletParts);
		updateWeapons(barretParts);
		updateWeapons(aa1Parts);

		// The first call builds the sprite and attaches it to the catalog entry; later calls only
		// restart the existing animation.
		flashEffect.playEffect();
	}

	/**
	 * Copies only the unlocked and equipped flags from stored records onto the matching catalog
	 * entries. When GameData.enabled is true, nothing is loaded and every entry keeps the flags
	 * its constructor gave it.
	 */
	public static void loadSavedWeapons()
	{
		if (GameData.enabled == false)
		{
			// An empty result changes nothing. If two stored records share an itemId, the later
			// record's flags overwrite the earlier ones on the same catalog entry.
			Equipment[] weapons = GameDatabase.loadAccessories();
			int i1 = weapons.length;
			for (int i = 0; i < i1; i++)
			{
				// Each record triggers a linear scan of allWeapons, so the cost is the record
				// count times 178 after a normal initCatalog.
				Equipment w = findById(weapons[i].itemId);
				// Records whose itemId has no catalog entry are skipped instead of failing.
				if (w != null)
				{
					w.unlocked = weapons[i].unlocked;
					w.equipped = weapons[i].equipped;
				}
			}
		}
	}

	/**
	 * Scans allWeapons from the front and returns the first entry whose itemId matches, or null if
	 * none does. loadSavedWeapons checks for null. playEffect uses the result directly, so id 180
	 * must be present before the effect is first played.
	 */
	public static Equipment findById(int itemId)
	{
		int quantity = allWeapons.size();

		Equipment equip = null;

		for (int i = 0; i < quantity; i++)
		{
			// Comparing ints with == is exact, and the break stops the scan at the first hit, so
			// later duplicates are never returned.
			if (allWeapons.get(i).itemId == itemId)
			{
				equip = allWeapons.get(i);
				break;
			}
		}

		return equip;
	}

	/**
	 * A three-state flash animation: hidden, shown while its frames play, then fading out. Its
	 * fields are shared between playEffect and the per-update callback that playEffect registers
	 * on the anchor entry.
	 */
	static class FlashEffect
	{
		/**
		 * The same FrameTiming object is passed to the sprite constructor and to every
		 * setCurrentFrame call that restarts the animation.
		 */
		public FrameTiming offset           = new FrameTiming(0, 3);
		/**
		 * Set to 1 when the flash appears, lowered by 0.08 per update while fading, and clamped to
		 * 0 when fading ends.
		 */
		public float       alpha;

		//state
		public int         state;

		/**
		 * These final instance fields are initialized with literals, which makes them constant
		 * variables in Java; that is what lets the switch below use them as case labels.
		 */
		public final int   STATE_SHOWN   = 0;
		public final int   STATE_FADING  = 1;
		public final int   STATE_HIDDEN  = 2;

		public AnimationSprite   spriteGroup;
		public AnimatedSprite    sprite;

		/**
		 * Counts updates only while the state is HIDDEN. It resets to 0 at each reveal and does
		 * not advance in the other states, so each hidden period starts from 0.
		 */
		public int               timer;

		/**
		 * Takes one of two paths. If the effect was already built, it resets the texture, alpha,
		 * state and frame. Otherwise it builds the sprite, attaches it to the anchor entry,
		 * registers the state-machine updater and places the sprite.
		 */
		public void playEffect()
		{
			// Both references are set only by the build path below, so non-null means an earlier
			// call already attached the effect and registered its updater. That updater keeps
			// running, so this path only resets values.
			if (spriteGroup != null && sprite != null)
			{
				// effect already exists. just animate it
				sprite.setTexture(SpriteManager.instance.getTexture("aa1_effect", 15));

				// Entering SHOWN here relies on the frame-12 listener, which the updater installs
				// at each timed reveal, to later move the state to FADING; the SHOWN case itself
				// does nothing.
				state = STATE_SHOWN;
				alpha = 1;
				spriteGroup.setColor(1, 1, 1, alpha);
				spriteGroup.setCurrentFrame(offset);
			}
			else
			{
				// new effect, attached to the AA1 barrel part
				final Equipment location = findById(180);

				// The frame array has fifteen entries, so the frame-12 listener registered later
				// falls inside the sequence.
				sprite = new AnimatedSprite(
						SpriteManager.instance.getTexture("aa1_effect", 15),
						offset,
						new int[] { 2, 2, 2,  2, 2, 2,  2, 2, 2,  2, 2, 2,  2, 2, 2 },
						58,
						62,
						GameManager.context.effectList.aa1Effect);

				// The single sprite is wrapped in a group. Color, visibility, current frame and
				// placement are all set through the group rather than the sprite.
				spriteGroup = new AnimationSprite(new AnimatedSprite[] { sprite });

				// The group becomes a child of the catalog entry found above.
				location.addChild(spriteGroup);

				// Starts fully transparent, so nothing shows until the updater's first reveal, 101
				// updates after registration.
				spriteGroup.setColor(1, 1, 1, 0);

				// HIDDEN is set before the updater is registered, so the very first update already
				// counts toward the reveal.
				state = STATE_HIDDEN;
				// The anonymous updater reads and writes the enclosing FlashEffect's state, timer
				// and alpha directly. Changes made by a later playEffect call therefore take
				// effect on the next update.
				location.addUpdater(new Updatable()
				{
					@Override
					public void update()
					{
						// One transition step per update: HIDDEN counts up to a reveal, SHOWN
						// waits for the frame listener, and FADING lowers alpha until the sprite
						// is hidden again.
						switch (state)
						{
							case STATE_HIDDEN:
								timer ++;

								// Because the test is > 100, the reveal happens on the 101st
								// update after timer was last 0.
								if (timer > 100)
								{
									spriteGroup.setVisible(true);
									alpha = 1;
									state = STATE_SHOWN;
									spriteGroup.setColor(1, 1, 1, alpha);
									// Installed again at every reveal. When the animation reaches
									// frame 12, the listener switches the state to FADING so the
									// next updates start lowering alpha.
									sprite.setFrameListener(12, new AnimationListener()
									{
										@Override
										public void onFrameReached()
										{
											state = STATE_FADING;
										}
									});
									// The animation restarts from the shared offset only after the
									// listener is installed, so frame 12 is reached during this
									// run.
									spriteGroup.setCurrentFrame(offset);
									// Resetting here means the next hidden period counts from 0
									// again, since timer does not advance while shown or fading.
									timer = 0;
								}
								break;

							case STATE_FADING:
								// Starting from 1, twelve updates bring alpha to about 0.04 and
								// the thirteenth takes it below zero, so a fade lasts 13 updates.
								alpha -= 0.08f;
								if (alpha < 0)
								{
									// The sprite is hidden and alpha clamped at 0 before returning
									// to HIDDEN. The next reveal then comes 101 updates later.
									spriteGroup.setVisible(false);
									alpha = 0;
									state = STATE_HIDDEN;
								}
								// Applied on every fading update, including the final one, so the
								// clamped 0 is what the group ends up drawn with.
								spriteGroup.setColor(1, 1, 1, alpha);
								break;

							// Nothing happens here; leaving SHOWN depends entirely on the frame-12
							// listener.
							case STATE_SHOWN:
								break;
						}
					}
				});

				// Placement runs once, when the effect is built; the restart path does not move
				// it. The offsets add 341 (284 + 57) to the anchor's x and subtract 63 from its y.
				spriteGroup.placeWithOffset(location.getX() + 284 + 57, location.getY() - 63);
			}
		}
	}
}
