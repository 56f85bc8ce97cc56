package com.solbelor.glengine3d.core.event;

import com.solbelor.glengine3d.core.listener.Updatable;

/**
 * An {@link Updatable} whose work may be written in either update() or onUpdate().
 */
public abstract class UpdateListener implements Updatable
{
	public void update()
	{
		onUpdate();
	}

	public void onUpdate()
	{
	}
}
