/*
 * Pause-button hint with stepId 15, whose 43 by 39 target sits at (31, 450) once the focus flips
 * y. start turns on mainPanel.pauseEnabled before adding the dialog and passing control to the
 * base start.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepFifteen extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 15;

		centerX = 31;
		anchorY = 30;
		width = 43;
		height = 39;

		text = new StringBuffer(SpriteManager.instance.pressPause);
		hintPosition = 1;

		pauseGame = true;
		direction = 3;
		hintPosition = 1;
		hintState = 74;
		hintAlpha = 70;
	}

	@Override
	public void start() {
		UiManager.getInstance().mainPanel.pauseEnabled = true;
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}

}
