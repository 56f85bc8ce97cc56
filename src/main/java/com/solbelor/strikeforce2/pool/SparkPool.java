/*
 * Pool of Formation objects; obtain is routed through takeSpark, which calls ObjectPool.obtain and
 * casts the result, so both entry points return the same unreset item.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.scene.battle.Formation;

public class SparkPool extends ObjectPool {
	public SparkPool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		Formation bx = new Formation();
		items.add(bx);
	}

	public Formation takeSpark() {
        return (Formation) super.obtain();
	}

	@Override
	public Object obtain() {
		return takeSpark();
	}

}
