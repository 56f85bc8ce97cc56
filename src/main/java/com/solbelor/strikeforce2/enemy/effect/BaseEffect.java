/*
 * Abstract sprite effect that is built hidden and later shown over a point or another sprite. The
 * constructor creates the motion timing and a Component scene, calls the subclass hook initEffect,
 * which must assign group, then adds group to the scene and hides it. Each show method places
 * group, makes it visible, hands it the shared motion timing and calls RandomOffset.start(), while
 * hide only clears visibility.
 */
package com.solbelor.strikeforce2.enemy.effect;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.util.Point2D;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;

public abstract class BaseEffect
{
	public AnimationSprite group;
	public AnimatedSprite animation;
	
	protected FrameTiming motion;
	
	public Component scene;

	public int frameHeight, frameWidth;
	public int column,row;
	
	public BaseEffect()
	{
		motion = new FrameTiming(0);
		scene = new Component();
		// Runs before the subclass constructor body and its field initializers, so initEffect must
		// set group itself, and a subclass field initializer would overwrite what initEffect
		// stored.
		initEffect();
		scene.addChild(group);
		this.group.setVisible(false);
	}
	
	public void showAt(float x, float y)
	{
		group.placeWithOffset(x, y);
		group.setVisible(true);
		group.setTiming(motion);
		group.setScale(2f);
		RandomOffset.start();
	}
	
	public abstract void refreshFrames();
	
	public void showOn(AnimationSprite target, float xOffset, float yOffset,
			float mutiplier)
	{
		onStart();
		group.setScale(mutiplier);
		Point2D position = target.getPositionA();
		float s = target.getScaleX();
		// Offsets scale with the target and y is subtracted: at (100, 200) with scale 2, offsets
		// (5, 3) place the effect at (110, 194).
		group.placeWithOffset(position.x + s * xOffset, position.y - s * yOffset);
		group.setVisible(true);
		group.setTiming(motion);
		RandomOffset.start();
	}
	
	public abstract void onStart();
	
	// Places the effect on a cell (column, row) of the target, measured in its unscaled size.
	public void showAligned(AnimationSprite target, float xOffset, float yOffset,
							float mutiplier)
	{
		onStart();
		group.setScale(mutiplier);
		float x = target.getX();
		float y = target.getY();
		float xs = target.getScaleX();
		float ys = target.getScaleY();
		// Dividing by the scale recovers the unscaled size: width 80 at scale 2 gives 40, so
		// column 10 yields x + 2 * (10 - 20) = x - 20.
		float offsetx = target.getWidth() / xs;
		float offsety = target.getHeight() / ys;
		
		group.placeWithOffset(x + xs * (column - offsetx / 2),
				y - ys * (row - offsety / 2));
		group.setVisible(true);
		group.setTiming(motion);
		RandomOffset.start();
	}

	
	public void hide()
	{
		group.setVisible(false);
	}
	
	
	protected abstract void initEffect();

}
