/*
 * Scope-upgrade hint with stepId 4. Because enabled is false it gets the circle texture, on a 60
 * by 60 target centred at (373, 40).
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepTwentyFour extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 4;

		centerX = 373;
		anchorY = 440;
		width = 60;
		height = 60;

		text = new StringBuffer(SpriteManager.instance.clickToUpgradeScope);
		enabled = false;
		direction = 4;
		hintPosition = 0;
		hintState = 210;
		hintAlpha = 233;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}

}
