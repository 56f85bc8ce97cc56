/*
 * In-game ammo hint with stepId 12, on a 146 by 60 target centred at (774, 441) after the y flip,
 * with pauseGame set.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepThree extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 12;

		centerX = 774;
		anchorY = 39;
		width = 146;
		height = 60;

		text = new StringBuffer(SpriteManager.instance.buyBulletInGame);
		pauseGame = true;
		direction = 3;
		hintPosition = 0;
		hintState = 340;
		hintAlpha = 100;
	}

	@Override
	public void start() {
		dialog = new TutorialDialog(text, 350, hintState, hintAlpha, 21);
		scene.addChild(dialog.scene);
		super.start();
	}

}
