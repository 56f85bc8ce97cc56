/*
 * Plays a six-frame fire animation once and then hides it. At the animation's frame end, the
 * listener hides the group and stops RandomOffset. No counter is kept, so onStart has nothing to
 * reset between runs.
 */
package com.solbelor.strikeforce2.enemy.effect;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;

public class EnemyFireEffect extends BaseEffect
{
	@Override
	protected void initEffect()
	{
		animation = new AnimatedSprite(SpriteManager.instance
				.getFrames("e8fire1", "e8fire2", "e8fire3", "e8fire4", "e8fire5",
						"e8fire6"), motion, 51, 67,
				GameManager.context.effectList.e8Fire);

		animation.setFrameListener(new FrameListener()
		{
			@Override
			public void onFrameEnd()
			{
				group.setVisible(false);
				RandomOffset.stop();
			}
		});

		group = new AnimationSprite(new AnimatedSprite[]
		{ animation });

	}

	@Override
	public void refreshFrames()
	{
		// Must list the same six names, in the same order, as initEffect so the animation keeps
		// its sequence.
		animation.setFrames(SpriteManager.instance.getFrames("e8fire1", "e8fire2", "e8fire3",
				"e8fire4", "e8fire5", "e8fire6"));
	}

	@Override
	public void onStart()
	{
		
	}
}
