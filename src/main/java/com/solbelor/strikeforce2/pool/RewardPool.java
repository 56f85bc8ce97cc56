/*
 * Pool of Bullet objects; obtain is routed through takeReward, which calls ObjectPool.obtain and
 * casts the result, so both entry points return the same item.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.laser.Bullet;

public class RewardPool extends ObjectPool {
	public RewardPool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		Bullet b = new Bullet();
		items.add(b);
	}

	public Bullet takeReward() {
        return (Bullet) super.obtain();
	}

	@Override
	public Object obtain() {
		return takeReward();
	}
}
