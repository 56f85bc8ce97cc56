/*
 * Supplies EnemyE7 actors to a BotPool: each createItem call builds one, logs it when
 * GameState.soundEnabled is set, and appends it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.EnemyE7;

public class Enemy41Spawner extends BotPool {
	public Enemy41Spawner(int _capacity) {
		super(_capacity);
	}

	@Override
	protected void createItem() {
		EnemyE7 enemy = new EnemyE7();

		if (GameState.soundEnabled) {
			Logger.error("new Enemy41!!!!!!!!!");
		}

		items.add(enemy);
	}
}
