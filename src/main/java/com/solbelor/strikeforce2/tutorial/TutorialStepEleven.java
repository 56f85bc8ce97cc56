/*
 * Menu hint for counter 1000, the first of the three that checkUiStep shows. It is a non-pulsing
 * 40 by 40 target at (81, 363), and endTutorial also hides the button bar's focus.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepEleven extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 1000;

		centerX = 81;
		anchorY = 117;
		width = 40;
		height = 40;

		text = new StringBuffer(SpriteManager.instance.clickDailyBonus);
		direction = 1;
		hintPosition = 2;
		hintState = 169;
		hintAlpha = 154;

		canSkip = false;

		countsFrames = true;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}

	@Override
	public void endTutorial() {
		super.endTutorial();
		GameManager.context.buttonBar.focus.hide();

	}
}
