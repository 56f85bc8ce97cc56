/*
 * Add-HP hint with stepId 14, which TutorialManager2 starts when GameState.addHpEnabled is unset.
 * Its 69 by 49 target sits at (640, 447) after the y flip.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepTwo extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 14;

		centerX = 640;
		anchorY = 33;
		width = 69;
		height = 49;

		text = new StringBuffer(SpriteManager.instance.addHp);
		pauseGame = false;
		direction = 3;
		hintPosition = 0;
		hintState = 430;
		hintAlpha = 149;

		countsFrames = true;
	}

	@Override
	public void start() {
		// Sets mainPanel.bloodBagEnabled before the dialog, and the scene is shown directly
		// instead of through the base start.
		UiManager.getInstance().mainPanel.bloodBagEnabled = true;
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		scene.setVisible(true);
	}

	@Override
	public void endTutorial() {
		// After the base cleanup, this also hides the button bar's focus.
		super.endTutorial();
		GameManager.context.buttonBar.focus.hide();

	}
}
