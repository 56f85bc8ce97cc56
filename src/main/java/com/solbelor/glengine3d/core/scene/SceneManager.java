/*
 * Holds one shared manager that owns an ordered scene list, the clear colour, a pending-task queue
 * and the latest sensor event. drawFrame() clears the buffers, then for each active scene in list
 * order updates it, sets its projection when the scene type changes, runs queued tasks and draws
 * it. Touches reach every active scene from the last added to the first, while keys stop at the
 * first scene that handles them.
 */
package com.solbelor.glengine3d.core.scene;

import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.render.RenderManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SceneManager
{
	private static SceneManager instance = null;

	private float clearRed;
	private float clearGreen;
	private float clearBlue;
	private float clearAlpha;

	private boolean needsClear;
	/**
	 * The last sensor event is kept and redelivered every frame until a newer one replaces it.
	 */
	private SensorEvent lastSensor = null;
	/**
	 * This flag is set during drawFrame() so that onSensor() cannot swap the event mid-frame and
	 * every scene sees the same one.
	 */
	private boolean sensorLocked = false;
	private ArrayList<Scene> scenes = new ArrayList<Scene>();
	/**
	 * drawingFlag means the 3D projection was set last and updatedFlag means the 2D one was. With
	 * a Scene3D followed by a GameScene, both projections are set again every frame. With only a
	 * GameScene, drawEnd() runs just on the first frame after reset().
	 */
	private boolean drawingFlag = false;
	private boolean updatedFlag = false;

	private ArrayList<Runnable> pendingTasks;

	private SceneManager()
	{
		this.setClearColor(1.0F, 1.0F, 1.0F, 1.0F);

		this.pendingTasks = new ArrayList();
	}

	/**
	 * Forces the clear colour and the next scene's projection to be set again on the next frame.
	 */
	public void reset()
	{
		this.drawingFlag = false;
		this.updatedFlag = false;
		this.needsClear = true;
	}

	public GameScene createScene(String name)
	{
		GameScene scene = new GameScene();

		addScene(scene, name);

		return scene;
	}

	private void addScene(Scene scene, String name)
	{
		scene.setName(name);

		this.scenes.add(scene);
	}

	public void onSensor(SensorEvent sensorEvent)
	{
		if (!this.sensorLocked)
			this.lastSensor = sensorEvent;
	}

	public void drawFrame(GL10 gl)
	{
		if (this.needsClear)
		{
			gl.glClearColor(this.clearRed, this.clearGreen, this.clearBlue, this.clearAlpha);

			this.needsClear = false;
		}

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		int activeScenes = 0;

		this.sensorLocked = true;
		for (int i = 0; i < this.scenes.size(); i++)
		{
			Scene scene = this.scenes.get(i);

			if (!scene.isActive())
			{
			}
			else
			{
				activeScenes++;
				// The projection is only set up again when switching between 3D and 2D scenes
				if ((scene instanceof Scene3D))
				{
					if (this.lastSensor != null)
						scene.onSensor(this.lastSensor);
					scene.update();

					if (!this.drawingFlag)
					{
						scene.drawEnd(gl);
						this.drawingFlag = true;
						this.updatedFlag = false;
					}
				}
				// A Scene that is neither a Scene3D nor a GameScene gets no update() or drawEnd(),
				// only draw().
				if ((scene instanceof GameScene))
				{
					if (this.lastSensor != null)
						scene.onSensor(this.lastSensor);
					scene.update();
					if (!this.updatedFlag)
					{
						scene.drawEnd(gl);
						this.updatedFlag = true;
						this.drawingFlag = false;
					}
				}

				// Queued tasks run just before the first active scene draws, and the list is then
				// empty for later scenes. If no scene is active, tasks stay queued.
				synchronized (this.pendingTasks)
				{
					for (int n = 0; n < this.pendingTasks.size(); n++)
						this.pendingTasks.get(n).run();
					this.pendingTasks.clear();
				}

				scene.draw(gl);
				RenderManager.getInstance().clearDirty();
			}

		}

		this.sensorLocked = false;
	}

	public void setClearColor(float red, float green, float blue, float alpha)
	{
		Logger.debug("set background" + red + ":" + green + ":" + blue + ":"
				+ alpha);
		this.clearRed = red;
		this.clearGreen = green;
		this.clearBlue = blue;
		this.clearAlpha = alpha;
		this.needsClear = true;
	}

	public void dispatchTouch(MotionEvent event)
	{
		// Every active scene receives the touch, latest added first, and none can stop it from
		// reaching the others.
		for (int i = this.scenes.size() - 1; i >= 0; i--)
		{
			Scene scene = this.scenes.get(i);
			if (!scene.isActive())
				continue;
			scene.onTouch(event);
		}
	}

	public boolean dispatchKey(KeyEvent event)
	{
		for (int i = this.scenes.size() - 1; i >= 0; i--)
		{
			Scene scene = this.scenes.get(i);
			if ((scene.isActive()) && (scene.onKey(event)))
			{
				return true;
			}
		}

		return false;
	}

	public static void create()
	{
		if (instance == null)
		{
			instance = new SceneManager();
		}
	}

	/**
	 * Creates the manager lazily. After destroy(), the next call builds a fresh one with no scenes
	 * and a white clear colour.
	 */
	public static SceneManager getInstance()
	{
		if (instance == null)
		{
			create();
		}

		return instance;
	}

	public static void destroy()
	{
		if (instance != null)
			instance = null;
	}
}
