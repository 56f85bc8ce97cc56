/*
 * Contract for objects that free what they hold when release is called.
 */
package com.solbelor.strikeforce2.resource;

public interface Releasable {
	public void release();
}
