/*
 * Singleton that offers the same two forwards to ActionPool as ActionManager, under animate names.
 * Either class therefore starts the same playMove and playColor calls.
 */
package com.solbelor.glengine3d.core.animation;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.scene.Sprite;

public class AnimationManager
{
	private static final AnimationManager instance = new AnimationManager();

	public static AnimationManager getInstance()
	{
		return instance;
	}

	public void animateMove(Sprite s, int[] frames, float[] values)
	{
		ActionPool.getInstance().playMove(s, frames, values);
	}

	public void animateColor(Sprite s, int[] frames, float[][] values)
	{
		ActionPool.getInstance().playColor(s, frames, values);
	}
}
