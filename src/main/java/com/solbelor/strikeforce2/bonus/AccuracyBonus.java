/*
 * Timed bonus that raises the shared static BonusManager.accuracyActive flag while running and, on
 * expiry, clears it and returns its type to the manager.
 */
package com.solbelor.strikeforce2.bonus;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class AccuracyBonus extends TimedBonus {
	public AccuracyBonus(final BonusManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	protected void setup() {
		sprite.setElement(SpriteManager.TextureLoader
				.getElement("accuracy_ascension_small"));
	}

	@Override
	public void deactivate() {
		BonusManager.accuracyActive = false;
		manager.releaseBonus(BonusManager.TYPE_ACCURACY_ASCENSION);
	}

	@Override
	public void activate() {
		BonusManager.accuracyActive = true;
		// Re-activation restarts the countdown from zero.
		elapsedFrames = 0; // reset clock
	}
}
