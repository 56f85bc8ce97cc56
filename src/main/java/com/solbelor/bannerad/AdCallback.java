/*
 * Declares one no-argument callback, beforeExit, for implementers to supply.
 */
package com.solbelor.bannerad;

public interface AdCallback {
    void beforeExit();
}
