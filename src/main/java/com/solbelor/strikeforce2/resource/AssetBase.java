package com.solbelor.strikeforce2.resource;

abstract public class AssetBase {
	public static int instanceCount = 0;
	public int id;
	
	public AssetBase()
	{
		id = instanceCount++;
	}
	
	abstract public void reset();
	abstract public void release();
}
