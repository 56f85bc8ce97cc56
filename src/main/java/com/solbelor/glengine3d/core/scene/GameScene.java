/*
 * Runs a 2D scene. update() advances the component tree, then the camera, then one physics step.
 * draw() flushes the RenderManager primary queue under the camera transform and the secondary
 * queue without it. Touches go first to the camera's position component and, unless it consumed
 * the down, are moved into camera space and routed to the root tree by action. drawEnd() sets up
 * an orthographic projection in design units.
 */
package com.solbelor.glengine3d.core.scene;

import android.hardware.SensorEvent;
import android.opengl.GLU;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solbelor.glengine3d.core.camera.Viewport;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.input.MultiPointerState;
import com.solbelor.glengine3d.input.PointerState;
import com.solbelor.glengine3d.input.SinglePointerState;
import com.solbelor.glengine3d.core.physics.Physics;
import com.solbelor.glengine3d.device.ScreenMetrics;
import com.solbelor.glengine3d.render.RenderManager;

import javax.microedition.khronos.opengles.GL10;

public class GameScene extends Scene
{
	private boolean touchHeld = false;

	public static boolean exclusiveTouch = true;
	public final Component root = new Component();

	private Viewport camera;
	/**
	 * This flag is assigned only on down actions, so move and up events reuse the result of the
	 * last down: a gesture the camera took at its start stays with the camera.
	 */
	private boolean touchConsumed;

	private PointerState touchEvent;

	public GameScene()
	{
		// The pointer-state type is chosen once per scene from ScreenMetrics.multitouchSupported.
		if (ScreenMetrics.multitouchSupported)
			this.touchEvent = new MultiPointerState();
		else
			this.touchEvent = new SinglePointerState();

		this.camera = new Viewport();
	}

	public Component getRoot()
	{
		return this.root.getRoot();
	}

	public void addChild(Sprite child)
	{
		this.root.addChild(child);
	}

	@Override
	public void update()
	{
		this.root.update();
		RenderManager.getInstance().toggleMode();

		this.camera.update();
		RenderManager.getInstance().toggleMode();
		Physics.step();
	}

	@Override
	public void draw(GL10 gl)
	{
		this.camera.begin(gl);
		RenderManager.getInstance().flushPrimary(gl);
		this.camera.end(gl);
		// The secondary queue is flushed after the pop, so the camera's translation, rotation and
		// scale do not apply to it.
		RenderManager.getInstance().flushSecondary(gl);

		RenderManager.getInstance().reset();
	}

	@Override
	public void onSensor(SensorEvent event)
	{
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		PointerState state = this.touchEvent;
		state.update(event);
		if (dispatchTouch(state) == true)
		{
			return;
		}
		// The state is transformed only after the camera check, so the camera component sees raw
		// coordinates and the root sees camera-space ones.
		state.transform(this.camera);
		switch (state.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// touchHeld changes only on down actions and keeps its value through the moves and ups
			// that follow.
			if (this.root.onTouchDown(state))
				this.touchHeld = true;
			else
				this.touchHeld = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			this.root.onTouchUp(state);
			break;
		case MotionEvent.ACTION_MOVE:
			this.root.onTouchMove(state);
			break;
		}

		// A touch held by the scene tree is not passed on while exclusive
		if (!(this.touchHeld && exclusiveTouch))
		{
			forward(state);
		}
	}

	public boolean dispatchTouch(PointerState state)
	{
		switch (state.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			this.touchConsumed = this.camera.getPosition().onTouchDown(state);
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			this.camera.getPosition().onTouchUp(state);
			break;
		case MotionEvent.ACTION_MOVE:
			this.camera.getPosition().onTouchMove(state);
			break;
		}

		// A touch the camera did not consume also goes to its handleTouch(), including the down it
		// declined.
		if (!touchConsumed)
			this.camera.getPosition().handleTouch(state);

		return touchConsumed;
	}

	@Override
	public boolean onKey(KeyEvent event)
	{
		// Only the back key reaches onBackPressed(); any other key returns false, so SceneManager
		// can offer it to the next scene.
		return (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && this.root.onBackPressed();
	}

	private void forward(PointerState state)
	{
		this.root.handleTouch(state);
	}

	@Override
	public void drawEnd(GL10 gl)
	{
		setupCamera2D(gl);
		setupRenderState(gl);
	}

	private void setupCamera2D(GL10 gl)
	{
		float width = ScreenMetrics.viewWidth;
		float height = ScreenMetrics.viewHeight;
		if (height == 0.0F)
			height = 1.0F;
		gl.glViewport(0, 0, (int) width, (int) height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The projection spans the design size rather than the view size, so scene coordinates are
		// in design units with the origin at the bottom left.
		GLU.gluOrtho2D(gl, 0.0F, ScreenMetrics.designWidth, 0.0F, ScreenMetrics.designHeight);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	private void setupRenderState(GL10 gl)
	{
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl.glShadeModel(GL10.GL_FLAT);

		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_DITHER);
		// With depth testing off, draw order alone decides which sprite covers another.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_MULTISAMPLE);
		gl.glEnable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_FOG);
		gl.glDisable(GL10.GL_CULL_FACE);

		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
}
