/*
 * Change-gun hint with stepId 201. checkStart queues it only after the other two in-game hints are
 * done and reward two is claimable. It uses the circle texture on a 52 by 52 target at (815, 262).
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepTen extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 201;

		centerX = 815;
		anchorY = 218;
		width = 52;
		height = 52;

		text = new StringBuffer(SpriteManager.instance.clickChangeM92f);
		direction = 2;
		hintPosition = 0;
		hintState = 435;
		hintAlpha = 120;

		pauseGame = true;

		enabled = false;

		countsFrames = true;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		// Sets mainPanel.changeModeEnabled, and the scene below is shown directly rather than
		// through the base start.
		UiManager.getInstance().mainPanel.changeModeEnabled = true;
		scene.addChild(dialog.scene);
		scene.setVisible(true);
	}

	@Override
	public void endTutorial() {
		super.endTutorial();
		GameManager.context.buttonBar.focus.hide();

	}
}
