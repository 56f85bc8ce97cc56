/*
 * Array-backed pool of the same shape: obtain takes the first free object and returns null when
 * none remain, and recycle accepts only objects currently marked used.
 */
package com.solbelor.glengine3d.util2;

import java.util.ArrayList;

public class RecyclePool<T>
{
    private ArrayList<T> free = new ArrayList<T>();
    private ArrayList<T> used = new ArrayList<T>();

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

        if (used.remove(obj))
        {
            free.add(obj);
            success = true;
        }

        return success;
    }

    public ArrayList<T> getUsed()
    {
        // This is the live list, so edits to it change the pool's bookkeeping directly.
        return used;
    }

    public ArrayList<T> getFree()
    {
        return free;
    }

    public void reset()
    {
        while (used.size() != 0)
        {
            free.add(used.remove(0));
        }
    }
}
