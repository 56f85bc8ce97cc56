/*
 * Purchase hint with stepId 2: a wide 218 by 48 target centred at (739, 146) after the y flip,
 * with controlsEnabled set to false.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepFive extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 2;

		centerX = 739;
		anchorY = 334;
		width = 218;
		height = 48;

		text = new StringBuffer(SpriteManager.instance.clickToBuyDe);
		direction = 2;
		hintPosition = 0;
		hintState = 202;
		hintAlpha = 69;
		controlsEnabled = false;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}

}
