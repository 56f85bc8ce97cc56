/*
 * Base scene whose update, draw, sensor, touch and post-draw hooks do nothing. onKey() reports
 * every key as unhandled, and scenes start active.
 */
package com.solbelor.glengine3d.core.scene;

import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class Scene
{
	private String name;
	/**
	 * SceneManager skips scenes that are not active when drawing and when passing on touches and
	 * keys.
	 */
	protected boolean active = true;

	public void setName(String name)
	{
		this.name = name;
	}

	public void update()
	{
	}

	public void draw(GL10 gl)
	{
	}

	public void onSensor(SensorEvent sensorEvent)
	{
	}

	public void onTouch(MotionEvent event)
	{
	}

	public boolean onKey(KeyEvent event)
	{
		return false;
	}

	public void drawEnd(GL10 gl)
	{
	}

	public boolean isActive()
	{
		return this.active;
	}
}
