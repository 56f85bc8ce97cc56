/*
 * Abstract callback that AnimatedSprite.nextFrame calls on reaching its chosen frame.
 */
package com.solbelor.strikeforce2.util;

public abstract class AnimationListener
{
	public abstract void onFrameReached();
}
