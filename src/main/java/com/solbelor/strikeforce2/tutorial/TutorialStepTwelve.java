/*
 * Fire-button hint with stepId 11 and pauseGame set. Because enabled is false it uses the circle
 * texture, and its 96 by 96 target sits at (696, 104).
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepTwelve extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 11;

		centerX = 696;
		anchorY = 376;
		width = 96;
		height = 96;

		text = new StringBuffer(SpriteManager.instance.clickFire);
		enabled = false;
		pauseGame = true;
		direction = 2;
		hintPosition = 0;
		hintState = 311;
		hintAlpha = 283;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}
}
