/*
 * Holds an eye position, a view direction and an up vector, and apply loads them into the GL
 * modelview matrix through gluLookAt. rotate turns the view by pitch, deriving both the direction
 * and the up vector from the pitch and heading angles. follow stores the offset from a Target, and
 * each apply call moves the eye to the target's current position plus that offset, so the wanted
 * position should be set before follow is called.
 */
package com.solbelor.glengine3d.core.camera;

import android.opengl.GLU;

import com.solbelor.glengine3d.core.graphics.node.Target;
import com.solbelor.glengine3d.geometry.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class Camera
{
	private Target target;
	private float[] scratch = new float[3];
	private Vector3 position = new Vector3();
	private Vector3 lookAt = new Vector3();
	private Vector3 up = new Vector3();
	private Vector3 followOffset = new Vector3();
	private float heading = 0.0F;
	private float pitch = 0.0F;
	private boolean followX = false;

	private boolean followY = false;
	private boolean followZ = false;

	public Camera()
	{
		this.setPosition(0, 0, 0);
		// The look-at value is a direction that apply adds to the eye, not a point in the world.
		this.setLookAt(0.0F, +1.0F, 0.0F);
		this.setUp(0.0F, 0.0F, +1.0F);
	}

	public void setPosition(float x, float y, float z)
	{
		this.position.posX = x;
		this.position.posY = y;
		this.position.posZ = z;

		// Re-running follow captures the offset again, so the new position becomes the one kept
		// relative to the target.
		if (this.target != null)
			this.follow(this.target);
	}

	public void setLookAt(float x, float y, float z)
	{
		this.lookAt.posX = x;
		this.lookAt.posY = y;
		this.lookAt.posZ = z;
	}

	public void setUp(float x, float y, float z)
	{
		this.up.posX = x;
		this.up.posY = y;
		this.up.posZ = z;
	}

	public void rotate(float angle)
	{
		// Degrees become radians and add up; rotate(90) from zero gives pitch pi/2 and, with
		// heading 0, the direction (0, 0, 1).
		this.pitch += (float) (Math.PI * angle / 180.0);
		float x = (float) (Math.cos(this.pitch) * Math.sin(heading));
		float y = (float) (Math.cos(this.pitch) * Math.cos(heading));
		float z = (float) (Math.sin(this.pitch));
		this.setLookAt(x, y, z);

		// Up is the view direction pitched a further quarter turn, which keeps it perpendicular to
		// the view.
		float pitch2 = this.pitch + (float) (Math.PI / 2.0);
		x = (float) (Math.cos(pitch2) * Math.sin(heading));
		y = (float) (Math.cos(pitch2) * Math.cos(heading));
		z = (float) (Math.sin(pitch2));

		this.setUp(x, y, z);
	}

	public void follow(Target target)
	{
		this.target = target;
		this.followOffset.posX = (this.position.posX - target.getX());
		this.followOffset.posY = (this.position.posY - target.getY());
		this.followOffset.posZ = (this.position.posZ - target.getZ());

		this.followX = true;
		this.followY = true;
		this.followZ = true;
	}

	public void apply(GL10 gl)
	{
		if (this.target != null)
		{
			if (this.followX)
				this.position.posX = (this.target.getX() + this.followOffset.posX);
			if (this.followY)
				this.position.posY = (this.target.getY() + this.followOffset.posY);
			if (this.followZ)
				this.position.posZ = (this.target.getZ() + this.followOffset.posZ);
		}

		float x = this.position.posX;
		float y = this.position.posY;
		float z = this.position.posZ;

		float lx = x + this.lookAt.posX;
		float ly = y + this.lookAt.posY;
		float lz = z + this.lookAt.posZ;

		float ux = this.up.posX;
		float uy = this.up.posY;
		float uz = this.up.posZ;

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// gluLookAt multiplies onto the current matrix, so the modelview matrix must be reset
		// before this call or views compound.
		GLU.gluLookAt(gl, x, y, z, lx, ly, lz, ux, uy, uz);
	}
}
