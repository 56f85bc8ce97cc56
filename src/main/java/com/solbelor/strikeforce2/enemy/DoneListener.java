/*
 * Single callback that HookController registers on its current FadingUnit target.
 */
package com.solbelor.strikeforce2.enemy;

public interface DoneListener {
    void onDone();
}
