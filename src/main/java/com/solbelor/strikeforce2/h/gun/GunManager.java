/*
 * Holds the game's gun state in static maps keyed by gun id: one GunData per gun and one Equipment
 * array per gun. initGuns fills both maps for ids 0–13 and sets each gun's sprites, names and
 * starting ammunition. It then overlays stored stats through restoreGunStats, calls GunTable.init
 * and makes gun 0 current. saveGuns writes guns back to the database in one transaction.
 * Ammunition moves between stock (magazine, reserve) and loaded amounts through reload/return
 * pairs, and the selection helpers filter unlocked guns against the two slots saved in
 * PlayerProfile.
 */
package com.solbelor.strikeforce2.h.gun;

import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.equipment.Equipment;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.weapon.GunData;
import com.solbelor.strikeforce2.weapon.GunTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GunManager {

	/**
	 * Read only by loadCurrentGun; initGuns sets currentGun directly without touching this field,
	 * so the two can disagree until loadCurrentGun runs.
	 */
	public static int currentGunId;
	public static GunData currentGun;

	/**
	 * After initGuns each key equals the id passed as the first GunData constructor argument, so
	 * key lookup and GunData.id agree.
	 */
	public static HashMap<Integer, GunData> guns = new HashMap<Integer, GunData>();
	public static HashMap<Integer, Equipment[]> modelsByGunId = new HashMap<Integer, Equipment[]>();

	/**
	 * An id with no entry leaves currentGun null, and getCurrentGunId then reports 0.
	 */
	public static void loadCurrentGun() {
		currentGun = guns.get(currentGunId);
	}

	public static Equipment[] getModels(final int gunId) {
		return modelsByGunId.get(gunId);
	}

	/**
	 * Only ids flagged in GameData.unlocked are written, not those whose GunData.unlocked is set.
	 * If the table is missing, the transaction is still marked successful with nothing written. An
	 * exception is printed and swallowed, and setTransactionSuccessful is skipped before
	 * endTransaction closes the transaction.
	 */
	public static void saveGuns() {
		GameDatabase.database.beginTransaction();
		try {
			if (GameDatabase.tableExists("tb_gun")) {
				// The bound 14 covers the ids 0–13 that initGuns registers, so GameData.unlocked
				// needs at least 14 entries.
				for (int i = 0; i < 14; i++) {
					if (GameData.unlocked[i]) {
						GameDatabase.updateGun(guns.get(Integer.valueOf(i)));
					}
				}
			}
			GameDatabase.database.setTransactionSuccessful();
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			GameDatabase.database.endTransaction();
		}
	}

	/**
	 * Runs only when GameData.enabled is false. Each stored row is matched to the in-memory gun
	 * with the same id, so every stored id must be a key in guns. Magazine, reserve, unlocked and
	 * equipped are copied over whatever initGuns set.
	 */
	public static void restoreGunStats() {
		if (!GameData.enabled) {
			GunData[] arrayOfGunData = GameDatabase.loadGuns();
			for (int i = 0; i < arrayOfGunData.length; i++) {
				GunData localGunData = guns.get(Integer
						.valueOf(arrayOfGunData[i].id));
				localGunData.magazine = arrayOfGunData[i].magazine;
				localGunData.reserve = arrayOfGunData[i].reserve;
				// Clamping happens after the copy, so a stored reserve of -5 becomes 0 and a
				// stored magazine of -1 becomes 0.
				if (localGunData.reserve < 0)
					localGunData.reserve = 0;
				if (localGunData.magazine < 0)
					localGunData.magazine = 0;
				localGunData.unlocked = arrayOfGunData[i].unlocked;
				localGunData.equipped = arrayOfGunData[i].equipped;
			}
		}
	}

	/**
	 * 0 is also the M92F's id, so callers cannot tell "no current gun" from gun 0.
	 */
	public static int getCurrentGunId() {
		if (currentGun != null) {
			return currentGun.id;
		}
		return 0;
	}

	/**
	 * Must run before the other methods, which all read these maps. Guns are registered out of id
	 * order, but each put uses the same number as key and as first constructor argument.
	 */
	public static void initGuns() {
		modelsByGunId.put(0, WeaponCatalog.m92fParts);
		modelsByGunId.put(2, WeaponCatalog.deParts);
		modelsByGunId.put(1, WeaponCatalog.esinParts);
		modelsByGunId.put(3, WeaponCatalog.optcParts);
		modelsByGunId.put(4, WeaponCatalog.felinParts);
		modelsByGunId.put(5, WeaponCatalog.barretParts);
		modelsByGunId.put(8, WeaponCatalog.ak47Parts);
		modelsByGunId.put(7, WeaponCatalog.tenderParts);
		modelsByGunId.put(10, WeaponCatalog.jakriParts);
		modelsByGunId.put(12, WeaponCatalog.m32Parts);
		modelsByGunId.put(6, WeaponCatalog.calrParts);
		modelsByGunId.put(9, WeaponCatalog.opticsParts);
		modelsByGunId.put(11, WeaponCatalog.falletParts);
		modelsByGunId.put(13, WeaponCatalog.aa1Parts);

		guns.put(0, new GunData(0, new int[] { 2500, 7 }, new int[] { 20, 35,
				-1, -1 }, new int[] { 9, 1, 4, 12 }, new boolean[] { false,
				false }, 0));
		guns.put(2, new GunData(2, new int[] { 8000, 20 }, new int[] { 20, 60,
				-1, -1 }, new int[] { 10, 2, 5, 14 }, new boolean[2], 0));
		guns.put(1, new GunData(1, new int[] { 3000, 10 }, new int[] { 30, 55,
				-1, -1 }, new int[] { 5, 1, 7, 7 }, new boolean[2], 0));
		guns.put(3, new GunData(3, new int[] { 10000, 30 }, new int[] { 30, 90,
				-1, -1 }, new int[] { 6, 2, 8, 8 }, new boolean[2], 0));
		guns.put(4, new GunData(4, new int[] { 35000, 88 }, new int[] { 30, 150,
				-1, -1 }, new int[] { 7, 4, 9, 9 }, new boolean[2], 0));
		guns.put(5, new GunData(5, new int[] { 55000, 150 }, new int[] { 35,
				300, -1, -1 }, new int[] { 9, 6, 6, 10 }, new boolean[2], 0));
		guns.put(8, new GunData(8, new int[] { 120000, 300 }, new int[] { 35,
				500, -1, -1 }, new int[] { 10, 9, 8, 12 }, new boolean[2], 0));
		guns.put(7, new GunData(7, new int[] { 90000, 225 }, new int[] { 40,
				300, -1, -1 }, new int[] { 7, 5, 15, 6 }, new boolean[2], 0));
		guns.put(10,
				new GunData(10, new int[] { 210000, 500 }, new int[] { 50, 550,
						-1, -1 }, new int[] { 8, 8, 17, 8 }, new boolean[2], 0));
		guns.put(6,
				new GunData(6, new int[] { 80000, 200 }, new int[] { 10, 300,
						-1, -1 }, new int[] { 8, 15, 2, 2 }, new boolean[2], 0));
		guns.put(9,
				new GunData(9, new int[] { 165000, 600 }, new int[] { 12, 750,
						-1, -1 }, new int[] { 12, 15, 2, 2 }, new boolean[2], 2));
		guns.put(11, new GunData(11, new int[] { 360000, 1000 }, new int[] {
				12, 1000, -1, -1 }, new int[] { 14, 18, 2, 3 },
				new boolean[2], 2));
		guns.put(12, new GunData(12, new int[] { 0, 1800 }, new int[] { 5, 300,
				5, 500 }, new int[] { 5, 16, 2, 2 }, new boolean[] { false,
				true }, 1));
		guns.put(13, new GunData(13, new int[] { 0, 3800 }, new int[] { 12,
				1000, -1, -1 }, new int[] { 16, 18, 6, 3 }, new boolean[2], 3));

		// Each gun follows one sequence: icon, starting magazine (guns 8 and 4 also get reserve
		// 3), then init(), then name, UI key, description and display-name sprites. The magazine
		// value is in place before init() runs.
		guns.get(Integer.valueOf(0)).icon = SpriteManager.instance
				.load("M92F");
		guns.get(Integer.valueOf(0)).magazine = 20;
		guns.get(Integer.valueOf(0)).init();
		guns.get(Integer.valueOf(0)).name = "M92F";
		guns.get(Integer.valueOf(0)).uiKey = "in_gameui_M92F";
		guns.get(Integer.valueOf(0)).description = SpriteManager.instance
				.load("desc_m92f");
		guns.get(Integer.valueOf(0)).displayName = SpriteManager.instance
				.load("gun_name_m92f");

		guns.get(Integer.valueOf(2)).icon = SpriteManager.instance
				.load("DE");
		guns.get(Integer.valueOf(2)).magazine = 20;
		guns.get(Integer.valueOf(2)).init();
		guns.get(Integer.valueOf(2)).name = "DE";
		guns.get(Integer.valueOf(2)).uiKey = "in_gameui_DE";
		guns.get(Integer.valueOf(2)).description = SpriteManager.instance
				.load("desc_de");
		guns.get(Integer.valueOf(2)).displayName = SpriteManager.instance
				.load("gun_name_de");

		guns.get(Integer.valueOf(1)).icon = SpriteManager.instance
				.load("MP5");
		guns.get(Integer.valueOf(1)).magazine = 20;
		guns.get(Integer.valueOf(1)).init();
		guns.get(Integer.valueOf(1)).name = "MP5";
		guns.get(Integer.valueOf(1)).uiKey = "in_gameui_MP5";
		guns.get(Integer.valueOf(1)).description = SpriteManager.instance
				.load("desc_mp5");
		guns.get(Integer.valueOf(1)).displayName = SpriteManager.instance
				.load("gun_name_mp5");

		guns.get(Integer.valueOf(3)).icon = SpriteManager.instance
				.load("UMP");
		guns.get(Integer.valueOf(3)).magazine = 20;
		guns.get(Integer.valueOf(3)).init();
		guns.get(Integer.valueOf(3)).name = "UMP";
		guns.get(Integer.valueOf(3)).uiKey = "in_gameui_UMP";
		guns.get(Integer.valueOf(3)).description = SpriteManager.instance
				.load("desc_ump");
		guns.get(Integer.valueOf(3)).displayName = SpriteManager.instance
				.load("gun_name_ump");

		guns.get(Integer.valueOf(8)).icon = SpriteManager.instance
				.load("AK47");
		guns.get(Integer.valueOf(8)).magazine = 30;
		guns.get(Integer.valueOf(8)).reserve = 3;
		guns.get(Integer.valueOf(8)).init();
		guns.get(Integer.valueOf(8)).name = "AK";
		guns.get(Integer.valueOf(8)).uiKey = "in_gameui_AK47";
		guns.get(Integer.valueOf(8)).description = SpriteManager.instance
				.load("desc_ak47");
		guns.get(Integer.valueOf(8)).displayName = SpriteManager.instance
				.load("gun_name_ak47");

		guns.get(Integer.valueOf(4)).icon = SpriteManager.instance
				.load("M4");
		guns.get(Integer.valueOf(4)).magazine = 30;
		guns.get(Integer.valueOf(4)).reserve = 3;
		guns.get(Integer.valueOf(4)).init();
		guns.get(Integer.valueOf(4)).name = "M4";
		guns.get(Integer.valueOf(4)).uiKey = "in_gameui_M4";
		guns.get(Integer.valueOf(4)).description = SpriteManager.instance
				.load("desc_m4");
		guns.get(Integer.valueOf(4)).displayName = SpriteManager.instance
				.load("gun_name_m4");

		guns.get(Integer.valueOf(7)).icon = SpriteManager.instance
				.load("M249");
		guns.get(Integer.valueOf(7)).magazine = 20;
		guns.get(Integer.valueOf(7)).init();
		guns.get(Integer.valueOf(7)).name = "M249";
		guns.get(Integer.valueOf(7)).uiKey = "in_gameui_M249";
		guns.get(Integer.valueOf(7)).description = SpriteManager.instance
				.load("desc_m249");
		guns.get(Integer.valueOf(7)).displayName = SpriteManager.instance
				.load("gun_name_m249");

		guns.get(Integer.valueOf(10)).icon = SpriteManager.instance
				.load("AUG");
		guns.get(Integer.valueOf(10)).magazine = 20;
		guns.get(Integer.valueOf(10)).init();
		guns.get(Integer.valueOf(10)).name = "AUG";
		guns.get(Integer.valueOf(10)).uiKey = "in_gameui_AUG";
		guns.get(Integer.valueOf(10)).description = SpriteManager.instance
				.load("desc_aug");
		guns.get(Integer.valueOf(10)).displayName = SpriteManager.instance
				.load("gun_name_aug");

		guns.get(Integer.valueOf(12)).icon = SpriteManager.instance
				.load("M32");
		guns.get(Integer.valueOf(12)).magazine = 20;
		guns.get(Integer.valueOf(12)).init();
		guns.get(Integer.valueOf(12)).name = "M32";
		guns.get(Integer.valueOf(12)).uiKey = "in_gameui_M32";
		guns.get(Integer.valueOf(12)).description = SpriteManager.instance
				.load("desc_m32");
		guns.get(Integer.valueOf(12)).displayName = SpriteManager.instance
				.load("gun_name_m32");

		guns.get(Integer.valueOf(6)).icon = SpriteManager.instance
				.load("RIFLE");
		guns.get(Integer.valueOf(6)).magazine = 20;
		guns.get(Integer.valueOf(6)).init();
		guns.get(Integer.valueOf(6)).name = "RIFLE";
		guns.get(Integer.valueOf(6)).uiKey = "in_gameui_RIFLE";
		guns.get(Integer.valueOf(6)).description = SpriteManager.instance
				.load("desc_shotgun");
		guns.get(Integer.valueOf(6)).displayName = SpriteManager.instance
				.load("gun_name_rifle");

		guns.get(Integer.valueOf(9)).icon = SpriteManager.instance
				.load("PSG");
		guns.get(Integer.valueOf(9)).magazine = 10;
		guns.get(Integer.valueOf(9)).init();
		guns.get(Integer.valueOf(9)).name = "PSG";
		guns.get(Integer.valueOf(9)).uiKey = "in_gameui_PSG";
		guns.get(Integer.valueOf(9)).description = SpriteManager.instance
				.load("desc_psg");
		guns.get(Integer.valueOf(9)).displayName = SpriteManager.instance
				.load("gun_name_psg");

		guns.get(Integer.valueOf(11)).icon = SpriteManager.instance
				.load("BARRETT");
		guns.get(Integer.valueOf(11)).magazine = 10;
		guns.get(Integer.valueOf(11)).init();
		guns.get(Integer.valueOf(11)).name = "M82A1";
		guns.get(Integer.valueOf(11)).uiKey = "in_gameui_M82A1";
		guns.get(Integer.valueOf(11)).description = SpriteManager.instance
				.load("desc_m82a1");
		guns.get(Integer.valueOf(11)).displayName = SpriteManager.instance
				.load("gun_name_m82a1");

		guns.get(Integer.valueOf(5)).icon = SpriteManager.instance
				.load("M16");
		guns.get(Integer.valueOf(5)).magazine = 10;
		guns.get(Integer.valueOf(5)).init();
		guns.get(Integer.valueOf(5)).name = "M16";
		guns.get(Integer.valueOf(5)).uiKey = "in_gameui_M16";
		guns.get(Integer.valueOf(5)).description = SpriteManager.instance
				.load("desc_m16");
		guns.get(Integer.valueOf(5)).displayName = SpriteManager.instance
				.load("gun_name_m16");

		guns.get(Integer.valueOf(13)).icon = SpriteManager.instance
				.load("AA1");
		guns.get(Integer.valueOf(13)).magazine = 10;
		guns.get(Integer.valueOf(13)).init();
		guns.get(Integer.valueOf(13)).name = "AA1";
		guns.get(Integer.valueOf(13)).uiKey = "in_gameui_AA1";
		guns.get(Integer.valueOf(13)).description = SpriteManager.instance
				.load("desc_aa1");
		guns.get(Integer.valueOf(13)).displayName = SpriteManager.instance
				.load("gun_name_aa1");

		// Stored stats are applied after the defaults, so saved magazine and reserve replace the
		// starting counts above whenever restoreGunStats runs.
		restoreGunStats();
		GunTable.init();
		// Assigned after restoreGunStats, so the current gun already carries any stored stats.
		currentGun = guns.get(Integer.valueOf(0));
	}

	/**
	 * HashMap iteration order is not defined, so the list is sorted with GunData's natural
	 * ordering to give callers a fixed order. It returns an empty list when no gun is unlocked.
	 */
	public static ArrayList<GunData> getUnlockedGuns() {
		ArrayList<GunData> arrayList = new ArrayList<GunData>();
		for (int id : guns.keySet()) {
			GunData gun = guns.get(Integer.valueOf(id));
			if (gun.unlocked) {
				arrayList.add(gun);
			}
		}
		Collections.sort(arrayList);
		return arrayList;
	}

	/**
	 * Compares each gun's id field instead of using the key directly. An unknown id falls back to
	 * gun 2 rather than returning null.
	 */
	public static GunData findGunById(final int gunId) {
		for (int id : guns.keySet()) {
			if (guns.get(Integer.valueOf(id)).id == gunId) {
				return guns.get(Integer.valueOf(id));
			}
		}
		return guns.get(Integer.valueOf(2));
	}

	/**
	 * Each unlocked gun gets a full load from stock. The loaded counts are replaced, not added to,
	 * so this expects them to be empty, as unloadAllGuns leaves them.
	 */
	public static void reloadAllGuns() {
		for (int id : guns.keySet()) {
			GunData gun = guns.get(Integer.valueOf(id));
			if (gun.unlocked) {
				reloadMagazine(gun);
				reloadReserve(gun);
			}
		}
	}

	/**
	 * Moves loaded ammunition back into stock for every unlocked gun, restoring the state
	 * reloadAllGuns started from.
	 */
	public static void unloadAllGuns() {
		for (int id : guns.keySet()) {
			GunData gun = guns.get(Integer.valueOf(id));
			if (gun.unlocked) {
				returnMagazine(gun);
				returnReserve(gun);
			}
		}
	}

	/**
	 * Takes at most one magazineSize from stock. With magazine 45 and size 20 the result is loaded
	 * 20 and stock 25; with magazine 12 it is loaded 12 and stock 0.
	 */
	public static void reloadMagazine(GunData gunData) {
		if (gunData.magazine >= gunData.magazineSize) {
			gunData.loadedMagazine = gunData.magazineSize;
			gunData.magazine -= gunData.magazineSize;
		} else {
			gunData.loadedMagazine = gunData.magazine;
			gunData.magazine = 0;
		}
	}

	/**
	 * A zero or negative loaded count is left as it is, and nothing is added.
	 */
	public static void returnMagazine(GunData gunData) {
		if (gunData.loadedMagazine > 0) {
			gunData.magazine += gunData.loadedMagazine;
			gunData.loadedMagazine = 0;
		}
	}

	/**
	 * Same rule as reloadMagazine applied to reserve: with reserve 7 and reserveSize 5 the result
	 * is loaded 5 and stock 2; with reserve 3 it is loaded 3 and stock 0.
	 */
	public static void reloadReserve(GunData gunData) {
		if (gunData.reserve >= gunData.reserveSize) {
			gunData.loadedReserve = gunData.reserveSize;
			gunData.reserve -= gunData.reserveSize;
		} else {
			gunData.loadedReserve = gunData.reserve;
			gunData.reserve = 0;
		}
	}

	public static void returnReserve(GunData gunData) {
		if (gunData.loadedReserve > 0) {
			gunData.reserve += gunData.loadedReserve;
			gunData.loadedReserve = 0;
		}
	}

	/**
	 * Only the first two entries are refreshed from PlayerProfile; the third keeps whatever was
	 * last written to it, -1 at start.
	 */
	public static int[] equippedSlots = { -1, -1, -1 };

	/**
	 * Returns the shared static array itself, so a caller that writes into it changes it for every
	 * other caller.
	 */
	public static int[] getEquippedSlots() {
		equippedSlots[0] = PlayerProfile.savedSlot0;
		equippedSlots[1] = PlayerProfile.savedSlot1;
		return equippedSlots;
	}

	/**
	 * Starts from the sorted unlocked list and drops the guns in either saved slot. For example,
	 * unlocked ids {0, 2, 5} with slots 0 and 5 give [2].
	 */
	public static ArrayList<GunData> getSelectableGuns() {
		ArrayList<GunData> selectableGuns = new ArrayList<GunData>();
		ArrayList<GunData> unlockedGuns = getUnlockedGuns();
		int i = 0;
		for (int size = unlockedGuns.size(); i < size; i++) {
			GunData gunData = unlockedGuns.get(i);
			if ((gunData.id != PlayerProfile.savedSlot0)
					&& (gunData.id != PlayerProfile.savedSlot1)) {
				selectableGuns.add(gunData);
			}
		}
		return selectableGuns;
	}
}
