package com.solbelor.strikeforce2.battle;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.enemy.ActorBase;

import java.util.ArrayList;

public abstract class Wave
{
	public ArrayList<ActorBase> actors = new ArrayList<ActorBase>();

	public abstract void setTouchPoint(Component c);

	public abstract void setHudPoint(Component c);

	// the enemies' markers are drawn in the unit layer
	public void attachTo(Component parent)
	{
		setTouchPoint(parent.createChild());
	}

	// the boss is drawn in the front layer
	public void attachFront(Component front)
	{
		setHudPoint(front.createChild());
	}
}
