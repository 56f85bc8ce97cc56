/*
 * Supplies Enemy21 actors to a BotPool: each createItem call builds one, logs it when
 * GameState.soundEnabled is set, and appends it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.Enemy21;

public class Enemy21Spawner extends BotPool {
	public Enemy21Spawner(int _capacity) {
		super(_capacity);
	}

	@Override
	protected void createItem() {
		Enemy21 enemy = new Enemy21();

		if (GameState.soundEnabled) {
			Logger.error("new Enemy21!!!!!!!!!");
		}

		items.add(enemy);
	}
}
