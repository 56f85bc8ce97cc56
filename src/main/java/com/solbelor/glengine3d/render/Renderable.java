package com.solbelor.glengine3d.render;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something that can be rendered, normally using OpenGL.
 * 
 */

public abstract class Renderable {
	public Renderable() {
	}

	public abstract void render(GL10 gl);
}
