/*
 * Pool that builds BossUnit bosses for BotPool: createItem makes one per call, logs an error-level
 * line when GameState.soundEnabled is set, and adds it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.BossUnit;

public class Bot1Pool extends BotPool
{

    public Bot1Pool(int size)
    {
        super(size);
    }

    @Override
    protected void createItem()
    {
        BossUnit b = new BossUnit();
        if(GameState.soundEnabled)
            Logger.error("new bot1!!!!!!!!!");
        items.add(b);
    }
}
