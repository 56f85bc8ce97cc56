/*
 * Pool of BotFog objects; obtain is routed through takePart, which calls ObjectPool.obtain and
 * casts the result, so both entry points return the same unreset item.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.enemy.BotFog;

public class PartPool extends ObjectPool {
	public PartPool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		BotFog part = new BotFog();
		items.add(part);
	}

	public BotFog takePart() {
        return (BotFog) super.obtain();
	}

	@Override
	public Object obtain() {
		return takePart();
	}

}
