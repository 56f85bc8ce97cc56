/*
 * Mission hint with stepId 7: a 63 by 42 target centred at (50, 451) after the y flip. start adds
 * its dialog and then calls the base start.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepFourteen extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 7;

		centerX = 50;
		anchorY = 29;
		width = 63;
		height = 42;

		text = new StringBuffer(SpriteManager.instance.clickMissionTop);
		direction = 3;
		hintPosition = 2;
		hintState = 107;
		hintAlpha = 70;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}
}
