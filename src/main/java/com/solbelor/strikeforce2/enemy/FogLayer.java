/*
 * Holds a 90 by 60 size, the component that owns the layer, and a list of fog particles that
 * starts empty and is never filled here.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.scene.Component;

import java.util.ArrayList;

public class FogLayer
{
	public float width = 90;
	public float height = 60;
	public ArrayList<BotFog> fogs;
	public Component owner;

	public FogLayer(Component component)
	{
		this.fogs = new ArrayList<BotFog>();
		this.owner = component;
	}
}
