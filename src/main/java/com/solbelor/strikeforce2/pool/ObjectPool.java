/*
 * Generic pool that keeps its items in a RecyclePool; each subclass's createItem must add exactly
 * one new item to items, and obtain grows the pool by one when it runs empty.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.glengine3d.util2.RecyclePool;

import java.util.ArrayList;

public abstract class ObjectPool<T> {
	protected RecyclePool<T> items;

	/**
	 * Preallocates size items; with size 0 nothing is built until the first obtain.
	 */
	public ObjectPool(int size) {
		items = new RecyclePool<T>();
		for (int i = 0; i < size; i++) {
			createItem();
		}
	}

	public T obtain() {
        // Ensures RecyclePool.obtain is never asked for an item while the pool is empty.
        if (items.isEmpty()) {
			createItem();
		}
		return items.obtain();
	}

	public void recycle(T unit) {
		items.recycle(unit);
	}

	public void clear() {
		items.reset();
	}

	public ArrayList<T> getAll() {
		return items.getFree();
	}

	protected abstract void createItem();
}
