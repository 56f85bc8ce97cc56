/*
 * Declares one no-argument callback, onExit, for implementers to supply.
 */
package com.solbelor.bannerad;

public interface AdActionListener {
    void onExit();
}
