/*
 * Builds static lists of ItemSlot parts: basicParts holds one entry for each gun id 0–13, and
 * upgradeParts holds extra entries for each gun. initParts must run before the two lookups, which
 * scan the lists in insertion order and return the first match. findPartById searches upgradeParts
 * by each part's level field. findPartByGunId searches basicParts by each part's type field.
 */
package com.solbelor.strikeforce2.h.gun;

import com.solbelor.strikeforce2.equipment.ItemSlot;
import com.solbelor.strikeforce2.util.DebugAssert;

import java.util.ArrayList;

public class GunPartTable {

	public static ArrayList<ItemSlot> upgradeParts = new ArrayList<ItemSlot>();
	public static ArrayList<ItemSlot> basicParts = new ArrayList<ItemSlot>();
	public static ArrayList<ItemSlot> spareParts = new ArrayList<ItemSlot>();

	/**
	 * Only appends and never clears, so a second call duplicates every entry. The first-match
	 * lookups would then still return the earlier copies. Order within basicParts (AUG before PSG)
	 * only affects which match is found first.
	 */
	public static void initParts() {
		// M92F-0
		basicParts.add(new ItemSlot(0, 0, "M92F-0", 46, 4));
		// MP5-0
		basicParts.add(new ItemSlot(1, 0, "MP5-0", 53, 16));
		// DE-0
		basicParts.add(new ItemSlot(2, 0, "DE-0", 48, 14));
		// UMP-0
		basicParts.add(new ItemSlot(3, 0, "UMP-0", 54, 17));
		// M4-0
		basicParts.add(new ItemSlot(4, 0, "M4-0", 54, 12));
		// M16-0
		basicParts.add(new ItemSlot(5, 0, "M16-0", 87, 5));
		// RIFLE
		basicParts.add(new ItemSlot(6, 0, "RIFLE-0", 36, 39));
		// M249
		basicParts.add(new ItemSlot(7, 0, "M249-0", 53, 12));
		// AK-0
		basicParts.add(new ItemSlot(8, 0, "AK-0", 54, 18));
		// AUG
		basicParts.add(new ItemSlot(10, 0, "AUG-0", 58, 37));
		// PSG-0
		basicParts.add(new ItemSlot(9, 0, "PSG-0", 40, 35));
		// M82A1
		basicParts.add(new ItemSlot(11, 0, "M82A1-0", 64,
				35));
		// M32-0
		basicParts.add(new ItemSlot(12, 0, "M32-0", 57, 16));
		// AA-0
		basicParts.add(new ItemSlot(13, 0, "AA-0", 75, 90));
		
		/*********** Upgraded Parts ****************/
		// M92F-1
		upgradeParts.add(new ItemSlot(0, 6, "M92F-1", 61, 19));
		// M92F-2
		upgradeParts.add(new ItemSlot(0, 7, "M92F-2", 45, 39));

		// DE-1
		upgradeParts.add(new ItemSlot(2, 16, "DE-1", 46, 33));
		// DE-2
		upgradeParts
				.add(new ItemSlot(2, 17, "DE-2", 50, 65));

		// MP5-1
		upgradeParts.add(new ItemSlot(1, 21, "MP5-1", 52, 38));
		// MP5-2
		upgradeParts.add(new ItemSlot(1, 22, "MP5-2", 51, 44));

		// UMP-1
		upgradeParts.add(new ItemSlot(3, 32, "UMP-1", 61, 61));
		// UMP-2
		upgradeParts.add(new ItemSlot(3, 33, "UMP-2", 68, 71));

		// M4-1
		upgradeParts.add(new ItemSlot(4, 63, "M4-1", 42, 76));
		// M4-2
		upgradeParts.add(new ItemSlot(4, 64, "M4-2", 51, 45));

		// M16-1
		upgradeParts.add(new ItemSlot(5, 162, "M16-1", 53, 67));
		// M16-2
		upgradeParts.add(new ItemSlot(5, 163, "M16-2", 57, 57));
		// M16-3
		upgradeParts.add(new ItemSlot(5, 164, "M16-3", 72, 45));

		// AK47-2
		upgradeParts.add(new ItemSlot(8, 49, "AK-2", 59, 33));
		// AK47-3
		upgradeParts.add(new ItemSlot(8, 50, "AK-3", 58, 56));

		// M249-1
		upgradeParts.add(new ItemSlot(7, 88, "M249-1",
				47, 44));
		// M249-2
		upgradeParts.add(new ItemSlot(7, 89, "M249-2",
				46, 61));

		// AUG-1
		upgradeParts.add(new ItemSlot(10, 100, "AUG-1", 49, 58));
		// AUG-2
		upgradeParts.add(new ItemSlot(10, 101, "AUG-2", 48, 56));
		// AUG-3
		upgradeParts.add(new ItemSlot(10, 102, "AUG-3", 49, 67));

		// RIFLE-1
		upgradeParts.add(new ItemSlot(6, 125, "RIFLE-1", 38,
				65));
		// RIFLE-2
		upgradeParts.add(new ItemSlot(6, 126, "RIFLE-2", 49,
				45));
		// RIFLE-3
		upgradeParts.add(new ItemSlot(6, 127, "RIFLE-3", 53,
				60));

		// PSG-1
		upgradeParts.add(new ItemSlot(9, 129, "PSG-1", 52, 46));
		// PSG-2
		upgradeParts.add(new ItemSlot(9, 130, "PSG-2", 55, 50));
		// PSG-3
		upgradeParts.add(new ItemSlot(9, 131, "PSG-3", 58, 57));

		// M82A1-1
		upgradeParts.add(new ItemSlot(11, 145, "M82A1-1", 65, 60));
		// M82A1-2
		upgradeParts.add(new ItemSlot(11, 146, "M82A1-2", 66, 49));
		// M82A1-3
		upgradeParts.add(new ItemSlot(11, 147, "M82A1-3", 46, 53));

		// M32-1
		upgradeParts.add(new ItemSlot(12, 115, "M32-1", 58,
				32));
		// M32-2
		upgradeParts.add(new ItemSlot(12, 116, "M32-2", 62,
				33));
		
		// AA-1
		upgradeParts.add(new ItemSlot(13, 186, "AA-1", 70,
				88));

	}

	/**
	 * Only upgradeParts is searched, so a basic part is never returned here. It returns null when
	 * no level matches.
	 */
	public static ItemSlot findPartById(final int id) {
		for (ItemSlot part : upgradeParts) {
			if (part.level == id) {
				return part;
			}
		}
		return null;
	}

	/**
	 * Returns the first basic part whose type equals gunId. On a miss it calls
	 * DebugAssert.failWithMessage, and returns null if that call comes back.
	 */
	public static ItemSlot findPartByGunId(final int gunId) {
		for (int i = 0, size = basicParts.size(); i < size; i++) {
			if (basicParts.get(i).type == gunId) {
				return basicParts.get(i);
			}
		}
		DebugAssert.failWithMessage("gun id:" + gunId + " no scope");
		return null;
	}

}
