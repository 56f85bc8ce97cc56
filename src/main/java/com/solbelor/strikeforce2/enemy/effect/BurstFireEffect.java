/*
 * Plays a seven-frame fire animation several times over and then hides it. The frame listener
 * counts finished passes in shotCount, and once the count reaches maxShots it hides the group and
 * stops RandomOffset. onStart resets the count so each start gets the full run.
 */
package com.solbelor.strikeforce2.enemy.effect;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;

public class BurstFireEffect extends BaseEffect {
	public int shotCount = 0;
	public int maxShots = 4;

	@Override
	protected void initEffect() {
		frameWidth = 37;
		frameHeight = 36;
		// The seven frame names pair with the seven durations by index, and fire1_4 is reused
		// between the other frames.
		animation = new AnimatedSprite(SpriteManager.instance.getFrames("fire1_1",
				"fire1_4", "fire1_2", "fire1_4", "fire1_5", "fire1_4",
				"fire1_6"), motion, new int[] { 1, 2, 1, 2, 1, 2, 1 },
				frameWidth, frameHeight,
				GameManager.context.effectList.fire1LongFrames);

		animation.setFrameListener(new FrameListener() {
			@Override
			public void onFrameEnd() {
				// Hide only after the animation has run through maxShots extra times.
				if (shotCount >= maxShots) {
					group.setVisible(false);
					RandomOffset.stop();
				} else {
					shotCount++;
				}
			}
		});

		group = new AnimationSprite(new AnimatedSprite[] { animation });
	}

	@Override
	public void refreshFrames() {
		animation.setFrames(SpriteManager.instance.getFrames("fire1_1", "fire1_4", "fire1_2",
				"fire1_4", "fire1_5", "fire1_4", "fire1_6"));
	}

	@Override
	public void onStart() {
		// Without this reset, a restarted effect would still hold the old count and hide after its
		// first pass.
		shotCount = 0;
	}
}
