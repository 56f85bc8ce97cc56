/*
 * Abstract source of a stage's anchor, small-target and large-target tables.
 */
package com.solbelor.strikeforce2.spawn;

abstract public class SpawnConfig {
    abstract public float[][] getAnchors();

    abstract public float[][] getSmallTargets();

    abstract public float[][] getLargeTargets();
}
