/*
 * Holds an integer rectangle and a list of ComePoint children, and hit-tests float coordinates by
 * truncating them to ints before asking the rectangle.
 */
package com.solbelor.strikeforce2.battle;

import com.solbelor.glengine3d.geometry.IntRect;
import java.util.ArrayList;

public class ClickArea {
	public IntRect area;
	public ArrayList<ComePoint> children;
	
	public ClickArea(int a, int b, int c, int d) {
		this.area = new IntRect(a, b, c, d);
		this.children = new ArrayList<ComePoint>();
	}
	
	public void addChildren(ComePoint... points) {
		int size = points.length;
		for (int i = 0; i < size; i++) {
			this.children.add(points[i]);
		}
	}
	
	public void addChild(ComePoint point) {
		this.children.add(point);
	}

	public boolean contains(float x, float y) {
		// The casts truncate toward zero, so 12.9 and 12.1 both test as column 12.
		return this.area.contains((int) x, (int) y);
	}
}
