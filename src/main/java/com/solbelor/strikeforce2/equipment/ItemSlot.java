/*
 * Holds an item's type, level, name, count and price; scale starts at 1 and the constructor does
 * not set it.
 */
package com.solbelor.strikeforce2.equipment;

public class ItemSlot {
	public int level;
	public String name;
	public int count;
	public int price;
	public int type;
	public float scale = 1;

	public ItemSlot(int type, int level, String name, int count, int price) {
		this.level = level;
		this.name = name;
		this.count = count;
		this.price = price;
		this.type = type;
	}
}
