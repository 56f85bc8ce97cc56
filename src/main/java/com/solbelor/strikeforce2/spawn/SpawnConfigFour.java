/*
 * Fixed spawn tables with the shared pair of anchors, three small rows and three large rows, each
 * getter handing back its live array.
 */
package com.solbelor.strikeforce2.spawn;

public class SpawnConfigFour extends SpawnConfig {

    public float anchors[][] = {
            {211, 359}, {544, 347}
    };

    /**
     * Third values here mix 0.8 and 0.75.
     */
    public float smallTargets[][] = {
            {278, 28, 0.8f}, {390, 28, 0.8f}, {638, 85, 0.75f}
    };

    public float largeTargets[][] = {
            {646, 158, 1.0f}, {485, 110, 1.0f}, {196, 91, 1.0f}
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
