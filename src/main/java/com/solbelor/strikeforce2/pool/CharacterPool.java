/*
 * Typed pool of WeaponUpgradeStar objects; createItem adds one new star, and obtain hands items
 * out with no reset step.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.gunshop.WeaponUpgradeStar;

public class CharacterPool extends ObjectPool<WeaponUpgradeStar> {

	public CharacterPool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		WeaponUpgradeStar ch = new WeaponUpgradeStar();
		items.add(ch);
	}

}
