/*
 * Typed pool of SparkleEffect objects; createItem adds one new effect, and obtain returns items
 * unchanged.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.boxmenu.SparkleEffect;

public class StagePool extends ObjectPool<SparkleEffect> {

	public StagePool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		SparkleEffect st = new SparkleEffect();
		items.add(st);
	}

}
