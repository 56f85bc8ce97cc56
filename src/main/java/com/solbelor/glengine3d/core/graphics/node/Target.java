package com.solbelor.glengine3d.core.graphics.node;

/**
 * What a 3D camera can follow.
 */
public interface Target
{
	/**
	 * The three coordinates of the point a camera follows.
	 */
	float getX();

	float getY();

	float getZ();
}
