/*
 * Base for the boss pools: every obtain goes through takeBot, which draws from ObjectPool and then
 * calls resetState, initTimers and applyDifficulty before returning the actor.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.enemy.ActorBase;

public abstract class BotPool extends ObjectPool
{
    public BotPool(int size)
    {
        super(size);
    }

    public ActorBase takeBot()
    {
        ActorBase b = (ActorBase) super.obtain();
        b.resetState();
        b.initTimers();
        b.applyDifficulty();
        return b;
    }

    @Override
    public Object obtain()
    {
        return takeBot();
    }
}
