/*
 * Contract for objects that advance their state through a parameterless update().
 */
package com.solbelor.glengine3d.core.listener;

public abstract interface Updatable
{
	public abstract void update();
}
