/*
 * Applies a 2D camera transform to the GL modelview matrix between begin() and end(), which push
 * and pop it, so each begin() needs a matching end(). The translation subtracts x, y and an offset
 * that begin() reads as stored, so computeOffset() must run again whenever x, y, angle or scale
 * change. update() only advances the position component.
 */
package com.solbelor.glengine3d.core.camera;

import android.util.FloatMath;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.device.ScreenMetrics;

import javax.microedition.khronos.opengles.GL10;

public class Viewport
{
	private float x = 0.0F;
	private float y = 0.0F;

	private float scale = 1.0F;
	private float angle = 0.0F;

	private float offsetX;
	private float offsetY;

	private Component position = new Component();

	public float getX()
	{
		return this.x;
	}

	public float getY()
	{
		return this.y;
	}

	public float getAngle()
	{
		return this.angle;
	}

	public float getScale()
	{
		return this.scale;
	}

	public Component getPosition()
	{
		return this.position;
	}

	public Viewport()
	{
		computeOffset();
	}

	// Translation that keeps rotation and scaling centred on the screen centre
	private void computeOffset()
	{
		// Example with an 800x480 design size, x=y=0, angle 0 and scale 2: the centre is (400,
		// 240), newX/newY equal it, and the offset is (400, 240). begin() then maps (400, 240) to
		// 2*400-400 = 400 and 2*240-240 = 240, which is the centre again.
		float centerX = ScreenMetrics.designWidth / 2.0F + this.x;
		float centerY = ScreenMetrics.designHeight / 2.0F + this.y;

		float radius = (float) Math.hypot(centerX, centerY);
		float theta = (float) ((float) Math.atan2(centerY, centerX) + this.angle * Math.PI / 180.0d);
		float newX = FloatMath.cos(theta) * radius;
		float newY = FloatMath.sin(theta) * radius;

		this.offsetX = (newX - centerX + (radius * this.scale - radius) * FloatMath.cos(theta));
		this.offsetY = (newY - centerY + (radius * this.scale - radius) * FloatMath.sin(theta));
	}

	public void begin(GL10 gl)
	{
		gl.glPushMatrix();
		gl.glTranslatef(-this.x - this.offsetX, -this.y - this.offsetY, 0.0F);
		gl.glRotatef(this.angle, 0.0F, 0.0F, 1.0F);
		gl.glScalef(this.scale, this.scale, 1.0F);
	}

	public void end(GL10 gl)
	{
		gl.glPopMatrix();
	}

	public void update()
	{
		this.position.update();
	}
}
