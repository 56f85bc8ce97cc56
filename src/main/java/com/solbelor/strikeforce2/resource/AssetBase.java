/*
 * Base for loadable assets; each construction takes the next id from a static counter.
 */
package com.solbelor.strikeforce2.resource;

abstract public class AssetBase {
	public static int instanceCount = 0;
	public int id;
	
	public AssetBase()
	{
		id = instanceCount++;
	}
	
	public void reset() {
	}

	abstract public void load();
	abstract public void release();
}
