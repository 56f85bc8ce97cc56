/*
 * Constant spawn tables; since getters return the public arrays directly, changes made by any
 * caller persist for every later reader of this instance.
 */
package com.solbelor.strikeforce2.spawn;

public class SpawnConfigSeven extends SpawnConfig {
    public float anchors[][] = {
            {211, 359}, {544, 347}
    };

    /**
     * First two small rows match SpawnConfigFour; the third ends in 0.5.
     */
    public float smallTargets[][] = {
            {278, 28, 0.8f}, {390, 28, 0.8f}, {398, 270, 0.5f}
    };

    public float largeTargets[][] = {
            {600, 159, 1.0f}, {357, 78, 1.0f}, {483, 67, 1.0f}
    };

    @Override
    public float[][] getAnchors() {
        return anchors;
    }

    @Override
    public float[][] getSmallTargets() {
        return smallTargets;
    }

    @Override
    public float[][] getLargeTargets() {
        return largeTargets;
    }
}
