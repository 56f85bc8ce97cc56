package com.solbelor.glengine3d.render;

import java.util.ArrayList;

/**
 * Ordered list of renderables for one queue; RenderManager appends to it, renders it in order and
 * then clears it.
 */
public class RenderQueue {
	// renderables waiting to be drawn
	public ArrayList<Renderable> batches;

	public RenderQueue() {
		super();
		batches = new ArrayList<Renderable>();
	}

	public void clear() {
		batches.clear();
	}
}
