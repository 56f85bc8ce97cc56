/*
 * Copies collection counts from the game database into the collection config; initAll runs
 * initSlot for slots 0 through 6.
 */
package com.solbelor.strikeforce2.collection;

import com.solbelor.strikeforce2.data.GameDatabase;

public class CollectionSetup
{
    public static void initAll()
    {
        for (int i = 0; i < 7; i++)
        {
             initSlot(i);
        }
    }

    public static void initSlot(int cellNum)
    {
        // Each slot reads database index cellNum * 10 + 3, so slot 2 reads index 23.
        int itemIdx = cellNum * 10 + 3;
        CollectionConfig.applyCount(
                cellNum, GameDatabase.getCollectionCount(itemIdx));
    }

}
