/*
 * Callback that Gauge calls when its countdown finishes; SecondaryGun implements it.
 */
package com.solbelor.strikeforce2.weapon;

public interface Updatable {
	public void update();
}
