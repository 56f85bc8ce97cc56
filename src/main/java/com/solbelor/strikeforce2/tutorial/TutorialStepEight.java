/*
 * Hint for step 17, which checkStart queues when GameState.chooseModeEnabled is unset. Its 50 by
 * 50 target lands at (39, 309) after the focus flips y. Because enabled is false, the focus draws
 * the circle texture.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepEight extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 17;

		centerX = 39;
		anchorY = 171;
		width = 50;
		height = 50;

		text = new StringBuffer(SpriteManager.instance.changeMode);
		direction = 4;
		hintPosition = 0;
		hintState = 85;
		hintAlpha = 122;
		showHint = true;

		enabled = false;

		countsFrames = true;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		scene.setVisible(true);
	}

	@Override
	public void endTutorial() {
		super.endTutorial();
		// After the base cleanup, this also hides the button bar's own focus.
		GameManager.context.buttonBar.focus.hide();

	}

}
