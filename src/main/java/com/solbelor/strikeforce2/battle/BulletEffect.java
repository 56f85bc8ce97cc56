/*
 * Holds one root Component; start only makes it visible.
 */
package com.solbelor.strikeforce2.battle;

import com.solbelor.glengine3d.scene.Component;

public class BulletEffect
{
	public Component root = new Component();

	public void start()
	{
		root.setVisible(true);
	}
}
