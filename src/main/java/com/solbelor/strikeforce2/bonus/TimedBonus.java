/*
 * Base for sliding bonus icons that expire: onWait counts frames and, on the first call where the
 * count exceeds threshold (the 501st at the default 500), stops the slide and calls deactivate.
 */
package com.solbelor.strikeforce2.bonus;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.action.SlidingSprite;

public abstract class TimedBonus extends SlidingSprite {
	public SingleFrameSprite sprite;
	public int elapsedFrames;
	public int threshold = 500;
	public BonusManager manager;

	public TimedBonus() {
		sprite = new SingleFrameSprite();
		// Runs before the subclass constructor assigns manager, so setup must not use manager.
		setup();
		container.addChild(sprite);
	}

	@Override
	public void onWait() {
		elapsedFrames++;
		if (elapsedFrames > threshold) {
			stop();
			deactivate();
		}
	}

	@Override
	public void hide() {
		super.hide();
		elapsedFrames = 0;
	}

	protected abstract void setup();
	public abstract void activate();
	public abstract void deactivate();
}
