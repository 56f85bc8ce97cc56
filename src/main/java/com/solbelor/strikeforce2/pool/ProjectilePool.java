/*
 * Pool of HeadshotText objects; obtain is routed through takeProjectile, which calls
 * ObjectPool.obtain and casts the result, so both entry points return the same unreset item.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.enemy.effect.HeadshotText;

public class ProjectilePool extends ObjectPool {
	public ProjectilePool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		HeadshotText bx = new HeadshotText();
		items.add(bx);
	}

	public HeadshotText takeProjectile() {
        return (HeadshotText) super.obtain();
	}

	@Override
	public Object obtain() {
		return takeProjectile();
	}

}
