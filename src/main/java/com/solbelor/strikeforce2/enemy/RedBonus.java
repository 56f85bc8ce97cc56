/*
 * Builds six one-frame sprites from the textures c_r_0 to c_r_5, with timings 0 to 5, and combines
 * them into one AnimationSprite. draw() reloads those textures into the same sprite objects.
 * update() resets the playback fields to their start.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.util.AnimatedSprite;

public class RedBonus extends FrameAnimation
{

	AnimatedSprite sprite0;
	AnimatedSprite sprite1;
	AnimatedSprite sprite2;
	AnimatedSprite sprite3;
	AnimatedSprite sprite4;
	AnimatedSprite sprite5;

	public RedBonus()
	{
		// Passes 6, matching the six sprites that init builds.
		super(6);
	}

	@Override
	public void init()
	{

		sprite0 = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_0" }), new FrameTiming(
				0));
		sprite1 = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_1" }), new FrameTiming(
				1));
		sprite2 = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_2" }), new FrameTiming(
				2));
		sprite3 = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_3" }), new FrameTiming(
				3));
		sprite4 = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_4" }), new FrameTiming(
				4));
		sprite5 = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_5" }), new FrameTiming(
				5));

		// The array order sprite0 to sprite5 is the order handed to AnimationSprite.
		this.sprite = new AnimationSprite(new AnimatedSprite[] { sprite0, sprite1, sprite2, sprite3,
				sprite4, sprite5 });

	}

	@Override
	public void draw()
	{

		// Needs init to have run first, because the sprite fields stay null until then and
		// setFrames would throw on them.
		sprite0.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_0" }));
		sprite1.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_1" }));
		sprite2.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_2" }));
		sprite3.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_3" }));
		sprite4.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_4" }));
		sprite5.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_5" }));
	}

	@Override
	public void update()
	{
		// Each call clears the started and finished flags and zeroes both the tick count and the
		// frame index.
		this.started = false;
		this.finished = false;
		this.tickCount = 0;
		this.frame.index = 0;
	}
}
