/*
 * Passes the pointer state's last x and y to onPress(), which subclasses implement.
 */
package com.solbelor.glengine3d.core.listener.touch;

import com.solbelor.glengine3d.input.PointerState;

public abstract class TouchPressListener
{
	public void dispatch(PointerState state)
	{
		onPress(state.getLastX(), state.getLastY());
	}

	public abstract void onPress(float x, float y);
}
