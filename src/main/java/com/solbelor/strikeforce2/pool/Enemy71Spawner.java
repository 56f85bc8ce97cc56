/*
 * Supplies Enemy71 actors to a BotPool: each createItem call builds one, logs it when
 * GameState.soundEnabled is set, and appends it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.Enemy71;

public class Enemy71Spawner extends BotPool {
	public Enemy71Spawner(int _capacity) {
		super(_capacity);
	}

	@Override
	protected void createItem() {
		Enemy71 enemy = new Enemy71();

		if (GameState.soundEnabled) {
			Logger.error("new Enemy71!!!!!!!!!");
		}

		items.add(enemy);
	}
}
