package com.solbelor.strikeforce2.collection;

/**
 * The seven collections. Each holds three kinds of pieces (book 0, jewel 1,
 * stone 2) and a medal (3): a full set of pieces becomes a medal, and the
 * medals of a collection are its level, which raises the bonus it gives.
 */
public class CollectionConfig
{
    public static final int groupCount = 7;
    public static final int itemsPerGroup = 4;
    // the most medals a collection can hold
    public static final int maxCount = 5;

    public static final int[] bonusIds = { 0, 1, 2, 3, 4, 5, 6 };

    // what one medal adds to each collection's bonus
    private static final float[] ratePerLevel = { 0.02f, 0.05f, 0.05f, 0.05f, 0.05f, 0.01f, 0.05f };
    // what one piece of each kind sells for; a medal sells for a set
    private static final int[] piecePrices = { 100, 200, 300, 1000 };

    private static final int[] levels = new int[groupCount];
    public static final float[] bonusRates = new float[groupCount];
    public static final float[] dropChances = new float[groupCount];

    public static void applyCount(int group, int medals)
    {
        levels[group] = Math.min(medals, maxCount);
        bonusRates[group] = levels[group] * ratePerLevel[group];
        dropChances[group] = levels[group] * ratePerLevel[group];
    }

    public static void update(int group, int medals)
    {
        applyCount(group, medals);
    }

    public static void refresh()
    {
        CollectionSetup.initAll();
    }

    public static int getLevel(int group)
    {
        return levels[group];
    }

    public static int getBonusLevel(int id)
    {
        return getLevel(id);
    }

    // item = collection * 10 + kind
    public static int sellPrice(int item)
    {
        return piecePrices[item % 10] * (item / 10 + 1);
    }

    public static int getCost(int item)
    {
        return sellPrice(item);
    }

    public static int getReward(int item)
    {
        return sellPrice(item);
    }
}
