/*
 * Abstract base that requires subclasses to report a boolean through isEnabled().
 */
package com.solbelor.glengine3d.core.listener.touch;

public abstract class BackKeyHandler
{
	public abstract boolean isEnabled();
}
