/*
 * Supplies Enemy12 actors to a BotPool: each createItem call builds one, logs it when
 * GameState.soundEnabled is set, and appends it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.Enemy12;

public class Enemy12Spawner extends BotPool {
	public Enemy12Spawner(int _capacity) {
		super(_capacity);
	}

	@Override
	protected void createItem() {
		Enemy12 enemy = new Enemy12();

		if (GameState.soundEnabled) {
			Logger.error("new Enemy12!!!!!!!!!");
		}

		items.add(enemy);
	}
}
