/*
 * Base for enemy unit pools: every obtain goes through takeUnit, which draws from ObjectPool,
 * calls reset and then onIdle on the unit, and returns it as an EnemyActor.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.enemy.EnemyActor;

public abstract class UnitPool extends ObjectPool
{
    public UnitPool(int size)
    {
        super(size);
    }

    public EnemyActor takeUnit()
    {
        EnemyActor b = (EnemyActor) super.obtain();
        b.reset();
        b.onIdle();
        return b;
    }

    @Override
    public Object obtain()
    {
        return takeUnit();
    }
}
