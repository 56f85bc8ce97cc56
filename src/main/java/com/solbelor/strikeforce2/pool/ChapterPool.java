/*
 * Typed pool of StarDustEffect objects; createItem adds one new effect, and obtain hands items out
 * with no reset step.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.boxmenu.StarDustEffect;

public class ChapterPool extends ObjectPool<StarDustEffect> {

	public ChapterPool(int size) {
		super(size);
	}

	@Override
	protected void createItem() {
		StarDustEffect ch = new StarDustEffect();
		items.add(ch);
	}

}
