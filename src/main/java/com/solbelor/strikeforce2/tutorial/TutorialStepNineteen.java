/*
 * Upgrade-tab hint with stepId 31, centred at (543, 454). Because paused is set, the mask becomes
 * 169 by 40 instead of the 167 by 28 highlight.
 */
package com.solbelor.strikeforce2.tutorial;

import com.solbelor.strikeforce2.resource.SpriteManager;

public class TutorialStepNineteen extends TutorialStep {

	@Override
	public void setupStep() {
		stepId = 31;

		centerX = 543;
		anchorY = 26;
		width = 167;
		height = 28;

		text = new StringBuffer(SpriteManager.instance.clickUpgradeTop);
		direction = 3;
		hintPosition = 0;
		hintState = 266;
		hintAlpha = 150;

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
