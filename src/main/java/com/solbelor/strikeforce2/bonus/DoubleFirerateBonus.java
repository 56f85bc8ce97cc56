/*
 * Timed bonus that sets the static BonusManager.doubleFirerateActive flag when activated; once the
 * frame count passes the threshold, deactivate clears the flag and releases TYPE_DOUBLE_FIRERATE
 * with the manager.
 */
package com.solbelor.strikeforce2.bonus;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class DoubleFirerateBonus extends TimedBonus {
	public DoubleFirerateBonus(final BonusManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	protected void setup() {
		sprite.setElement(SpriteManager.TextureLoader.getElement("double_firerate_small"));
	}

	@Override
	public void deactivate() {
		BonusManager.doubleFirerateActive = false;
		manager.releaseBonus(BonusManager.TYPE_DOUBLE_FIRERATE);
	}

	@Override
	public void activate() {
		BonusManager.doubleFirerateActive = true;
	}
}
