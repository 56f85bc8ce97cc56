/*
 * Builds six single-texture animated sprites from the textures "c_b_0" to "c_b_5", each with a
 * FrameTiming equal to its own index. It joins them into one AnimationSprite stored in the
 * inherited sprite field. init must run before update or draw, because both use the badge fields
 * it fills. update clears the inherited playback state, and draw reloads the same six textures
 * onto the existing sprites.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;

public class BadgeSpriteGroup extends FrameAnimation
{
	public BadgeSpriteGroup()
	{
		// Six matches the six badges that init places in the AnimationSprite.
		super(6);
	}

	AnimatedSprite badge0;
	AnimatedSprite badge1;
	AnimatedSprite badge2;
	AnimatedSprite badge3;
	AnimatedSprite badge4;
	AnimatedSprite badge5;

	@Override
	public void init()
	{

		badge0 = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_0"
		}), new FrameTiming(0));

		badge1 = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_1"
		}), new FrameTiming(1));

		badge2 = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_2"
		}), new FrameTiming(2));

		badge3 = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_3"
		}), new FrameTiming(3));

		badge4 = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_4"
		}), new FrameTiming(4));

		badge5 = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_5"
		}), new FrameTiming(5));

		// The array order sets the frame order, so badge0 is frame 0 and badge5 is frame 5.
		sprite = new AnimationSprite(new AnimatedSprite[] {
		  this.badge0, this.badge1, this.badge2, this.badge3, this.badge4,
		  this.badge5
		});
	}

	@Override
	public void update()
	{
		// Each call rewinds to frame 0 and clears both flags, so any progress made since the last
		// update is discarded.
		started = false;
		finished = false;
		tickCount = 0;
		frame.index = 0;
	}

	@Override
	public void draw()
	{

		// These are the same texture names used in init, so each badge keeps its own image and
		// only the texture object is replaced.
		badge0.setTexture(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_0"
		}));
		badge1.setTexture(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_1"
		}));
		badge2.setTexture(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_2"
		}));
		badge3.setTexture(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_3"
		}));
		badge4.setTexture(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_4"
		}));
		badge5.setTexture(SpriteManager.TextureLoader.load(new String[] {
		  "c_b_5"
		}));
	}
}
