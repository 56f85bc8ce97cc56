/*
 * Supplies EnemyE8 actors to a BotPool: each createItem call builds one, logs it as Enemy51 when
 * GameState.soundEnabled is set, and appends it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.EnemyE8;

/**
 * 敌人E8
 */
public class Enemy51Spawner extends BotPool {

	public Enemy51Spawner(int capacity) {
		super(capacity);
	}

	@Override
	protected void createItem() {
		EnemyE8 enemy = new EnemyE8();
		if (GameState.soundEnabled) {
			Logger.error("new Enemy51!!!!!!!!!");
		}
		items.add(enemy);
	}
}
