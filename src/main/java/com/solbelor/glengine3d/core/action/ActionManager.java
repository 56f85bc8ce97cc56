/*
 * Singleton that forwards move and colour actions for a sprite to the ActionPool singleton
 * unchanged.
 */
package com.solbelor.glengine3d.core.action;

import com.solbelor.glengine3d.scene.Sprite;

public class ActionManager
{
	private static final ActionManager instance = new ActionManager();

	public static ActionManager getInstance()
	{
		return instance;
	}

	public void addMoveAction(Sprite s, int[] frames, float[] values)
	{
		ActionPool.getInstance().playMove(s, frames, values);
	}

	public void addColorAction(Sprite s, int[] frames, float[][] values)
	{
		ActionPool.getInstance().playColor(s, frames, values);
	}
}
