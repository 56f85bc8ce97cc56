/*
 * Supplies Enemy32 actors to a BotPool: each createItem call builds one, logs it when
 * GameState.soundEnabled is set, and appends it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.Enemy32;

public class Enemy32Spawner extends BotPool {
	public Enemy32Spawner(int _capacity) {
		super(_capacity);
	}

	@Override
	protected void createItem() {
		Enemy32 enemy = new Enemy32();

		if (GameState.soundEnabled) {
			Logger.error("new Enemy32!!!!!!!!!");
		}

		items.add(enemy);
	}
}
