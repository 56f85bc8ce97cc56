package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sprite.SpineAnimation;
import com.solbelor.glengine3d.scene.Sprite;

public class RedBonus extends FrameAnimation
{

	Sprite sprite0;
	Sprite sprite1;
	Sprite sprite2;
	Sprite sprite3;
	Sprite sprite4;
	Sprite sprite5;

	public RedBonus()
	{
		super(6);
	}

	@Override
	public void init()
	{

		sprite0 = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_0" }), new FrameTiming(
				0));
		sprite1 = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_1" }), new FrameTiming(
				1));
		sprite2 = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_2" }), new FrameTiming(
				2));
		sprite3 = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_3" }), new FrameTiming(
				3));
		sprite4 = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_4" }), new FrameTiming(
				4));
		sprite5 = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "c_r_5" }), new FrameTiming(
				5));

		this.animation = new SpineAnimation(new Sprite[] { sprite0, sprite1, sprite2, sprite3,
				sprite4, sprite5 });

	}

	@Override
	public void draw()
	{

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
		this.playing = false;
		this.finished = false;
		this.currentIndex = 0;
		this.counter.value = 0;
	}
}
