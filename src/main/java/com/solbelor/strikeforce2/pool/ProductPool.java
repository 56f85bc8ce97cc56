/*
 * Pool of CashPopup objects; obtain is routed through takeProduct, which calls ObjectPool.obtain
 * and casts the result, so both entry points return the same unreset item.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.enemy.CashPopup;

public class ProductPool extends ObjectPool {
	public ProductPool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		CashPopup bx = new CashPopup();
		items.add(bx);
	}

	public CashPopup takeProduct() {
        return (CashPopup) super.obtain();
	}

	@Override
	public Object obtain() {
		return takeProduct();
	}

}
