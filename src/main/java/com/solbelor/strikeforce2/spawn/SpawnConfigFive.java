/*
 * Fixed spawn tables: two two-value anchors and three three-value rows each for small and large
 * targets, returned as the same public arrays.
 */
package com.solbelor.strikeforce2.spawn;

public class SpawnConfigFive extends SpawnConfig {
    public float anchors[][] = {
            {211, 359}, {544, 347}
    };

    /**
     * Small rows repeat SpawnConfigSix's values exactly.
     */
    public float smallTargets[][] = {
            {112, 42, 0.8f}, {213, 51, 0.8f}, {265, 19, 0.8f}
    };

    public float largeTargets[][] = {
            {456, 35, 1.0f}, {283, 30, 1.0f}, {466, 29, 1.0f}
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
