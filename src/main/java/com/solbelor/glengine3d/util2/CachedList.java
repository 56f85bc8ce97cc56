/*
 * Keeps a list of items plus a copy that is rebuilt only after a change, so callers can loop over
 * the copy while items are added or removed.
 */
package com.solbelor.glengine3d.util2;

import java.util.ArrayList;

public class CachedList<T>
{
	private ArrayList<T> items = new ArrayList<T>();
	private ArrayList<T> snapshot = new ArrayList<T>();

	private boolean dirty = true;

	public void add(T item)
	{
		items.add(item);
		dirty = true;
	}

	public void insert(int index, T item)
	{
		items.add(index, item);
		dirty = true;
	}

	public void remove(T item)
	{
		items.remove(item);
		dirty = true;
	}

	public void clear()
	{
		items.clear();
		dirty = true;
	}
	
	public T removeAt(int index)
	{
		dirty = true;

		// A too-high index returns null instead of throwing, yet the list is still marked changed.
		if (index > items.size() - 1)
		{
			return null;
		}
		
		return items.remove(index);
	}

	public int indexOf(T item)
	{
		return items.indexOf(item);
	}

	public T get(int index)
	{
		return items.get(index);
	}

	public int size()
	{
		return items.size();
	}

	public ArrayList<T> snapshot()
	{
		if (dirty)
		{
			// The same snapshot object is refilled, so earlier references to it see the new
			// contents.
			snapshot.clear();
			for (int i = 0; i < items.size(); i++)
			{
				snapshot.add(items.get(i));
			}
			dirty = false;
		}

		return snapshot;
	}
}
