/*
 * Passes the pointer state's last x and y to onDrag(), which subclasses implement.
 */
package com.solbelor.glengine3d.core.listener.touch;

import com.solbelor.glengine3d.input.PointerState;

public abstract class TouchDragListener
{
	public void dispatch(PointerState state)
	{
		onDrag(state.getLastX(), state.getLastY());
	}

	public abstract void onDrag(float x, float y);
}
