/*
 * Builds trial copies of six guns and stores them in gunMap by gun id. init must run before
 * createGun, because createGun writes into the map that init allocates. Each gun copies its
 * template from GunManager and gets large ammo counts and minimum magazine and reserve sizes.
 * applyStats then adds its models' bonuses to the base stats, and applyAttributes picks its part.
 */
package com.solbelor.strikeforce2.weapon;

import android.util.SparseArray;

import com.solbelor.strikeforce2.equipment.Equipment;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.h.gun.GunPartTable;
import com.solbelor.strikeforce2.h.gun.WeaponCatalog;

import java.util.ArrayList;

public class GunTable
{
    /**
     * Null until init runs, so calling createGun first throws NullPointerException.
     */
    public static SparseArray<GunData> gunMap;

    public static final int[] gunLevels = new int[] { 8, 6, 10, 11, 12, 13 };

    // pairs of { gun id, weapon level at which the gun is offered }
    public static final int[][] gunUnlockTable = { { 13, 3 }, { 12, 4 }, { 11, 5 }, { 10, 6 }, { 8, 7 } };

    public static void createGun(int gunId)
    {
        GunData template = GunManager.findGunById(gunId);
        GunData gun = new GunData();
        gun.isTrial = true;

        gun.copyFrom(template);
        gun.magazine = 999;
        gun.reserve = 999;

        // Sizes below the floors are raised: a template magazineSize of 12 becomes 20, and larger
        // sizes are kept.
        if (gun.magazineSize < 20)
        {
            gun.magazineSize = 20;
        }

        if (gun.reserveSize < 8)
        {
            gun.reserveSize = 8;
        }

        applyStats(gun);

        // Only gun 13 gets a new equipment list, which holds catalog item 186.
        if (gunId == 13)
        {
            gun.equipment = new ArrayList<Equipment>();
            gun.equipment.add(WeaponCatalog.findById(186));
        }

        // Set after the floors so the loaded counts match the raised sizes, for example 20 rather
        // than 12.
        gun.loadedMagazine = gun.magazineSize;
        gun.loadedReserve = gun.reserveSize;

        gunMap.put(gunId, gun);
    }

    public static void applyAttributes(GunData gun, Equipment[] models)
    {
        // -1 means no type-3 model was seen; if several exist, the last one wins.
        int partId = -1;

        for (int i = 0, l = models.length; i < l; ++i)
        {
            if (models[i].type == 3)
            {
                partId = models[i].itemId;
            }
        }

        if (partId != -1)
        {
            gun.part = GunPartTable.findPartById(partId);
        }
        else
        {
            // With no type-3 model, the part is looked up by the gun's own id.
            gun.part = GunPartTable.findPartByGunId(gun.id);
        }
    }

    public static void applyStats(GunData gun)
    {
        Equipment[] models = GunManager.getModels(gun.id);

        // Slots 0 to 3 hold hp, armor, damage and speed, in the order applied below.
        int[] body = new int[4];
        int[] muzzle = new int[4];
        int[] grip = new int[4];
        int[] magazine = new int[4];
        int[] stock = new int[4];

        int[] stats = new int[4];

        sumStat(4, body, models);
        sumStat(3, muzzle, models);
        sumStat(1, grip, models);
        sumStat(2, magazine, models);
        sumStat(5, stock, models);

        // A body hp bonus of 5 plus a stock hp bonus of 3 gives stats[0] = 8.
        for (int i = 0; i < 4; ++i)
        {
            stats[i] = body[i] + muzzle[i] + grip[i] + magazine[i] + stock[i];
        }

        gun.totalHp = gun.baseHp + stats[0];
        gun.totalArmor = gun.baseArmor + stats[1];
        gun.totalDamage = gun.baseDamage + stats[2];
        gun.totalSpeed = gun.baseSpeed + stats[3];

        applyAttributes(gun, models);
    }

    /**
     * Assigns rather than adds, so the last model of the type wins; with no such model the slots
     * stay zero.
     */
    public static void sumStat(int type, int[] stats, Equipment[] models)
    {
        for (int i = 0, l = models.length; i < l; ++i)
        {
            if (models[i].type == type)
            {
                stats[0] = models[i].bonusHp;
                stats[1] = models[i].bonusArmor;
                stats[2] = models[i].bonusDamage;
                stats[3] = models[i].bonusSpeed;
            }
        }
    }

    public static void init()
    {
        // A new map, so calling init again drops earlier guns before rebuilding them.
        gunMap = new SparseArray<GunData>();

        createGun(6);
        createGun(8);
        createGun(10);
        createGun(11);
        createGun(12);
        createGun(13);
    }
}
