/*
 * Air-strike hint with stepId 13, on a 71 by 49 target at (551, 447) with pauseGame set. start
 * enables mainPanel.grenadeEnabled before building the dialog, then calls the base start.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepSeven extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 13;

		centerX = 551;
		anchorY = 33;
		width = 71;
		height = 49;

		text = new StringBuffer(SpriteManager.instance.callAirStrike);
		pauseGame = true;
		direction = 3;
		hintPosition = 0;
		hintState = 320;
		hintAlpha = 143;
	}

	@Override
	public void start() {
		UiManager.getInstance().mainPanel.grenadeEnabled = true;
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}
}
