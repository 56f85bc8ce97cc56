/*
 * Extends the engine's frame sequence with optional TexturePacker trim data. Constructors that
 * take width, height and a SpriteFrame list record the full frame size and the per-frame trims.
 * getOffsetX, getOffsetY and tick derive offsets from these for the current index. nextFrame
 * advances the sequence and calls one AnimationListener when a chosen frame is reached. The setter
 * and listener variants forward to the parent.
 */
package com.solbelor.strikeforce2.util;

import java.util.List;

import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.TexturedFrameSequence;
import com.solbelor.glengine3d.texture.TextureRegion;

public class AnimatedSprite extends TexturedFrameSequence
{
	public int frameOffsetX;
	public int frameOffsetY;
	public int frameSize;
	public float anchorX;
	public float anchorY;

	private int frameWidth;
	private int frameHeight;
	private List<SpriteFrame> spriteFrames;

	private int listenerFrame = -1;
	private AnimationListener frameListener;

	public AnimatedSprite(TextureRegion[] regions, FrameTiming timing)
	{
		super(regions, timing);
	}

	public AnimatedSprite(TextureRegion[] regions, FrameTiming timing, int[] durations)
	{
		super(regions, timing, durations);
	}

	public AnimatedSprite(TextureRegion[] regions, FrameTiming timing, int width, int height, List<SpriteFrame> frames)
	{
		super(regions, timing);
		setFrameSize(width, height, frames);
	}

	public AnimatedSprite(TextureRegion[] regions, FrameTiming timing, int[] durations, int width, int height,
			List<SpriteFrame> frames)
	{
		super(regions, timing, durations);
		setFrameSize(width, height, frames);
	}

	public AnimatedSprite(TextureRegion region, FrameTiming timing, int width, int height, List<SpriteFrame> frames)
	{
		this(new TextureRegion[] { region }, timing, width, height, frames);
	}

	public AnimatedSprite(TextureRegion region, FrameTiming timing, int[] durations, int width, int height,
			List<SpriteFrame> frames)
	{
		this(new TextureRegion[] { region }, timing, durations, width, height, frames);
	}

	private void setFrameSize(int width, int height, List<SpriteFrame> frames)
	{
		frameWidth = width;
		frameHeight = height;
		frameSize = height;
		anchorX = width / 2f;
		anchorY = height / 2f;
		spriteFrames = frames;
		// tick runs here so frameOffsetX and frameOffsetY hold the current frame's trim right
		// after construction.
		tick();
	}

	public TextureRegion getTextureRegion()
	{
		return currentElement();
	}

	public void setTextures(TextureRegion[] regions)
	{
		setElements(regions);
	}

	public void setTextures(TextureRegion region)
	{
		// Replaces only element 0 and leaves the other regions in place.
		setElementAt(0, region);
	}

	public void setTexture(TextureRegion[] regions)
	{
		setElements(regions);
	}

	public void setFrames(TextureRegion[] regions)
	{
		setElements(regions);
	}

	/**
	 * All three set the parent's single listener, so "adding" one replaces the previous one.
	 */
	public void addListener(FrameListener listener)
	{
		setListener(listener);
	}

	public void addFrameListener(FrameListener listener)
	{
		setListener(listener);
	}

	public void setFrameListener(FrameListener listener)
	{
		setListener(listener);
	}

	// called once each time the animation reaches the frame
	public void setFrameListener(int frame, AnimationListener listener)
	{
		// Holds one frame and one listener; a second call replaces both.
		listenerFrame = frame;
		frameListener = listener;
	}

	public boolean hasFrameOffset()
	{
		return spriteFrames != null && spriteFrames.size() > 0;
	}

	private SpriteFrame currentFrame()
	{
		// Clamped to the last entry, so a trim list shorter than the sequence reuses its last trim
		// instead of throwing.
		return spriteFrames.get(Math.min(index, spriteFrames.size() - 1));
	}

	// centre of the trimmed frame from the centre of the whole frame, y up
	public float getOffsetX()
	{
		if (!hasFrameOffset())
		{
			return 0;
		}
		SpriteFrame sf = currentFrame();
		// E.g. frameWidth 100, offsetX 10, width 40: 10 + 20 − 50 = −20.
		return sf.offsetX + sf.width / 2 - frameWidth / 2f;
	}

	public float getOffsetY()
	{
		if (!hasFrameOffset())
		{
			return 0;
		}
		SpriteFrame sf = currentFrame();
		// E.g. frameHeight 100, offsetY 10, height 40: 50 − 30 = 20; the sign is the reverse of
		// getOffsetX.
		return frameHeight / 2f - (sf.offsetY + sf.height / 2);
	}

	public void nextFrame()
	{
		int last = index;
		advance();
		// Fires only when advance actually changed the index, so holding on the listened frame
		// does not repeat it. The frameOffset fields are not refreshed here; call tick for that.
		if (index != last && index == listenerFrame && frameListener != null)
		{
			frameListener.onFrameReached();
		}
	}

	public void tick()
	{
		if (hasFrameOffset())
		{
			SpriteFrame sf = currentFrame();
			frameOffsetX = (int) sf.offsetX;
			frameOffsetY = (int) sf.offsetY;
		}
	}

	public boolean isFinished()
	{
		return isLastFrame();
	}

	public void rewind()
	{
		fire();
	}
}
