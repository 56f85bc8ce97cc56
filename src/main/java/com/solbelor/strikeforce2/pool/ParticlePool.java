/*
 * Pool of BloodSplatter objects; obtain is routed through takeParticle, which calls
 * ObjectPool.obtain and casts the result, so both entry points return the same unreset item.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.scene.battle.BloodSplatter;

public class ParticlePool extends ObjectPool {
	public ParticlePool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		BloodSplatter bx = new BloodSplatter();
		items.add(bx);
	}

	public BloodSplatter takeParticle() {
        return (BloodSplatter) super.obtain();
	}

	@Override
	public Object obtain() {
		return takeParticle();
	}

}
