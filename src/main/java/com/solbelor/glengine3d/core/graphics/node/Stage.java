/*
 * Root drawable node. render draws the child tree into a batch, touches go to the inherited
 * handler, and sensor events are ignored.
 */
package com.solbelor.glengine3d.core.graphics.node;

import android.hardware.SensorEvent;

import com.solbelor.glengine3d.core.scene.Scene3D.RenderBatch;
import com.solbelor.glengine3d.input.PointerState;
import com.solbelor.glengine3d.scene.node.sprite.DrawableNode;

/**
 * The root of a 3D scene.
 */
public class Stage extends DrawableNode
{
	public void render(RenderBatch batch)
	{
		draw(batch);
	}

	public void onTouch(PointerState state)
	{
		handleTouch(state);
	}

	public void onSensor(SensorEvent event)
	{
	}
}
