/*
 * Object pool over two linked lists: obtain moves the oldest free object to used, recycle moves a
 * used object back, and reset returns all of them.
 */
package com.solbelor.glengine3d.util2;

import java.util.LinkedList;

public class LinkedPool<T>
{
	private LinkedList<T> free = new LinkedList<T>();
	private LinkedList<T> used = new LinkedList<T>();

	public void add(T obj)
	{
		free.add(obj);
	}

	public boolean isEmpty()
	{
		return free.size() == 0;
	}

	public T obtain()
	{
		if (free.size() == 0)
		{
			return null;
		}

		T obj = free.remove(0);
		used.add(obj);

		return obj;
	}

	public boolean recycle(T obj)
	{
		boolean success = false;

		// Only objects currently in use are accepted, matched by equals.
		if (used.remove(obj))
		{
			free.add(obj);
			success = true;
		}

		return success ;
	}

	public void reset()
	{
		while (used.size() != 0)
		{
			free.add(used.remove(0));
		}
	}
}
