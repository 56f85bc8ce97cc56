/*
 * Pool that builds BossB02 bosses for BotPool: createItem makes one per call, logs an error-level
 * line when GameState.soundEnabled is set, and adds it to items.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.BossB02;

public class Bot2Pool extends BotPool
{

    public Bot2Pool(int size)
    {
        super(size);
    }

    @Override
    protected void createItem()
    {
        BossB02 b = new BossB02();
        if(GameState.soundEnabled)
            Logger.error("new bot2!!!!!!!!!");
        items.add(b);
    }
}
