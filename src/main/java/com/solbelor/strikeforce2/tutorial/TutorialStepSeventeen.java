/*
 * Resume hint with stepId 18, on a large 137 by 137 target at (434, 285). Because enabled is
 * false, the focus draws the circle texture rather than the default one.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepSeventeen extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 18;

		centerX = 434;
		anchorY = 195;
		width = 137;
		height = 137;

		text = new StringBuffer(SpriteManager.instance.clickResume);
		enabled = false;
		direction = 3;
		hintPosition = 0;
		hintState = 528;
		hintAlpha = 146;
		showHint = true;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}

}
