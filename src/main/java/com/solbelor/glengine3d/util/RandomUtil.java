package com.solbelor.glengine3d.util;

/**
 * Random numbers drawn from Math.random(), from low inclusive to high exclusive.
 */
public class RandomUtil
{
    public static float randomFloat(float low, float high)
    {
        return (float) ((high - low) * Math.random()) + low;
    }

    public static int randomInt(int low, int high)
    {
        // The cast truncates before low is added, so low 0 and high 3 give only 0, 1 or 2, and low
        // -3 and high 0 give -3 to -1.
        return (int) ((high - low) * Math.random()) + low;
    }
}
