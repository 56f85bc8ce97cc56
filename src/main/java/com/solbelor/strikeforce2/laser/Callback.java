/*
 * Single-method hook; BorderController.spawnUnit uses it to return spawned units.
 */
package com.solbelor.strikeforce2.laser;

public interface Callback {
    void run();
}
