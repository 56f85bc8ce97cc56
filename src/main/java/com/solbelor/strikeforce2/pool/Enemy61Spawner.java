/*
 * Supplies EnemyE9 actors to a BotPool: each createItem call builds one, logs it as Enemy61 when
 * GameState.soundEnabled is set, and appends it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.EnemyE9;

/**
 * 敌人E9
 */
public class Enemy61Spawner extends BotPool {

	public Enemy61Spawner(int capacity) {
		super(capacity);
	}

	@Override
	protected void createItem() {
		EnemyE9 enemy = new EnemyE9();
		if (GameState.soundEnabled) {
			Logger.error("new Enemy61!!!!!!!!!");
		}
		items.add(enemy);
	}
}
