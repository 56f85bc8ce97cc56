/*
 * Timed bonus that sets the static BonusManager.doubleCashActive flag when activated; once
 * TimedBonus.onWait passes the threshold, deactivate clears it and releases TYPE_DOUBLE_CASH.
 */
package com.solbelor.strikeforce2.bonus;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class DoubleCashBonus extends TimedBonus {
	public DoubleCashBonus(final BonusManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	protected void setup() {
		sprite.setElement(SpriteManager.TextureLoader.getElement("double_cash_small"));
	}

	@Override
	public void deactivate() {
		BonusManager.doubleCashActive = false;
		manager.releaseBonus(BonusManager.TYPE_DOUBLE_CASH);
	}

	@Override
	public void activate() {
		// Leaves elapsedFrames as it is.
		BonusManager.doubleCashActive = true;
	}
}
