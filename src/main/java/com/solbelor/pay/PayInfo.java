/*
 * Plain data holder with public fields and no behavior.
 */
package com.solbelor.pay;

public class PayInfo
{
    public String id;
    public String currency;
    public float rate;
    public int amount;
    public int quantity;
    public String name;
    public String description;
}
