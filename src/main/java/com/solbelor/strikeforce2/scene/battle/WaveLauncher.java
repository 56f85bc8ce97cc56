/*
 * Launches pooled aircraft from the top of the screen through a lazily created shared instance.
 * Each spawn attaches an aircraft from the enemy list to this scene, places a dust formation at a
 * random point and starts the screen shake. The aircraft's callback later detaches it and recycles
 * it.
 */
package com.solbelor.strikeforce2.scene.battle;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.laser.Aircraft;
import com.solbelor.strikeforce2.laser.Callback;
import com.solbelor.strikeforce2.game.GameManager;

import java.util.Random;

/**
 * launch aircraft from the top of screen
 */
public class WaveLauncher
{
	private static WaveLauncher	instance;
	public Component				scene;
	private Random				random;
	
	public WaveLauncher()
	{
		scene = new Component();
		scene.setVisible(true);
		random = new Random();
	}
	
	public static WaveLauncher getInstance()
	{
		if (instance == null)
		{
			synchronized (WaveLauncher.class)
			{
				instance = new WaveLauncher();
			}
		}
		return instance;
	}
	
	public void spawnRandom()
	{
		// x falls in 200–599, and y is always -3.
		spawnAt(random.nextInt(400) + 200, -3);
	}
	
	public void clearScene()
	{
		scene.removeAllChildren();
	}
	
	public void spawnAt(int x, int y)
	{
		final Aircraft aircraft = GameManager.context.enemyList.getSpawned();
		scene.addChild(aircraft.animation);
		aircraft.animation.setVisible(true);
		aircraft.spriteGroup.setVisible(true);
		aircraft.setFrameIndex(0);
		aircraft.spriteGroup.setSpeed(5.0f);
		aircraft.setPosition(x, y);
		
		// The formation's point, x 100–749 and y 100–339, does not depend on where the aircraft
		// is.
		GameManager.context.particleList.spawnFormation(random.nextInt(650) + 100, random.nextInt(240) + 100);
		aircraft.setListener(new Callback()
		{
			@Override
			public void run()
			{
				aircraft.animation.removeFromParent();
				GameManager.context.enemyList.recycle(aircraft);
			}
		});
		
		RandomOffset.start();
	}
	
}
