/*
 * Draws a pulsing pointer over one screen region for the current tutorial step, and keeps an
 * invisible mask node of matching size on the same spot. show copies the step's position, size and
 * flags onto the pointer and mask, the per-frame updatable animates the pointer's alpha, and hide
 * reverses show. When built with tutorialEnabled, drags inside the mask pass through while all
 * other touches are blocked. In that mode show also forces GameScene.exclusiveTouch on and hide
 * restores it, so the two calls must come in pairs.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.strikeforce2.resource.TextureLoader;

public class TutorialFocus extends Component {
	private float _alpha = 0.6f;
	private float _fadeStep = 0.08f;
	public boolean fading = true;
	public boolean tutorialEnabled;
	private float _fadeVelocity;
	private Component maskNode;
	private SingleFrameSprite pointerSprite;
	public float frameWidth;
	public float frameHeight;
	/**
	 * Holds the value of GameScene.exclusiveTouch that show captured, for hide to write back. A
	 * second show before hide would capture the already forced true.
	 */
	private boolean savedDebugFlag;

	public TutorialFocus(boolean tutorialEnabled) {
		// The 480 height here matches the 480 that show uses to flip step y values.
		setSize(854, 480);
		// Zero alpha keeps the full-screen component itself invisible, so only its children are
		// seen.
		setColor(1, 1, 1, 0);

		maskNode = new Component();
		pointerSprite = new SingleFrameSprite();
		addChild(pointerSprite);

		addChild(maskNode);

		this.tutorialEnabled = tutorialEnabled;
		if (tutorialEnabled) {
			// Touches inside the highlighted area pass through, all others are blocked
			setDragListener(new TouchDragListener() {

				@Override
				public void onDrag(float touchX, float touchY) {
					if (maskNode.containsPoint(touchX, touchY)) {
						setTouchThrough(true);
					} else {
						setTouchThrough(false);
					}
				}
			});

			setTouchListener(new TouchListener() {
				@Override
				public void onTouch(float touchX, float touchY) {
				}

			});
			setTouchBlocking(true);
		}

		setUpdatable(new Updatable() {

			@Override
			public void update() {
				updateFade();
			}
		});
	}

	public void updateFade() {
		if (fading) {
			// Spring-like pulse of the pointer's alpha around 0.3
			_fadeVelocity += _fadeStep * (0.3f - _alpha);
			// Starting from alpha 0.6 and velocity 0, the first frame gives velocity -0.024 and
			// alpha 0.576, and the next gives -0.046 and 0.530. There is no damping, so alpha
			// keeps swinging between about 0.6 and 0.0.
			_alpha += _fadeVelocity;
			pointerSprite.setColor(1, 1, 1, _alpha);
		}
	}

	public void loadFrame() {
		pointerSprite.setElement(TextureLoader.getTexture("tuto"));

		frameHeight = pointerSprite.getHeight();
		frameWidth = pointerSprite.getWidth();
	}

	public void show(TutorialStep step) {
		setVisible(true);
		// 427 and 240 are half of the 854 by 480 size.
		moveTo(427, 240);

		if (tutorialEnabled) {
			savedDebugFlag = GameScene.exclusiveTouch;
			GameScene.exclusiveTouch = true;
		}
		pointerSprite.resetTransform();
		if (step.enabled) {
			pointerSprite.setElement(TextureLoader.getTexture("tuto"));
		} else {
			pointerSprite.setElement(TextureLoader.getTexture("tutorial_circle"));
		}

		frameHeight = pointerSprite.getHeight();
		frameWidth = pointerSprite.getWidth();

		// Steps give y measured from the top, and 480 minus it converts it. For example, anchorY
		// 171 gives 309.
		pointerSprite.moveTo(step.centerX, (480 - step.anchorY));
		// The scale turns the texture's own size into the step's width and height.
		pointerSprite.setScale(step.width / frameWidth, step.height / frameHeight);

		// Steps that cannot be skipped get no pulse, and their pointer is made fully transparent
		// below.
		fading = step.canSkip;

		maskNode.resetTransform();
		maskNode.moveTo(pointerSprite.getCenterX(), pointerSprite.getCenterY());
		if (!step.paused) {
			float w = pointerSprite.getWidth();
			float h = pointerSprite.getHeight();
			maskNode.setSize(w, h);
		} else {
			// Paused steps size the mask from startX by startY instead of from the pointer.
			maskNode.setSize(step.startX, step.startY);
		}

		if (fading) {
			_fadeVelocity = 0;
			// Resets the pulse so each shown step starts from the same 0.6 peak.
			_alpha = 0.6f;
		} else {
			pointerSprite.setColor(1, 1, 1, 0);
		}
	}

	public void hide() {
		setVisible(false);
		if (tutorialEnabled) {
			GameScene.exclusiveTouch = savedDebugFlag;
		}
	}
}
