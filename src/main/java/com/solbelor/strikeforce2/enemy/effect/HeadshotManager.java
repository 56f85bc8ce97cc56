/*
 * Keeps pooled headshot text sprites under one root component. spawn takes a sprite from the pool,
 * attaches it and places it near the player, and recycle returns it to the pool and detaches it.
 * init must run before any other call, because root and pool are null until then.
 */
package com.solbelor.strikeforce2.enemy.effect;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.pool.ProjectilePool;

public class HeadshotManager
{
	public static Component root;

	private static ProjectilePool pool;

	public static void init()
	{
		root = new Component();
		pool = new ProjectilePool(0);
	}
	
	public static void attach(Component parent)
	{
		parent.addChild(root);
	}

	
	public static void recycle(HeadshotText p)
	{
		pool.recycle(p);
		root.removeChild(p);
	}
	
	public static void spawn(float playerX, float playerY)
	{
		HeadshotText p = pool.takeProjectile();
		root.addChild(p);
		p.spawnAt(playerX, playerY);
	}

	public static void clear()
	{
		root.removeAllChildren();
		pool.clear();
		
	}
	
	
}
