/*
 * Derives a gun's damage, aim offset, fire interval and reload ticks from its level fields, the
 * two static tables, the BonusManager flags and the CollectionConfig bonus rates. The short
 * methods are aliases that forward to randomOffset, computeDamage, maxDamage or reloadTime.
 */
package com.solbelor.strikeforce2.util;

import com.solbelor.strikeforce2.bonus.BonusManager;
import com.solbelor.strikeforce2.collection.CollectionConfig;
import com.solbelor.strikeforce2.weapon.GunData;

public class WeaponStats
{
	//weapon basic power configuration
	public static int[] baseDamage = new int[] { 0, 11, 19, 29, 41, 55, 71, 89, 109, 131, 155,
			181, 209, 239, 271, 305, 341, 379, 419, 461, 505 };
	
	/**
	 * Read by fireInterval with gun.totalDamage as the index, giving 21 entries for levels 0 to
	 * 20; a larger value means a slower rate of fire.
	 */
	public static int[] damageTable = new int[] { 10000, 900, 600, 450, 300, 250, 220, 200, 
		180, 165, 150, 130, 125, 120, 112, 105, 100, 95, 90, 80, 70 };

	public static float randomOffset(GunData gun)
	{
		int neg = 1;

		if (Math.random() > 0.5f)
		{
			neg = 1;
		}
		else
		{
			neg = -1;
		}

		// The spread shrinks as totalArmor rises, e.g. armor 12 gives a magnitude below 8 before
		// the random sign is applied.
		float offset = (float) ((20 - gun.totalArmor) * Math.random());

		if (BonusManager.accuracyActive)
		{
			offset /= 2f;

			// Under the accuracy bonus the halved offset is raised to at least 1, so a draw near
			// zero becomes 1.
			if (offset < 1f)
			{
				offset = 1.0f;
			}
		}

		return offset * neg;
	}

	public static float getOffset(GunData gun) { return randomOffset(gun); }

	public static int getDamage(GunData gun) { return computeDamage(gun); }

	public static int damageOf(GunData gun) { return computeDamage(gun); }

	public static int headDamageOf(GunData gun) { return maxDamage(gun); }

	public static int getReloadTicks(GunData gun) { return reloadTime(gun); }

	public static int computeCharge(GunData gun) { return reloadTime(gun); }

	public static int computeDamage(GunData gun)
	{
		int damage = 0;
		int damageLevel = gun.totalHp;
		int power = gun.totalArmor;

		// Power is scaled by level band: 1x below 5, 2x for 5 to 9, 3x for 10 to 14, 5x for 15 to
		// 19 and 10x at 20. E.g. level 6 with power 3 gives 71 + 6 = 77. A level above 20 matches
		// no branch and gives 0, and a negative level indexes out of bounds.
		if (damageLevel < 5)
		{
			damage = baseDamage[damageLevel] + 1 * power;
		}
		else if (damageLevel < 10)
		{
			damage = baseDamage[damageLevel] + 2 * power;
		}
		else if (damageLevel < 15)
		{
			damage = baseDamage[damageLevel] + 3 * power;
		}
		else if (damageLevel < 20)
		{
			damage = baseDamage[damageLevel] + 5 * power;
		}
		else if (damageLevel == 20)
		{
			damage = baseDamage[damageLevel] + 10 * power;
		}

		// bonusRates[3] is added as a fraction, e.g. 0.1 turns 77 into 84 after truncation.
		return (int) (damage * (1f + CollectionConfig.bonusRates[3]));
	}

	public static int maxDamage(GunData gun)
	{
		int dmg = computeDamage(gun);
		// Three times the final computeDamage result, with the bonus already included.
		return (int) (1 * dmg * 3f);
	}

	public static int fireInterval(GunData gun)
	{
		int fi = 50;

		fi = damageTable[gun.totalDamage];

		if (BonusManager.doubleFirerateActive)
		{
			// Halving stops at a floor of 50, e.g. 900 becomes 450, but 70 becomes 50 rather than
			// 35.
			fi /= 2;

			if (fi < 50)
			{
				fi = 50;
			}
		}

		// The rate bonus divides the interval, e.g. a rate of 0.5 turns 450 into 300.
		fi = (int) (fi / (1f + CollectionConfig.bonusRates[4]));

		if (fi <= 0)
		{
			throw new IllegalStateException("FRate too fast, < 1");
		}

		return fi;
	}
	
	public static int reloadTime(GunData gun)
	{
		// Each speed level takes 4 ticks off 84, e.g. speed 5 gives 64, or 32 with fast reload.
		int r = 84 - gun.totalSpeed * 4;
		
		if (BonusManager.fastReloadActive)
		{
			r = r/2;
		}

		r = (int) (r * (1f - CollectionConfig.bonusRates[1]));

		// The clamp comes after all bonuses, e.g. 32 with a rate of 0.25 becomes 24 and is then
		// raised to 25.
		if (r < 25)
		{
			r = 25;
		}

		if (r < 1)
		{
			throw new IllegalStateException("Reload too fast, < 1");
		}

		return r;
	}
}
