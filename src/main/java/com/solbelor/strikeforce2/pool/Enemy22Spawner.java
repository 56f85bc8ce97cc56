/*
 * Supplies Enemy22 actors to a BotPool: each createItem call builds one, logs it when
 * GameState.soundEnabled is set, and appends it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.Enemy22;

public class Enemy22Spawner extends BotPool {
	public Enemy22Spawner(int _capacity) {
		super(_capacity);
	}

	@Override
	protected void createItem() {
		Enemy22 enemy = new Enemy22();

		if (GameState.soundEnabled) {
			Logger.error("new Enemy22!!!!!!!!!");
		}

		items.add(enemy);
	}
}
