/*
 * Steps the shared Box2D world once per call and does nothing while it is null.
 */
package com.solbelor.glengine3d.core.physics;

import com.badlogic.gdx.physics.box2d.World;

public class Physics
{
	public static void step()
	{
		if (world != null)
		{
			world.step(0.033333335f, 10, 10);
			world.a();
		}
	}

	public static World world = null;
}
