/*
 * Wraps a set of AnimatedSprite clips in a drawable node, selects one clip by its FrameTiming
 * index, and advances it from inside onDraw rather than onUpdate. The node position is kept
 * shifted by the current clip's offset times the node scale. setCurrentFrame and playFrame remove
 * the old offset before applying the new one, and placeWithOffset and getBaseX/getBaseY convert
 * between the shifted position and a base position. frameCount and frameIndex act as a draw
 * counter, so a clip advances once every frameCount draws. A flash effect draws two translucent
 * rotated copies on two draws, then returns to normal drawing.
 */
package com.solbelor.strikeforce2.util;

import java.util.ArrayList;

import com.solbelor.glengine3d.render.RenderManager;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.scene.node.sprite.textured.ColoredNode;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;

public class AnimationSprite extends ColoredNode
{
	/**
	 * All clips this node can switch between; findFrame searches them in insertion order.
	 */
	public ArrayList<AnimatedSprite> frames;
	public AnimatedSprite current;

	/**
	 * frameCount is the number of draws each clip frame stays up, and frameIndex counts 0 to
	 * frameCount-1 in onDraw; frameCount must stay at least 1 because onDraw uses it as a modulus.
	 */
	public int frameCount;
	public int frameIndex;
	/**
	 * Rotation swing applied to each translucent copy while flashing, multiplied by
	 * renderState.scaleX.
	 */
	public float flashOffset;
	/**
	 * Flash phase: steps 0 and 1 draw the copies, and step 2 or more ends the flash.
	 */
	public int flashStep;
	public int flashCount;
	public boolean flashing;
	/**
	 * Reused result objects for getPositionA and getPositionB; each call overwrites them, so
	 * callers must copy any values they keep.
	 */
	public Point2D positionA;
	public Point2D positionB;

	protected AnimationSprite()
	{
		positionA = new Point2D();
		positionB = new Point2D();
	}

	public AnimationSprite(AnimatedSprite[] animations)
	{
		setFrames(animations);
		positionA = new Point2D();
		positionB = new Point2D();
	}

	/**
	 * Replaces all clips and resets speed to one draw per frame. sprites needs at least one
	 * element, because the first one supplies the starting timing and the node size. For a rotated
	 * region, width and height are swapped.
	 */
	public void setFrames(AnimatedSprite[] sprites)
	{
		frames = new ArrayList<AnimatedSprite>();
		frameCount = 1;
		frameIndex = 0;

		for (int i = 0; i < sprites.length; ++i)
		{
			addFrame(sprites[i]);
		}

		setCurrentFrame(sprites[0].getTiming());

		TextureRegion region = sprites[0].getTextureRegion();
		if (region.isRotated())
		{
			setSize(region.getHeight(), region.getWidth());
		}
		else
		{
			setSize(region.getWidth(), region.getHeight());
		}
	}

	public void addFrame(AnimatedSprite sprite)
	{
		frames.add(sprite);
	}

	public FrameTiming getCurrentFrameType()
	{
		return current.getTiming();
	}

	/**
	 * Returns the first clip whose timing index equals that of type, or null when none matches.
	 */
	private AnimatedSprite findFrame(FrameTiming type)
	{
		AnimatedSprite sprite;

		for (int i = 0; i < frames.size(); ++i)
		{
			sprite = frames.get(i);

			if (sprite.getTiming().index == type.index)
			{
				return sprite;
			}
		}

		return null;
	}

	/**
	 * Switches to the clip matching type and rewinds it with reset; an unknown type leaves the
	 * clip and the position unchanged. Example: old offset (4,0), new offset (6,2) and scale 2
	 * move the node by (-8,0) and then by (12,4).
	 */
	public void setCurrentFrame(FrameTiming type)
	{
		AnimatedSprite sprite = findFrame(type);

		if (sprite != null)
		{
			// undo the previous frame's offset before switching
			if (current != null)
			{
				float sx = getScaleX();
				float sy = getScaleY();
				move(-current.getOffsetX() * sx, -current.getOffsetY() * sy);
			}

			current = sprite;
			current.reset();

			if (current != null)
			{
				float sx = getScaleX();
				float sy = getScaleY();
				move(current.getOffsetX() * sx, current.getOffsetY() * sy);
			}
		}
	}

	public int getFrameOffsetX()
	{
		return current != null ? current.frameOffsetX : 0;
	}

	public int getFrameOffsetY()
	{
		return current != null ? current.frameOffsetY : 0;
	}

	public int getFrameWidth()
	{
		return current != null ? current.frameSize : 0;
	}

	/**
	 * Returns the same frameSize as the width, so frames are square.
	 */
	public int getFrameHeight()
	{
		return current != null ? current.frameSize : 0;
	}

	/**
	 * Advances the current clip one frame. When the clip reports a frame offset, that offset is
	 * removed before nextFrame and applied again after it, so a per-frame offset change moves the
	 * node by the difference.
	 */
	public void playFrame()
	{
		float sx = getScaleX();
		float sy = getScaleY();
		boolean flipped = current.hasFrameOffset();

		if (flipped)
		{
			move(-current.getOffsetX() * sx, -current.getOffsetY() * sy);
		}

		current.nextFrame();

		if (flipped)
		{
			move(current.getOffsetX() * sx, current.getOffsetY() * sy);
		}
	}

