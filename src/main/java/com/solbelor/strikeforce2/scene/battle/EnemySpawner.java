/*
 * Runs a scripted airstrike. setup builds a fixed set of hidden aircraft, and the static addScore
 * arms a sequence and adds up its damage. A per-frame updater then reveals the aircraft one at a
 * time and applies the total to the main panel. The sequence counters are static, so addScore and
 * reset act on whichever spawner's updater is running, and each aircraft carries a
 * DeactivateOnDone that hides it again when its animation ends.
 */
package com.solbelor.strikeforce2.scene.battle;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.laser.Aircraft;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.util.ChanceRoll;

import java.util.Random;

public class EnemySpawner
{
	public Component			scene;
	
	private Aircraft[]		enemies;
	private int				enemyCount;
	private FrameTiming		bulletPath	= new FrameTiming(0, 3);
	private Random			random		= new Random();
	
	/**
	 * Shared by every instance; it stays true from the first addScore until all enemyCount
	 * aircraft have been revealed.
	 */
	private static boolean	spawning	= false;
	private static int		sequenceIndex;
	private static int		spawnCount	= 0;
	private static int		frameCounter	= 0;
	
	/**
	 * The 250 ms gap between reveals is measured from the last reveal of any sequence, or from
	 * construction before the first one.
	 */
	private long				lastSpawnTime	= System.currentTimeMillis();
	
	/**
	 * Every array must be at least as long as spawnPointX, whose length fixes how many aircraft
	 * exist; angles are scaled by 0.66, so 90 becomes 59.4.
	 */
	public void setup(Component parentScene, int[] spawnPointX, int[] spawnPointY, float[] angle)
	{
		scene = new Component();
		parentScene.addChild(scene);
		
		enemyCount = spawnPointX.length;
		
		enemies = new Aircraft[enemyCount];
		
		for (int i = 0; i < enemyCount; i++)
		{
			enemies[i] = new Aircraft();
			enemies[i].setFrameIndex(0);
			scene.addChild(enemies[i].animation);
			enemies[i].setVisible(false);
			enemies[i].setAngle(angle[i] * 0.66f);
			enemies[i].setPosition(spawnPointX[i], spawnPointY[i]);
			
			DeactivateOnDone doneDeactivate = new DeactivateOnDone(enemies[i]);
			enemies[i].animation.addUpdatable(doneDeactivate);
		}
		
		this.registerUpdater();
	}
	
	/**
	 * The first call while idle restarts the frame count and sets the total; later calls before
	 * the sequence ends add to it, so addScore(30) then addScore(20) gives 50 damage.
	 */
	public static void addScore(int score)
	{
		if (!spawning)
		{
			spawning = true;
			frameCounter = 0;
			sequenceIndex = score;
		}
		else
		{
			sequenceIndex += score;
		}
	}
	
	public void reset()
	{
		for (int i = 0; i < enemyCount; i++)
		{
			enemies[i].setVisible(false);
		}
		
		sequenceIndex = 0;
		spawnCount = 0;
		frameCounter = 0;
		spawning = false;
	}
	
	private void registerUpdater()
	{
		scene.addUpdatable(new Updatable()
		{
			@Override
			public void update()
			{
				if (spawning)
				{
					frameCounter++;
					if (frameCounter == 75)
					{
						SoundManager.playSound(SoundManager.airstrike);
					}
					
					// Reveals start 100 frames after arming, 25 frames after the airstrike sound;
					// with enemyCount 0 the sequence ends on that frame.
					if (frameCounter >= 100)
					{
						if (spawnCount >= enemyCount)
						{
							spawnCount = 0;
							spawning = false;
							
							if (!GameState.levelComplete)
							{
								UiManager.getInstance().mainPanel.applyDamage((float) sequenceIndex);
							}
							
							RandomOffset.stop();
						}
						else
						{
							// Called on every frame while reveals are pending; the shake stays on
							// until the branch above stops it.
							RandomOffset.start();
							
							// show one aircraft every 250 ms
							if ((System.currentTimeMillis() - lastSpawnTime) >= 250)
							{
								lastSpawnTime = System.currentTimeMillis();
								
								enemies[spawnCount].setVisible(true);
								enemies[spawnCount].setFrame(bulletPath);
								spawnCount++;
								
								// The bomb sound follows the 2nd, 5th, 8th and every third later
								// reveal.
								if ((spawnCount % 3) == 2)
								{
									SoundManager.playSound(SoundManager.airstrikeBomb);
								}
								
								if (!GameState.levelComplete)
								{
									if (ChanceRoll.roll())
									{
										GameManager.context.spriteList.updateEffects();
									}
									
									// With enemyCount 10 this holds for spawnCount 7 through 10,
									// so each of the last four reveals adds a dust formation at x
									// 100–749, y 100–339.
									if (spawnCount >= (enemyCount - 3))
									{
										GameManager.context.particleList.spawnFormation(
												random.nextInt(650) + 100, random.nextInt(240) + 100);
									}
								}
							}
						}
					}
				}
			}
		});
	}
	
	/**
	 * Hides its aircraft on any update where the sprite group reports the last frame.
	 */
	private class DeactivateOnDone implements Updatable
	{
		private Aircraft	enemy;
		
		public DeactivateOnDone(Aircraft arg)
		{
			this.enemy = arg;
		}
		
		@Override
		public void update()
		{
			if (this.enemy.spriteGroup.isAtLastFrame())
			{
				this.enemy.setVisible(false);
			}
		}
	}
}
