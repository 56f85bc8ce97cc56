package com.solbelor.strikeforce2.supply;

/**
 * A callback that receives an integer id; SupplyManager reads it as supply type 0, 1 or 2.
 */
public interface SupplyListener
{
    public abstract void onTrigger(int id);
}
