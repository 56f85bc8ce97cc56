/*
 * Component holding a single "big_gear" sprite. A touch on the sprite is passed on to every
 * listener in children, and a tap moves the gear to the tapped point. GameManager.start creates
 * one as context.gearScene.
 */
package com.solbelor.strikeforce2.game;

import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchTapListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.resource.TextureLoader;

import java.util.ArrayList;

public class GearNode extends Component {
	public int counter = 0;
	public ArrayList<TouchListener> children = new ArrayList<TouchListener>();

	public GearNode() {
		SingleFrameSprite node = new SingleFrameSprite();

		node.setElement(TextureLoader.load("big_gear"));
		node.setTouchListener(new TouchListener() {

			@Override
			public void onTouch(float globalX, float globalY) {
				int size = children.size();
				for (int i = 0; i < size; i++) {
					// Each listener receives fixed coordinates (0, 0) instead of the touch's
					// globalX and globalY.
					children.get(i).onTouch(0, 0);
				}
			}
		});

		node.setTapListener(new TouchTapListener() {

			@Override
			public void onTap(float x, float y) {
				// Moves the gear to the tap position x, y.
				moveTo(x, y);
			}
		});
		addChild(node);

	}
}
