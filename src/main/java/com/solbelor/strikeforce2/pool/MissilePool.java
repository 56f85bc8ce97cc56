/*
 * Pool of DigitLabel objects; obtain is routed through takeMissile, which calls ObjectPool.obtain
 * and casts the result, so both entry points return the same unreset item.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.enemy.effect.DigitLabel;

public class MissilePool extends ObjectPool {
	public MissilePool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		DigitLabel bx = new DigitLabel();
		items.add(bx);
	}

	public DigitLabel takeMissile() {
        return (DigitLabel) super.obtain();
	}

	@Override
	public Object obtain() {
		return takeMissile();
	}

}
