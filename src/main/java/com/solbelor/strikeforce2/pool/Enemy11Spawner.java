/*
 * Supplies Enemy11 actors to a BotPool: each createItem call builds one, logs it when
 * GameState.soundEnabled is set, and appends it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.Enemy11;

public class Enemy11Spawner extends BotPool {
	public Enemy11Spawner(int _capacity) {
		super(_capacity);
	}

	@Override
	protected void createItem() {
		Enemy11 enemy = new Enemy11();

		if (GameState.soundEnabled) {
			Logger.error("new Enemy11!!!!!!!!!");
		}

		items.add(enemy);
	}
}
