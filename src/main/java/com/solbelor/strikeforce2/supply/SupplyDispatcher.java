/*
 * Passes an integer id to every registered listener in registration order, holding one lock for
 * both adding and dispatching.
 */
package com.solbelor.strikeforce2.supply;

import java.util.ArrayList;

public class SupplyDispatcher
{
    private ArrayList<SupplyListener> listeners;

    private Object lock;

    public SupplyDispatcher()
    {
        listeners = new ArrayList<SupplyListener>();
        lock = new Object();
    }

    public void addListener(SupplyListener listener)
    {
        synchronized (lock)
        {
            listeners.add(listener);
        }

    }

    public void dispatch(int id)
    {

        synchronized (lock)
        {
            // The size is read once, so listeners added during a dispatch on the same thread are
            // not called until the next one.
            int l_size = listeners.size();

            for (int i = 0; i < l_size; i++)
            {
                listeners.get(i).onTrigger(id);
            }
        }


    }

}
