package com.solbelor.strikeforce2.bonus;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.action.SlidingSprite;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class BonusLabel extends SlidingSprite {
	private SingleFrameSprite label;

	public BonusLabel() {
		// Call SlidingSprite constructor with the label's slide values
		super(303, -60, 303, 20, 8f, 4f, false, false, true, 3f);

		// Create label sprite, size 231x45
		label = new SingleFrameSprite();
		label.setSize(231f, 45f);
		container.addChild(label);
	}

	/**
	 * Shows the label for the given key
	 */
	public void setText(String text) {
		label.setElement(SpriteManager.TextureLoader.getElement(text));

		// Start the slide animation
		start();
		updatePosition();
	}

	/**
	 * Override hide() to hide the container
	 */
	@Override
	public void hide() {
		container.reset();
		container.setVisible(false);
	}

	/**
	 * Called during STATE_WAIT. Does nothing for the label.
	 */
	@Override
	public void onWait() {
	}

	/**
	 * Updates the sprite position based on current animation state.
	 */
	public void updatePosition() {
		label.setPosition(posX + 10, posY + 6);
	}
}
