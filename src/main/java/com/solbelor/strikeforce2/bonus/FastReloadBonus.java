/*
 * Timed bonus for fast reload: activate sets the static BonusManager.fastReloadActive flag, and
 * deactivate, called on expiry, releases TYPE_FAST_RELOAD before clearing that flag.
 */
package com.solbelor.strikeforce2.bonus;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class FastReloadBonus extends TimedBonus {
	public FastReloadBonus(final BonusManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	protected void setup() {
		sprite.setElement(SpriteManager.TextureLoader.getElement("fast_reload_small"));
	}

	@Override
	public void deactivate() {
		manager.releaseBonus(BonusManager.TYPE_FAST_RELOAD);
		BonusManager.fastReloadActive = false;
	}

	@Override
	public void activate() {
		BonusManager.fastReloadActive = true;
	}
}
