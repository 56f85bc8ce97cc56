/*
 * Declares one no-argument update hook for implementers to supply.
 */
package com.solbelor.strikeforce2.battle;

public interface Callback
{
	void update();
}
