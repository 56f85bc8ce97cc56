/*
 * Runs a 3D perspective scene built around a Stage. update() and sensor events go to the stage,
 * and touches reach it through a single pointer state without any camera transform. draw() sets or
 * clears fog, pushes the matrix, applies the camera, lets the stage fill a RenderBatch, flushes
 * the batch and pops the matrix. drawEnd() sets a depth-tested render state and the perspective
 * projection.
 */
package com.solbelor.glengine3d.core.scene;

import android.hardware.SensorEvent;
import android.opengl.GLU;
import android.view.MotionEvent;

import com.solbelor.glengine3d.core.camera.Camera;
import com.solbelor.glengine3d.core.graphics.node.Stage;
import com.solbelor.glengine3d.scene.node.sprite.textured.RenderableSprite;
import com.solbelor.glengine3d.input.PointerState;
import com.solbelor.glengine3d.input.SinglePointerState;
import com.solbelor.glengine3d.device.ScreenMetrics;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class Scene3D extends Scene
{
	/**
	 * Collects sprites for one frame. begin() must run before add() and flush(), because it stores
	 * the GL object that flush() draws with and empties the list.
	 */
	public static class RenderBatch
	{
		public GL10 gl;
		private ArrayList<RenderableSprite> drawables = new ArrayList<RenderableSprite>();

		private HashMap<RenderableSprite, Float> depths = new HashMap();
		private Camera camera;

		public RenderBatch(Camera camera)
		{
			this.camera = camera;
		}

		public void begin(GL10 gl)
		{
			this.gl = gl;
			this.drawables.clear();
			this.depths.clear();
		}

		public void add(RenderableSprite renderable)
		{
			this.drawables.add(renderable);
		}

		public void flush()
		{
			this.gl.glEnable(GL10.GL_BLEND);
			// Depth writes are off while sprites draw, so the sprites do not hide one another and
			// list order decides overlap.
			this.gl.glDepthMask(false);
			// A source factor of GL_ONE expects colours that are already multiplied by alpha.
			this.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			for (int i = 0; i < this.drawables.size(); i++)
			{
				RenderableSprite renderable = this.drawables.get(i);
				renderable.render(this.gl);
			}
			// Blending goes back off and depth writes back on for whatever draws next.
			this.gl.glDisable(GL10.GL_BLEND);
			this.gl.glDepthMask(true);
		}
	}

	private float[] fogColor = new float[4];

	private boolean fogEnabled;
	private int fogHint;
	private float fogDensity;
	private float fogStart;
	private float fogEnd;
	private int fogMode;
	private Camera camera;
	private float fov;
	private float nearPlane;
	private float farPlane;
	private PointerState pointerState;
	private RenderBatch batch;
	private Stage stage;

	public Scene3D()
	{
		this.camera = new Camera();
		// The camera starts at (0, 0, 100) and is rotated by -45. The default projection is a
		// 45-degree field of view with planes at 10 and 1000.
		this.camera.setPosition(0, 0, 100);
		this.camera.rotate(-45.0F);
		this.pointerState = new SinglePointerState();

		this.stage = new Stage();

		this.batch = new RenderBatch(this.camera);

		setPerspective(45.0F, 10.0F, 1000.0F);

		disableFog();
	}

	@Override
	public void draw(GL10 gl)
	{
		// Fog is switched on or off on every draw, because GL fog state carries over between
		// scenes and frames.
		if (this.fogEnabled)
		{

			gl.glEnable(GL10.GL_FOG);
			gl.glFogx(GL10.GL_FOG_MODE, this.fogMode);

			gl.glFogfv(GL10.GL_FOG_COLOR, this.fogColor, 0);

			gl.glFogf(GL10.GL_FOG_DENSITY, this.fogDensity);

			gl.glHint(GL10.GL_FOG_HINT, this.fogHint);

			gl.glFogf(GL10.GL_FOG_START, this.fogStart);

			gl.glFogf(GL10.GL_FOG_END, this.fogEnd);
		}
		else
		{
			gl.glDisable(GL10.GL_FOG);
		}
		gl.glPushMatrix();
		this.camera.apply(gl);

		this.batch.begin(gl);
		this.stage.render(this.batch);
		this.batch.flush();
		gl.glPopMatrix();

		RenderableSprite.drawCount = 0;
	}

	public void disableFog()
	{
		this.fogEnabled = false;
	}

	@Override
	public void update()
	{
		this.stage.update();
	}

	private void dispatchTouch(MotionEvent event)
	{
		this.pointerState.update(event);

		this.stage.onTouch(this.pointerState);
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		dispatchTouch(event);
	}

	@Override
	public void onSensor(SensorEvent event)
	{
		this.stage.onSensor(event);
	}

	@Override
	public void drawEnd(GL10 gl)
	{
		applyRenderState(gl);
		applyPerspective(gl);
	}

	/**
	 * These values are only stored. They take effect in applyPerspective(), which runs from
	 * drawEnd() when SceneManager switches to a 3D projection.
	 */
	public void setPerspective(float fov, float nearPlane, float farPlane)
	{
		this.fov = fov;
		this.nearPlane = nearPlane;
		this.farPlane = farPlane;
	}

	private void applyPerspective(GL10 gl)
	{
		float width = ScreenMetrics.viewWidth;
		float height = ScreenMetrics.viewHeight;
		// A zero height becomes 1 so the aspect ratio never divides by zero. An 800x480 view gives
		// 800/480 ≈ 1.67.
		if (height == 0.0F)
			height = 1.0F;
		gl.glViewport(0, 0, (int) width, (int) height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, this.fov, width / height, this.nearPlane, this.farPlane);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	private void applyRenderState(GL10 gl)
	{
		gl.glClearDepthf(1.0F);

		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_LIGHT0);
		gl.glDisable(GL10.GL_DITHER);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0F);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glDisable(GL10.GL_NORMALIZE);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		// Culling is disabled, so the front-face and cull-face settings below matter only if
		// culling is enabled later.
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glCullFace(GL10.GL_BACK);
	}
}
