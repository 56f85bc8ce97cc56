/*
 * Singleton that routes enemy units by a numeric type to their pool. Only type 201 is handled,
 * mapping to the DailyTaskPool of Hostage units; other types make getItem return null and are
 * ignored by the recycle methods.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.enemy.EnemyActor;
import com.solbelor.strikeforce2.enemy.Hostage;

import java.util.ArrayList;

public class PoolManager
{
    private static PoolManager instance;

    /**
     * Built with size 0, so no Hostage exists until the first getItem(201).
     */
    private DailyTaskPool              dailyTasks = new DailyTaskPool(0);

    public static PoolManager getInstance()
    {
        // The lock makes creation happen once even when two threads call this at the same moment.
        synchronized (EnemyManager.class) {
            if (instance == null) {
                instance = new PoolManager();
            }

            return instance;
        }
    }

    public EnemyActor getItem(int type)
    {
        EnemyActor targetEnemy = null;
        switch (type) {
            case 201:
                targetEnemy = dailyTasks.takeUnit();
                break;
            default:
                break;
        }
        return targetEnemy;
    }

    public void recycleItem(EnemyActor e)
    {
        // The type is read from the unit's rayX field, so it must hold 201 for the unit to go back
        // to dailyTasks.
        switch (e.rayX) {
            case 201:
                dailyTasks.recycle((Hostage) e);
                break;
            default:
                break;
        }
    }

    public void recycleDailyTasks()
    {
        recycleByType(201);
    }

    public void recycleByType(int type)
    {
        switch (type) {
            case 201:
                recycleUnitPool(dailyTasks);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the pool first, then calls releaseResources on each unit in the list getAll returns;
     * the size is read once, so that list must not change during the loop.
     */
    public void recycleUnitPool(UnitPool pool)
    {
        pool.clear();
        ArrayList<EnemyActor> units = pool.getAll();
        int size = units.size();
        for (int i = 0; i < size; i++) {
            EnemyActor unit = units.get(i);
            unit.releaseResources();
        }
    }

    public void clearDailyTasks()
    {
        dailyTasks.clear();
    }
}
