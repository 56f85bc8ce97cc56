/*
 * Interface with one no-argument, no-result method, onFinish, for completion callbacks.
 */
package com.solbelor.strikeforce2.gunshop;

public interface HelpCallback {
    void onFinish();
}
