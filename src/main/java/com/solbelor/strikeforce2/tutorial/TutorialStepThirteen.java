/*
 * Free-gold menu hint for counter 1002, the last one that checkUiStep shows. It is a non-pulsing
 * 50 by 50 target at (150, 130) and shares stepId 7 with other hints.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepThirteen extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 7;

		centerX = 150;
		anchorY = 350;
		width = 50;
		height = 50;

		text = new StringBuffer(SpriteManager.instance.clickFreeGold);
		direction = 1;
		hintPosition = 2;
		hintState = 211;
		hintAlpha = 213;

		countsFrames = true;

		canSkip = false;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}

}
