package com.solbelor.glengine3d.core.animation;

import com.solbelor.glengine3d.core.action.Recyclable;

/**
 * Told when the actions of a node have finished.
 */
public abstract class AnimationListener extends Recyclable
{
	@Override
	public void recycle()
	{
		onFinish();
	}

	public abstract void onFinish();
}
