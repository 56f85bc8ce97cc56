/*
 * Scope selection hint with stepId 5. It highlights a 235 by 93 area centred at (137, 327) after
 * the y flip, then adds its dialog before the base start.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepTwentyThree extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 5;

		centerX = 137;
		anchorY = 153;
		width = 235;
		height = 93;

		text = new StringBuffer(SpriteManager.instance.chooseScope);
		direction = 1;
		hintPosition = 0;
		hintState = 576;
		hintAlpha = 248;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}

}
