/*
 * Declares one no-argument callback, onAdSkipped, for implementers to supply.
 */
package com.solbelor.ads;

public interface AdCallback {
    void onAdSkipped();
}
