/*
 * Supplies one stage's anchors plus small and large target rows as fixed arrays, each target row
 * holding two leading numbers and a third value.
 */
package com.solbelor.strikeforce2.spawn;

public class SpawnConfigSix extends SpawnConfig {

    public float anchors[][] = {
            {211, 359}, {544, 347}
    };

    public float smallTargets[][] = {
            {112, 42, 0.8f}, {213, 51, 0.8f}, {265, 19, 0.8f}
    };

    /**
     * Large rows differ from SpawnConfigFive, whose small rows are identical.
     */
    public float largeTargets[][] = {
            {212, 107, 1.0f}, {160, 46, 1.0f}, {121, 35, 1.0f}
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
