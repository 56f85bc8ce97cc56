/*
 * Abstract base declaring a single recycle method for subclasses to implement.
 */
package com.solbelor.glengine3d.core.action;

public abstract class Recyclable {

	public abstract void recycle();
}
