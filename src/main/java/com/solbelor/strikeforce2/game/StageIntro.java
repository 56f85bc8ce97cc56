/*
 * Plays the mission-success banner. enter stops music, bonuses, firing and UI input, shows the
 * banner texture and starts a three-state animation, which update advances once per run of root's
 * updater. The banner springs in from the left to x 427, holds, then accelerates off to the right.
 * Once it is off screen, the sprite hides and the enemy group finishes the stage.
 */
package com.solbelor.strikeforce2.game;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.bonus.BonusManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.sound.BgmPlayer;
import com.solbelor.strikeforce2.sound.SoundManager;

public class StageIntro {
	public StageIntro() {
		root = new SingleFrameSprite();
		root.setSize(854, 480);

		child = new SingleFrameSprite();

		root.addChild(child);
		setup();
		root.addUpdater(new Updatable() {
			@Override
			public void update() {
				StageIntro.this.update();
			}
		});
		root.setVisible(false);
	}

	public void update() {
		switch (state) {
		case startState:
			// slide the banner in towards endX
			speed = speed * friction + accel * (endX - child.getX());
			child.translate(speed, 0);

			// Settled means x below 429 with speed under 1.
			if (child.getX() - endX < 2 && speed < 1) {
				state = openState;
			}
			break;
		case openState:
			stateTimer++;
			// The hold lasts 26 updates, because the timer must pass 25.
			if (stateTimer > 25) {
				setState(exitState);
				// Speed then goes −7, −2, 5 and keeps rising by 7, 9 and so on, so the banner
				// backs left briefly before shooting off to the right.
				speed = -10;
				stateTimer = 0;
				velocityDelta = 1;
			}
			break;
		case exitState:
			velocityDelta += 2;
			speed += velocityDelta;
			child.translate(speed, 0);

			// The banner counts as gone once its left edge is 100 past the 854-wide screen.
			if (child.getLeft() - 100 > 854) {
				root.setVisible(false);

				GameManager.sceneHolder.hud.enemyGroup.finishStage();
				GameManager.sceneHolder.hud.enemyGroup.setPhase(-1);
			}
			break;
		default:
			break;
		}
	}

	public void enter() {
		BgmPlayer.pauseAll();
		BonusManager.getInstance().reset();
		SoundManager.playSound(SoundManager.missionSuccess);

		UiManager.getInstance().mainPanel.stopFiring();
		UiManager.getInstance().mainPanel.resetBonus();
		UiManager.getInstance().layer.setActive(false);

		RandomOffset.stop();

		root.setVisible(true);

		GameManager.context.mainUpdater.resetToIdle();

		child.setElement(TextureLoader.load("mission_success"));

		// 427, 240 is half of the 854 × 480 size set in the constructor.
		root.moveTo(427, 240);
		child.moveTo(startX, 240);
		child.setColor(1, 1, 1, 1);

		child.setVisible(true);

		speed = 0;

		// 0 is startState.
		setState(0);

		UiManager.instance.mainPanel.hideAim();
	}

	public final int idleState = -1;
	public final int startState = 0;
	public final int openState = 2;
	public final int exitState = 3;

	public int stateTimer;
	public int state;

	public float startX = -100;
	public float endX = 427;
	public float speed;
	public float duration = 1200;

	SingleFrameSprite root;
	SingleFrameSprite child;

	public float accel = 0.1f;
	public float friction = 0.6f;
	public float maxSpeed = 10;

	public float velocityDelta = 1;

	public float scaleX = 1;

	public float accelStep = 0.1f;
	public float frictionStep = 0.6f;

	public void setup() {
		root.setTouchListener(new TouchListener() {

			@Override
			public void onTouch(float globalX, float globalY) {

			}
		});

		root.setTouchable(true);
	}

	public void setState(int s) {
		state = s;
		stateTimer = 0;
	}
}
