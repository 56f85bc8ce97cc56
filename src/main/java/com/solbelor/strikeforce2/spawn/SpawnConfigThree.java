/*
 * Fixed anchor, small-target and large-target tables for one stage, returned as the same public
 * array objects rather than copies.
 */
package com.solbelor.strikeforce2.spawn;

public class SpawnConfigThree extends SpawnConfig {
    public float anchors[][] = {
            {211, 359}, {544, 347}
    };

    /**
     * Small third values: 0.8, 0.8, then 0.75; large rows all use 1.0.
     */
    public float smallTargets[][] = {
            {520, 16, 0.8f}, {620, 57, 0.8f}, {493, 81, 0.75f}
    };

    public float largeTargets[][] = {
            {526, 129, 1.0f}, {286, 92, 1.0f}, {509, 92, 1.0f}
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
