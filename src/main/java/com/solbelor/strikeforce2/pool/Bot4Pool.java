/*
 * Pool that builds BossB04 bosses for BotPool: createItem makes one per call, logs an error-level
 * line when GameState.soundEnabled is set, and adds it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.BossB04;

public class Bot4Pool extends BotPool
{

    public Bot4Pool(int size)
    {
        super(size);
    }

    @Override
    protected void createItem()
    {
        BossB04 b = new BossB04();
        if(GameState.soundEnabled)
            Logger.error("new bot4!!!!!!!!!");
        items.add(b);
    }
}
