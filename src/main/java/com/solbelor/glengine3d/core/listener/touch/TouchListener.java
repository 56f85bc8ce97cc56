/*
 * Passes the pointer state's last x and y to onTouch(), which subclasses implement.
 */
package com.solbelor.glengine3d.core.listener.touch;

import com.solbelor.glengine3d.input.PointerState;

public abstract class TouchListener
{
	public void dispatch(PointerState state)
	{
		onTouch(state.getLastX(), state.getLastY());
	}

	public abstract void onTouch(float x, float y);
}
