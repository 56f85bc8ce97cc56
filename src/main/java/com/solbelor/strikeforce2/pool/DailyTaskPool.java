/*
 * UnitPool of Hostage units; each createItem adds one Hostage, and takeUnit resets it and calls
 * onIdle before handing it out.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.enemy.Hostage;

public class DailyTaskPool extends UnitPool
{
    public DailyTaskPool(int size)
    {
        super(size);
    }

    @Override
    protected void createItem()
    {
        Hostage h = new Hostage();
        items.add(h);
    }
}
