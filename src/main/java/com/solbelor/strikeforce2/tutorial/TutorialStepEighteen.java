/*
 * Configures a non-skippable tutorial step that highlights a 40 by 40 area, shows its hint dialog
 * on start and hides the button bar focus when the tutorial ends.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepEighteen extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 7;

		centerX = 627;
		anchorY = 212;
		width = 40;
		height = 40;

		text = new StringBuffer(SpriteManager.instance.clickTreasureHut);
		direction = 1;
		hintPosition = 2;
		hintState = 218;
		hintAlpha = 254;

		canSkip = false;

		countsFrames = true;
	}

	@Override
	public void start() {
		// Drops any earlier dialog so repeated starts don't stack copies in the scene.
		if (dialog != null) scene.removeChild(dialog.scene);
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChildAt(dialog.scene, 11);
		super.start();
	}

	@Override
	public void endTutorial() {
		super.endTutorial();
		GameManager.context.buttonBar.focus.hide();
	}
}
