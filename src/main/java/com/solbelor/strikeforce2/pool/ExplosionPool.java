/*
 * Pool of ShopBuyItem objects; obtain is routed through takeExplosion, which calls
 * ObjectPool.obtain and casts the result, so both entry points return the same item without a
 * reset.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.enemy.effect.ShopBuyItem;

public class ExplosionPool extends ObjectPool {
	public ExplosionPool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		ShopBuyItem bx = new ShopBuyItem();
		items.add(bx);
	}

	public ShopBuyItem takeExplosion() {
        return (ShopBuyItem) super.obtain();
	}

	@Override
	public Object obtain() {
		return takeExplosion();
	}

}
