/*
 * Typed pool of CritEffect objects; createItem adds one new effect, and obtain returns items
 * unchanged.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.battle.CritEffect;

public class EnemyPool extends ObjectPool<CritEffect> {

	public EnemyPool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		CritEffect ch = new CritEffect();
		items.add(ch);
	}

}
