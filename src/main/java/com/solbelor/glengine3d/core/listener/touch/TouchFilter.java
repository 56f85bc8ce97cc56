/*
 * Abstract predicate that decides for each pointer state whether it is accepted.
 */
package com.solbelor.glengine3d.core.listener.touch;

import com.solbelor.glengine3d.input.PointerState;

public abstract class TouchFilter
{
	public abstract boolean accept(PointerState pointerState);
}