	/**
	 * True only on the last draw of a cycle for a finished clip; onDraw uses this to rewind.
	 */
	public boolean isAtLastFrame()
	{
		return current.isFinished() && frameIndex == frameCount - 1;
	}

	/**
	 * Mirrors the X offset while the node is flipped horizontally.
	 */
	public float getSignedOffsetX()
	{
		return current != null ? (isFlipped() ? -current.getOffsetX() : current.getOffsetX()) : 0;
	}

	public float getOffsetY()
	{
		return current != null ? current.getOffsetY() : 0;
	}

	/**
	 * Example: offset (4,3), scale 2, unflipped, and (10,20) give position (18,26); getBaseX and
	 * getBaseY undo this and return (10,20).
	 */
	public void placeWithOffset(float x, float y)
	{
		setPosition(getSignedOffsetX() * getScaleX() + x, getOffsetY() * getScaleY() + y);
	}

	public float getBaseX()
	{
		return getX() - getSignedOffsetX() * getScaleX();
	}

	public float getBaseY()
	{
		return getY() - getOffsetY() * getScaleY();
	}

	/**
	 * Uses the first clip's anchor, not the current clip's: the base point moved by -anchorX and
	 * +anchorY, both scaled. With no clips the result is (0,0).
	 */
	public Point2D getPositionA()
	{
		float posX = 0;
		float posY = 0;

		if (frames.size() > 0)
		{
			posX = getBaseX() - (frames.get(0)).anchorX * getScaleX();
			posY = getBaseY() + (frames.get(0)).anchorY * getScaleY();

		}

		positionA.x = posX;
		positionA.y = posY;

		return positionA;
	}

	/**
	 * X matches getPositionA; Y subtracts frameSize minus anchorY, which is the far side of the
	 * first clip's square frame from the anchor.
	 */
	public Point2D getPositionB()
	{
		float posX = 0;
		float posY = 0;

		if (frames.size() > 0)
		{
			posX = getBaseX() - (frames.get(0)).anchorX * getScaleX();
			posY = getBaseY() - ((frames.get(0)).frameSize - (frames.get(0)).anchorY) * getScaleY();
		}

		positionB.x = posX;
		positionB.y = posY;

		return positionB;
	}

	/**
	 * Does nothing, because clip advancement is driven from onDraw, once per draw.
	 */
	@Override
	protected void onUpdate()
	{
		return;
	}

	@Override
	protected void onDraw()
	{
		if (current != null)
		{
			float ofx;
			float angle;

			// Flash sequence: draws 1 and 2 render both copies at alpha 0.3 and then restore alpha
			// and rotation. Draw 3 sets the normal region, and because flashCount reaches 1 at
			// once, it clears flashing.
			if (flashing)
			{
				ofx = renderState.alpha;
				angle = renderState.rotation;

				// draw two translucent copies shifted to either side
				if (flashStep <= 1)
				{
					float delta = flashOffset * renderState.scaleX;
					renderState.rotation = angle + delta;
					renderState.alpha = 0.3f;
					RenderManager.getInstance().draw(current.getTextureRegion(), renderState);
					renderState.rotation = angle - delta;
					renderState.alpha = 0.3f;
					RenderManager.getInstance().draw(current.getTextureRegion(), renderState);
					renderState.alpha = ofx;
					renderState.rotation = angle;
					flashStep++;
				}
				else if (flashStep >= 2)
				{
					setTextureRegion(current.getTextureRegion());
					flashStep = 0;
					flashCount++;
					flashStep++;

					if (flashCount >= 1)
					{
						flashCount = 0;
						flashStep = 0;
						flashing = false;
					}
				}
			}
			else
			{
				setTextureRegion(current.getTextureRegion());
			}

			// Durations 1 and 3 advance the clip only on the last draw of each frameCount cycle.
			// Duration 1 rewinds and still advances on that draw, while duration 3 rewinds instead
			// of advancing. Any other duration never advances. frameIndex then wraps modulo
			// frameCount.
			if (!paused)
			{
				switch (current.getTiming().duration)
				{
					case 1:
						if (isAtLastFrame())
						{
							current.rewind();

						}

						if (frameIndex == frameCount - 1)
						{
							playFrame();
						}

						current.tick();
						break;

					case 3:
						if (isAtLastFrame())
						{
							current.rewind();
						}
						else if (frameIndex == frameCount - 1)
						{
							playFrame();
						}

						current.tick();
						break;

					default:
						break;

				} // end switch

				// next frame
				frameIndex = (frameIndex + 1) % frameCount;
			} // end if
		}
	}

	/**
	 * When true, onDraw still draws but neither ticks the clip nor moves frameIndex.
	 */
	public boolean paused;

	// the number of draws each frame is shown for
	public void setSpeed(float frames)
	{
		// Rounded and clamped: 2.6 gives 3 and 0.3 gives 1, which keeps the modulus in onDraw
		// nonzero; the counter restarts at 0.
		frameCount = Math.max(1, Math.round(frames));
		frameIndex = 0;
	}

	public void setTiming(FrameTiming type)
	{
		setCurrentFrame(type);
	}

	public boolean isFlipped()
	{
		return renderState.flippedX;
	}

	/**
	 * Passes the region to drawElement; onDraw calls this on each normal draw with the current
	 * clip's region.
	 */
	public void setTextureRegion(TextureRegion region)
	{
		drawElement(region);
	}
}
