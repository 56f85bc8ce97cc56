/*
 * A callback with a single method, called when a trigger event fires.
 */
package com.solbelor.strikeforce2.gunshop;

public interface TriggerListener {
    
    public void onTriggered();

}
