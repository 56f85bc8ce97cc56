/*
 * Holds one gun's stats, unlock state, icons and fitted equipment, and derives total stats from
 * base stats plus equipment bonuses. The constructor fills fields from parallel arrays. initialize
 * fetches the gun's slots from GunManager, keeps the equipped ones and calls resetStats to
 * recompute totals. save recomputes before writing to GameDatabase, and sorting orders guns by
 * descending id.
 */
package com.solbelor.strikeforce2.weapon;

import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.equipment.Equipment;
import com.solbelor.strikeforce2.equipment.ItemSlot;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.h.gun.GunPartTable;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.util.DebugLog;

import java.util.ArrayList;

public class GunData implements Comparable
{
	public int id;

	public int accuracy;
	public int baseArmor;
	public int baseDamage;
	public int baseHp;
	public int baseSpeed;
	public int damage;
	public ItemSlot part;
	public int cost = 0;
	public TextureRegion description;
	public Equipment[] equipmentSlots;
	public ArrayList<Equipment> equipment;
	public TextureRegion icon;

	public TextureRegion iconBig;
	public TextureRegion iconSmall;
	public boolean isLocked;
	public boolean isNew;
	public int magazine;
	public int magazineSize;
	public int loadedMagazine;
	public String name = "";
	public int reserve;
	public int loadedReserve;
	public int reserveSize = 1;

	public int reloadTime;
	public int fireRate;
	public int hp;
	public int armor;
	public int totalArmor;
	public int totalHp;
	public int totalSpeed;
	public int totalDamage;
	public boolean visible;
	public boolean enabled;
	public int unlockWins;
	public boolean unlocked;
	public boolean equipped;
	public boolean isTrial;
	public TextureRegion displayName;
	public String uiKey;

	@Override
	public int compareTo(Object another)
	{
		return compareById((GunData) another);
	}

	public GunData()
	{

	}

	/**
	 * Array positions are fixed: stats is hp then armor, progression is damage, fireRate,
	 * reloadTime and accuracy, baseProps is hp, armor, damage and speed, and settings is locked
	 * then new. Totals start equal to the base values because no equipment is loaded yet.
	 */
	public GunData(int id, int[] stats, int[] progression, int[] baseProps,
			boolean[] settings, int cost)
	{
		this.id = id;
		hp = stats[0];
		armor = stats[1];
		damage = progression[0];
		fireRate = progression[1];
		reloadTime = progression[2];
		accuracy = progression[3];
		baseHp = baseProps[0];
		baseArmor = baseProps[1];
		baseDamage = baseProps[2];
		baseSpeed = baseProps[3];
		isLocked = settings[0];
		isNew = settings[1];
		this.cost = cost;
		
		// The id indexes GameData.weaponIds directly, so it must be a valid index into that table.
		this.unlockWins = GameData.weaponIds[id];
		
		//Reset Property
		totalHp = baseHp;
		totalArmor = baseArmor;
		totalDamage = baseDamage;
		totalSpeed = baseSpeed;
	}

	/**
	 * Fields not assigned here, such as the equipment lists, hp, armor, isLocked and ammo counts,
	 * keep this object's current values.
	 */
	public void copyFrom(GunData data)
	{
		id = data.id;
		baseHp = data.baseHp;
		baseArmor = data.baseArmor;
		baseDamage = data.baseDamage;
		baseSpeed = data.baseSpeed;
		isNew = data.isNew;
		cost = data.cost;
		name = data.name;
		description = data.description;
		displayName = data.displayName;
		uiKey = data.uiKey;
		magazineSize = data.magazineSize;
		reserveSize = data.reserveSize;
		damage = data.damage;
		fireRate = data.fireRate;
		reloadTime = data.reloadTime;
		accuracy = data.accuracy;
		totalHp = data.totalHp;
		totalArmor = data.totalArmor;
		totalDamage = data.totalDamage;
		totalSpeed = data.totalSpeed;
		part = data.part;
		icon = data.icon;
		iconSmall = data.iconSmall;
		visible = data.visible;
	}

	public void initialize()
	{
		equipmentSlots = GunManager.getModels(id);
		equipment = new ArrayList<Equipment>();
		// The slots returned for this id must be non-null, or the loop throws.
		for (final Equipment e : equipmentSlots)
		{
			if (e.equipped)
			{
				equipment.add(e);
			}
		}

		resetStats();
	}

	public void init() { initialize(); }

	public void save()
	{
		// resetStats walks the equipment list, so initialize must have run first, or this throws a
		// NullPointerException.
		resetStats();
		GameDatabase.updateGun(this);
	}

	public void resetStats()
	{
		totalHp = baseHp;
		totalArmor = baseArmor;
		totalDamage = baseDamage;
		totalSpeed = baseSpeed;
		// This restores the default each time, so a removed magazine item stops applying on the
		// next recompute.
		magazineSize = 20;

		this.part = GunPartTable.findPartByGunId(id);

		// Bonuses add up: base hp 100 with items giving 10 and 5 yields totalHp 115. If several
		// type-2 items are equipped, the last one sets the sizes. Each disabled type-3 item
		// replaces the part, so the last such item wins.
		for (final Equipment e : equipment)
		{
			totalHp += e.bonusHp;
			totalArmor += e.bonusArmor;
			totalDamage += e.bonusDamage;
			totalSpeed += e.bonusSpeed;

			if (e.type == 2)
			{
				magazineSize = e.bonusExtra;
				reserveSize = e.bonusExtra;
			}
			else if (e.type == 3)
			{
				if (!e.enabled)
				{
					part = GunPartTable.findPartById(e.itemId);
				}
			}
		}

		DebugLog.logDefault("resetProperty");
	}

	@Override
	public String toString()
	{
		return ("\nname :" + name + " isLock " + isLocked + " id " + id);
	}

	public boolean needsWins()
	{
		return PlayerProfile.weaponLevel < GameData.weaponIds[id];
	}

	public boolean isLevelLocked() { return needsWins(); }

	public boolean isSpecial()
	{
		return id == PlayerProfile.savedSlot0 || id == PlayerProfile.savedSlot1;
	}

	public int compareById(GunData that)
	{
		// Comparing instead of subtracting cannot overflow. Ids 5 and 3 return -1, so higher ids
		// sort first.
		if (this.id > that.id)
		{
			return -1;
		}
		else if (this.id < that.id)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

}
