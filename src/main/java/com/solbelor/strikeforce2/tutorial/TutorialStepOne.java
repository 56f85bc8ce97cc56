/*
 * Accept-mission hint with stepId 9. It highlights a 142 by 46 area whose centre lands at (601,
 * 80) after the focus subtracts anchorY 400 from 480.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepOne extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 9;

		centerX = 601;
		anchorY = 400;
		width = 142;
		height = 46;

		text = new StringBuffer(SpriteManager.instance.acceptMission);
		direction = 2;
		hintPosition = 0;
		hintState = 437;
		hintAlpha = 288;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}
}
