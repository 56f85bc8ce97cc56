/*
 * Single shared lookup from stage number to a spawn config, with one config per stage 4 through 10
 * built alongside the registry. Callers get the registry through getInstance, then call getConfig.
 */
package com.solbelor.strikeforce2.spawn;

import junit.framework.Assert;

public class SpawnRegistry {
    private static SpawnRegistry instance;

    private SpawnConfig stage4 = new SpawnConfigSix();
    private SpawnConfig stage5 = new SpawnConfigFour();
    private SpawnConfig stage6 = new SpawnConfigThree();
    private SpawnConfig stage7 = new SpawnConfigFive();
    private SpawnConfig stage8 = new SpawnConfigOne();
    private SpawnConfig stage9 = new SpawnConfigSeven();
    private SpawnConfig stage10 = new SpawnConfigTwo();

    private SpawnRegistry() {
    }

    /**
     * Creates the registry on first call and returns the same object afterward.
     */
    public static SpawnRegistry getInstance() {
        if (instance == null) {
            synchronized (SpawnRegistry.class) {
                instance = new SpawnRegistry();
            }
        }

        return instance;
    }

    /**
     * Stage 4 gives SpawnConfigSix, 5 Four, 6 Three, 7 Five, 8 One, 9 Seven and 10 Two, so stage
     * numbers do not follow class names.
     */
    public SpawnConfig getConfig(int stage) {
        SpawnConfig config;

        switch (stage) {
            case 4:
                config = stage4;
                break;
            case 5:
                config = stage5;
                break;
            case 6:
                config = stage6;
                break;
            case 7:
                config = stage7;
                break;
            case 8:
                config = stage8;
                break;
            case 9:
                config = stage9;
                break;
            case 10:
                config = stage10;
                break;
            default:
                config = null;
                // Any other stage, such as 3 or 11, throws JUnit's AssertionFailedError, so null
                // is never actually returned.
                Assert.fail();
                break;
        }

        return config;
    }
}
