/*
 * Mission selection hint with stepId 8. Because enabled is false it uses the circle texture, on a
 * 40 by 40 target centred at (414, 270).
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepTwentyTwo extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 8;

		centerX = 414;
		anchorY = 210;
		width = 40;
		height = 40;

		direction = 4;

		text = new StringBuffer(SpriteManager.instance.chooseMission);
		hintPosition = 0;
		hintState = 311;
		hintAlpha = 42;

		enabled = false;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}
}
