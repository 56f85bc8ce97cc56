/*
 * Weapon-tab hint with stepId 1, centred at (362, 454) with controlsEnabled off. Because it is
 * paused, its mask takes startX by startY, 169 by 40, rather than the 169 by 28 highlight.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepTwenty extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 1;

		centerX = 362;
		anchorY = 26;
		width = 169;
		height = 28;

		text = new StringBuffer(SpriteManager.instance.clickToWeapon);
		direction = 3;
		hintPosition = 0;
		hintState = 255;
		hintAlpha = 130;
		controlsEnabled = false;

		paused = true;
		startX = 169f;
		startY = 40f;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);

		super.start();
	}
}
