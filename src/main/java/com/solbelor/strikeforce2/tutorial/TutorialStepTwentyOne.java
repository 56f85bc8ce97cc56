/*
 * Aim-drag hint with stepId 10. Its 427 by 480 target centred at (213, 240) covers the left half
 * of the 854 by 480 screen. canSkip is false, so the focus pointer stays invisible and the added
 * arrow sprite marks the spot instead.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.resource.TextureLoader;

public class TutorialStepTwentyOne extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 10;

		centerX = 213;
		anchorY = 240;
		width = 427;
		height = 480;

		text = new StringBuffer(SpriteManager.instance.dragAim);
		sprite = new SingleFrameSprite(TextureLoader.getTexture("tutorial_arrow"));
		scene.addChild(sprite);
		// Uses the same 480-minus-y flip as the focus, landing at (186, 194). The arrow is added
		// in setupStep, not on each start.
		sprite.moveTo(186, (480 - 286));

		pauseGame = true;
		canSkip = false;
		showArrow = false;
		hintPosition = 0;
		hintState = 286;
		hintAlpha = 125;

	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}

}
