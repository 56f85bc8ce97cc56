/*
 * Passes the pointer state's last x and y to onTap(), which subclasses implement.
 */
package com.solbelor.glengine3d.core.listener.touch;

import com.solbelor.glengine3d.input.PointerState;

public abstract class TouchTapListener
{
	public void dispatch(PointerState state)
	{
		onTap(state.getLastX(), state.getLastY());
	}

	public abstract void onTap(float x, float y);
}
