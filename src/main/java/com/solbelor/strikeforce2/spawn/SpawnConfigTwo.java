/*
 * Spawn data for one stage, kept in public arrays that the three getters expose directly.
 */
package com.solbelor.strikeforce2.spawn;

public class SpawnConfigTwo extends SpawnConfig {
    /**
     * Both anchor pairs equal those in SpawnConfigThree through SpawnConfigSeven; only the target
     * rows vary.
     */
    public float anchors[][] = {
            {211, 359}, {544, 347}
    };

    public float smallTargets[][] = {
            {71, 38, 0.8f}, {288, 72, 0.8f}, {459, 46, 0.8f}
    };

    public float largeTargets[][] = {
            {419, 44, 1.0f}, {113, 37, 1.0f}, {396, 80, 1.0f}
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
