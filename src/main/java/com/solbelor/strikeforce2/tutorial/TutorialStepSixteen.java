/*
 * Play-button hint with stepId 91: a 216 by 46 target centred at (426, 51) after the y flip. start
 * adds its dialog and then calls the base start.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepSixteen extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 91;

		centerX = 426;
		anchorY = 429;
		width = 216;
		height = 46;

		text = new StringBuffer(SpriteManager.instance.clickPlay);
		direction = 4;
		hintPosition = 0;
		hintState = 414;
		hintAlpha = 99;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}
}
