/*
 * Ammo purchase hint with stepId 3, on the same 218 by 48 target at (739, 146) as the stepId 2
 * hint. start also shows the field updater's message box before the base start.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepFour extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 3;

		centerX = 739;
		anchorY = 334;
		width = 218;
		height = 48;

		text = new StringBuffer(SpriteManager.instance.clickToBuyAmmo);
		direction = 2;
		hintPosition = 0;
		hintState = 177;
		hintAlpha = 275;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);

		GameManager.context.fieldUpdater.messageBox.setVisible(true);
		super.start();
	}

}
