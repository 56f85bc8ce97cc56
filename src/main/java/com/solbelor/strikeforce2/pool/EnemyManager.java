/*
 * Keeps one pool per enemy type and is reached through a lazily created singleton. Callers take an
 * actor by numeric type id with getEnemy and hand it back with recycleEnemy. Between levels, pools
 * are reset through recycleLevelEnemies or resetAll. The ids 11 to 71 for regular enemies and 100
 * to 103 for the special pools appear in three switches, so a new type must be added to getEnemy,
 * recycleEnemy and resetSpawnerByType together.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.battle.LevelConfig;
import com.solbelor.strikeforce2.enemy.ActorBase;
import com.solbelor.strikeforce2.enemy.BossB02;
import com.solbelor.strikeforce2.enemy.BossB03;
import com.solbelor.strikeforce2.enemy.BossB04;
import com.solbelor.strikeforce2.enemy.BossUnit;
import com.solbelor.strikeforce2.enemy.Enemy11;
import com.solbelor.strikeforce2.enemy.Enemy12;
import com.solbelor.strikeforce2.enemy.Enemy21;
import com.solbelor.strikeforce2.enemy.Enemy22;
import com.solbelor.strikeforce2.enemy.Enemy31;
import com.solbelor.strikeforce2.enemy.Enemy32;
import com.solbelor.strikeforce2.enemy.Enemy71;
import com.solbelor.strikeforce2.enemy.EnemyE7;
import com.solbelor.strikeforce2.enemy.EnemyE8;
import com.solbelor.strikeforce2.enemy.EnemyE9;

import java.util.ArrayList;
import java.util.List;

public class EnemyManager {
	/**
	 * Set on the first getInstance call and never reassigned by the code here.
	 */
	private static EnemyManager instance;

	// 普通敌人
	private Enemy11Spawner enemy11Spawner = new Enemy11Spawner(0);
	private Enemy12Spawner enemy12Spawner = new Enemy12Spawner(0);
	private Enemy21Spawner enemy21Spawner = new Enemy21Spawner(0);
	private Enemy22Spawner enemy22Spawner = new Enemy22Spawner(0);
	private Enemy31Spawner enemy31Spawner = new Enemy31Spawner(0);
	private Enemy32Spawner enemy32Spawner = new Enemy32Spawner(0);
	private Enemy41Spawner enemy41Spawner = new Enemy41Spawner(0);
	private Enemy51Spawner enemy51Spawner = new Enemy51Spawner(0);
	private Enemy61Spawner enemy61Spawner = new Enemy61Spawner(0);
	private Enemy71Spawner enemy71Spawner = new Enemy71Spawner(0);
    // 特殊
  	private Bot1Pool special100Spawner = new Bot1Pool(0);
    private Bot2Pool special101Spawner = new Bot2Pool(0);
    private Bot3Pool special102Spawner = new Bot3Pool(0);
    private Bot4Pool special103Spawner = new Bot4Pool(0);

	/**
	 * Locks on the class object so that concurrent first calls build a single instance; every call
	 * takes the lock, including calls after creation.
	 */
	public static EnemyManager getInstance() {
		synchronized (EnemyManager.class) {
			if (instance == null) {
				instance = new EnemyManager();
			}
			return instance;
		}
	}

	/**
	 * Maps a type id to its pool and takes one actor from it. An id outside the fourteen listed
	 * cases returns null, so callers must check the result. For example, 41 is served by
	 * enemy41Spawner, whose items are EnemyE7 objects.
	 */
	public ActorBase getEnemy(int typeId) {
		switch (typeId) {
		// enemy
		case 11:
			return enemy11Spawner.takeBot();
		case 12:
			return enemy12Spawner.takeBot();
		case 21:
			return enemy21Spawner.takeBot();
		case 22:
			return enemy22Spawner.takeBot();
		case 31:
			return enemy31Spawner.takeBot();
		case 32:
			return enemy32Spawner.takeBot();
		case 41:
			return enemy41Spawner.takeBot();
		case 51:
			return enemy51Spawner.takeBot();
		case 61:
			return enemy61Spawner.takeBot();
		case 71:
			return enemy71Spawner.takeBot();

		case 100:
			return special100Spawner.takeBot();
		case 101:
			return special101Spawner.takeBot();
		case 102:
			return special102Spawner.takeBot();
		case 103:
			return special103Spawner.takeBot();

		}
		return null;
	}

	public void recycleEnemy(ActorBase enemy) {
		// Dispatches on the actor's own typeId and casts it to the class its pool expects, so an
		// actor whose typeId disagrees with its class throws ClassCastException. An unlisted id
		// goes to no pool.
		switch (enemy.typeId) {
		// enemy
		case 11:
			enemy11Spawner.recycle((Enemy11) enemy);
			break;
		case 12:
			enemy12Spawner.recycle((Enemy12) enemy);
			break;
		case 21:
			enemy21Spawner.recycle((Enemy21) enemy);
			break;
		case 22:
			enemy22Spawner.recycle((Enemy22) enemy);
			break;
		case 31:
			enemy31Spawner.recycle((Enemy31) enemy);
			break;
		case 32:
			enemy32Spawner.recycle((Enemy32) enemy);
			break;
		case 41:
			enemy41Spawner.recycle((EnemyE7) enemy);
			break;
		case 51:
			enemy51Spawner.recycle((EnemyE8) enemy);
			break;
		case 61:
			enemy61Spawner.recycle((EnemyE9) enemy);
			break;
		case 71:
			enemy71Spawner.recycle((Enemy71) enemy);
			break;

			case 100:
				special100Spawner.recycle((BossUnit) enemy);
				break;
          case 101:
            special101Spawner.recycle((BossB02) enemy);
             break;
          case 102:
            special102Spawner.recycle((BossB03) enemy);
             break;
          case 103:
            special103Spawner.recycle((BossB04) enemy);
            break;
		}
	}

	/**
	 * Resets every pool named in the level's enemyTypes, then resets the pools for 12 and 11.
	 * Those two ids are skipped inside the loop, so each is reset exactly once whether the list
	 * names it or not. Other ids are reset once per occurrence: for enemyTypes [11, 21, 21] the
	 * calls run 21, 21, 12, 11.
	 */
	public void recycleLevelEnemies(LevelConfig levelConfig) {
		List<Integer> _enemyTypes = levelConfig.enemyTypes;

		int length = _enemyTypes.size();
		for (int i = 0; i < length; i++) {
			int index = _enemyTypes.get(i);
			if (index == 12 || index == 11) {
				continue;
			}
			resetSpawnerByType(index);
		}
		resetSpawnerByType(12);
		resetSpawnerByType(11);
	}

	/**
	 * Uses the same id-to-pool mapping as getEnemy; an unknown id does nothing.
	 */
	public void resetSpawnerByType(int type) {
		switch (type) {
		// enemy
		case 11:
			resetSpawner(enemy11Spawner);
			break;
		case 12:
			resetSpawner(enemy12Spawner);
			break;
		case 21:
			resetSpawner(enemy21Spawner);
			break;
		case 22:
			resetSpawner(enemy22Spawner);
			break;
		case 31:
			resetSpawner(enemy31Spawner);
			break;
		case 32:
			resetSpawner(enemy32Spawner);
			break;
		case 41:
			resetSpawner(enemy41Spawner);
			break;
		case 51:
			resetSpawner(enemy51Spawner);
			break;
		case 61:
			resetSpawner(enemy61Spawner);
			break;
		case 71:
			resetSpawner(enemy71Spawner);
			break;

			case 100:
				resetSpawner(special100Spawner);
				break;
                case 101:
                   resetSpawner(special101Spawner);
                   break;
                case 102:
                    resetSpawner(special102Spawner);
                  break;
             case 103:
                 resetSpawner(special103Spawner);
                 break;
		}
	}

	/**
	 * Clears the pool first, then calls releaseResources on every actor that getAll still returns
	 * after the clear.
	 */
	public void resetSpawner(BotPool pool) {
		pool.clear();
		ArrayList<ActorBase> enemies = pool.getAll();
		int length = enemies.size();
		for (int i = 0; i < length; i++) {
			enemies.get(i).releaseResources();
		}
	}

	/**
	 * Clears only the ten regular pools. The four special pools are untouched, and unlike
	 * resetSpawner no releaseResources call is made.
	 */
	public void resetAll() {
		enemy11Spawner.clear();
		enemy12Spawner.clear();
		enemy21Spawner.clear();
		enemy22Spawner.clear();
		enemy31Spawner.clear();
		enemy32Spawner.clear();
		enemy41Spawner.clear();
		enemy51Spawner.clear();
		enemy61Spawner.clear();
		enemy71Spawner.clear();
	}
}
