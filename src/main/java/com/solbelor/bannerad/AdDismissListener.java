/*
 * Declares one no-argument callback, onDismiss, for implementers to supply.
 */
package com.solbelor.bannerad;

public interface AdDismissListener {
    void onDismiss();
}
