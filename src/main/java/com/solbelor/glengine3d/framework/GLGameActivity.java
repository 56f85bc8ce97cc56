/*
 * Base activity that boots the engine's static managers, hosts a ReplicaView driven by a
 * GameRenderer, and tears the managers down again. onCreate runs in a fixed order (device info,
 * config defaults, the subclass's initGame, manager creation, renderer and view setup, then
 * sensors), so each step finds what the earlier ones built. onResume and onPause pair view resume
 * and pause, accelerometer registration, and sound resume and pause, and they flip
 * ScreenMetrics.dirty. Accelerometer events and back-key presses go to the SceneManager singleton,
 * and onDestroy releases the managers before calling game.onDestroy.
 */
package com.solbelor.glengine3d.framework;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.EngineConfig;
import com.solbelor.glengine3d.device.DeviceFeatures;
import com.solbelor.glengine3d.device.ScreenMetrics;
import com.solbelor.glengine3d.core.sound.SoundManager;
import com.solbelor.glengine3d.core.scene.SceneManager;
import com.solbelor.glengine3d.scene.node.sprite.text.BitmapTexture;
import com.solbelor.glengine3d.font.cache.GlyphCacheManager;
import com.solbelor.glengine3d.cache.ClassCache;
import com.solbelor.glengine3d.render.RenderManager;
import com.solbelor.glengine3d.texture.TextureManager;
import com.solbelor.glengine3d.texture.TextureRegionCache;
import com.solbelor.glengine3d.framework.view.ReplicaView;

public abstract class GLGameActivity extends Activity {
	/**
	 * Frames counted in the last one-second window; GameRenderer writes it only while verbose
	 * logging is on.
	 */
	public int fps = 0;
	/**
	 * Set by GameRenderer once game.onLoaded has run on the GL thread; cleared here on create and
	 * destroy.
	 */
	public boolean initialized;
	/**
	 * Set by the renderer's loading thread after game.load returns; the render loop polls it
	 * before calling onLoaded.
	 */
	public boolean loaded;
	protected ReplicaView replicaView;
	protected RelativeLayout contentLayout;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private SensorEventListener sensorListener;
	private GameRenderer renderer;
	private Display display;
	/**
	 * Assigned through setGame; the renderer and onDestroy dereference it, while onKeyDown checks
	 * it for null first.
	 */
	protected Game game;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.enabled = true;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		initDeviceInfo();

		EngineConfig.resetDefaults();
		display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		// initGame runs before bootstrapEngine, so SceneManager and the other managers do not
		// exist yet while it executes.
		initGame();
		bootstrapEngine();
		renderer = new GameRenderer(this);
		setupView();
		// The renderer is attached only after setupView has created replicaView, so an overriding
		// setupView must still assign replicaView.
		replicaView.setRenderer(renderer);
		initSensors();
		initialized = false;
		loaded = false;
	}

	protected abstract void initGame();

	protected void setupView() {
		contentLayout = new RelativeLayout(getApplicationContext());
		replicaView = new ReplicaView(this);
		contentLayout.addView(replicaView);
		setContentView(contentLayout);
		contentLayout.setKeepScreenOn(true);
	}

	private void initDeviceInfo() {
		ScreenMetrics.glVersion = android.os.Build.VERSION.SDK_INT;
		// SDK levels below 8 skip the multitouch probe and record multitouch as unsupported.
		if (ScreenMetrics.glVersion < 8) {
			ScreenMetrics.multitouchSupported = false;
		} else {
			DeviceFeatures.checkMultitouch(getApplicationContext());
		}
	}

	public void setGame(Game g) {
		game = g;
	}

	private void bootstrapEngine() {
		Logger.debug("bootstrap start");
		SceneManager.create();
		RenderManager.create();
		TextureManager.createInstance();
		GlyphCacheManager.create();
		SoundManager.create();
		ClassCache.create();
		Logger.debug("bootstrap end");
	}

	private void initSensors() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometer = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The listener is only built here; onResume registers it and onPause removes it, so the
		// accelerometer does not feed the scene while paused.
		sensorListener = new SensorEventListener() {
			public void onSensorChanged(SensorEvent event) {
				SceneManager.getInstance().onSensor(event);
			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		replicaView.onResume();
		// Clears the flag that onPause sets, marking screen state as current again.
		ScreenMetrics.dirty = false;
		sensorManager.registerListener(sensorListener, accelerometer,
				SensorManager.SENSOR_DELAY_GAME);
		SoundManager.getInstance().resumeAll();
		// Uses the same SDK cut-off as initDeviceInfo: older levels read the layout through
		// getOrientation, newer ones through getRotation.
		if (ScreenMetrics.glVersion < 8) {
			ScreenMetrics.layoutMode = display.getOrientation();
		} else {
			ScreenMetrics.layoutMode = display.getRotation();
		}
		Logger.debug("Activity Resume");
	}

	@Override
	public void onPause() {
		super.onPause();
		replicaView.onPause();
		sensorManager.unregisterListener(sensorListener);
		SoundManager.getInstance().pauseAll();
		ScreenMetrics.dirty = true;
		Logger.debug("Activity Pause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.debug("Activity Stop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		initialized = false;
		Logger.debug("Activity Destroy");
		// Teardown runs after super.onDestroy, and game.onDestroy comes last, after the managers
		// have been released.
		SoundManager.destroy();
		SceneManager.destroy();
		RenderManager.destroy();
		TextureManager.releaseInstance();
		TextureRegionCache.clearAll();
		GlyphCacheManager.destroy();
		ClassCache.destroy();
		BitmapTexture.recycleAll();
		game.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed here and never reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		// Back is offered to the scene first, and the default Activity handling runs only when
		// there is no game or the scene does not consume it.
		if (keyCode == KeyEvent.KEYCODE_BACK && game != null
				&& SceneManager.getInstance().dispatchKey(event)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
