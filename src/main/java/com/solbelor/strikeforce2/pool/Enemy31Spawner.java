/*
 * Supplies Enemy31 actors to a BotPool: each createItem call builds one, logs it when
 * GameState.soundEnabled is set, and appends it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.Enemy31;

public class Enemy31Spawner extends BotPool {
	public Enemy31Spawner(int _capacity) {
		super(_capacity);
	}

	@Override
	protected void createItem() {
		Enemy31 enemy = new Enemy31();

		if (GameState.soundEnabled) {
			Logger.error("new Enemy31!!!!!!!!!");
		}

		items.add(enemy);
	}
}
