/*
 * Sensitivity hint with stepId 16. Because paused is set, the focus sizes its mask to startX by
 * startY, 353 by 70, around the 353 by 35 pointer at (431, 155).
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepNine extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 16;

		centerX = 431;
		anchorY = 325;
		width = 353;
		height = 35;

		text = new StringBuffer(SpriteManager.instance.changeSens);
		direction = 3;
		hintPosition = 0;
		hintState = 311;
		hintAlpha = 42;
		showHint = true;

		paused = true;
		startX = 353f;
		startY = 70f;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}
}
