/*
 * Pool that builds BossB03 bosses for BotPool: createItem makes one per call, logs an error-level
 * line when GameState.soundEnabled is set, and adds it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.BossB03;

public class Bot3Pool extends BotPool
{

    public Bot3Pool(int size)
    {
        super(size);
    }

    @Override
    protected void createItem()
    {
        BossB03 b = new BossB03();
        if(GameState.soundEnabled)
            Logger.error("new Bot3!!!!!!!!!");
        items.add(b);
    }
}
