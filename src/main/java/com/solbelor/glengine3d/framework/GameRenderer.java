/*
 * Drives each GL frame for a GLGameActivity: it paces the frame, feeds elapsed time to FrameClock,
 * uploads pending textures and glyphs, draws the scene, then frees released textures. Loading is
 * split across threads: onSurfaceChanged starts a LoadingThread that runs game.load and sets
 * activity.loaded, and the GL thread later sees that flag and calls game.onLoaded once. drawLock
 * serialises scene drawing with touch dispatch. onSurfaceLost resets GPU-side state and sets
 * needsReload so the next loaded frame reloads all textures.
 */
package com.solbelor.glengine3d.framework;

import android.view.MotionEvent;

import com.solbelor.glengine3d.EngineConfig;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.device.ScreenMetrics;
import com.solbelor.glengine3d.core.scene.SceneManager;
import com.solbelor.glengine3d.scene.node.sprite.text.BitmapTexture;
import com.solbelor.glengine3d.font.cache.GlyphCacheManager;
import com.solbelor.glengine3d.framework.view.ReplicaView;
import com.solbelor.glengine3d.gl.GLState;
import com.solbelor.glengine3d.texture.TextureManager;
import com.solbelor.glengine3d.timing.FrameClock;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements ReplicaView.Renderer {
	private long lastFrameTime = 0;
	private long lastTouchTime = 0;
	private LoadingThread loadingThread = null;
	private boolean loadStarted = false;
	/**
	 * Guards SceneManager between drawFrame on the GL thread and dispatchTouch from onTouchEvent.
	 */
	private Object drawLock = new Object();
	private GLGameActivity activity;
	private int frameCount = 0;
	private long fpsWindowStart;
	/**
	 * Set by onSurfaceLost and consumed by the first frame after loading, which calls reloadAll.
	 */
	private boolean needsReload = false;
	/**
	 * Milliseconds the last limited frame took to render, measured before its sleep.
	 */
	public long frameDuration;
	
	public GameRenderer(GLGameActivity a) {
		activity = a;
		fpsWindowStart = 0;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Wireframe mode selects the sleeping limiter; otherwise frames are paced by busy-waiting.
		if (EngineConfig.wireframe) {
			renderFrameLimited(gl);
		} else {
			renderFrame(gl);
		}
	}
	
	public void renderFrame(GL10 gl) {
		// With music enabled the interval is 1000/frameRate truncated, so 30 fps gives 33 ms;
		// otherwise it is a fixed 16 ms.
		long minFrameInterval = (long) ((EngineConfig.musicEnabled) ? (1000f / EngineConfig.frameRate)
				: 16f);
		// Busy-wait until the frame interval has elapsed
		while ((System.currentTimeMillis() - lastFrameTime) < minFrameInterval) {
		}
		// FrameClock receives the milliseconds since the previous frame, which after the wait is
		// at least minFrameInterval.
		FrameClock.setTimestamp(System.currentTimeMillis() - lastFrameTime);
		lastFrameTime = System.currentTimeMillis();
		if (Logger.verbose) {
			updateFps();
		}
		boolean lockTaken = false;
		// Pending uploads set lockTaken, so signalUpload runs only at the end of the frame, after
		// the scene has drawn with the new textures.
		if (TextureManager.getInstance().hasPending()) {
			TextureManager.getInstance().uploadPending(gl);
			lockTaken = true;
		}
		// The texture reload waits for loading to finish; onLoaded runs once on this GL thread,
		// and setting initialized stops it from repeating.
		if (activity.loaded) {
			if (needsReload) {
				TextureManager.getInstance().reloadAll(gl,
						activity.getApplicationContext().getResources());
				needsReload = false;
			}
			if (!activity.initialized) {
				activity.game.onLoaded();
				activity.initialized = true;
			}
		}
		// Glyph uploads come before drawFrame so that text drawn this frame has its textures.
		GlyphCacheManager.getInstance().upload(gl);
		synchronized (drawLock) {
			SceneManager.getInstance().drawFrame(gl);
		}
		// Deletions come after drawing, so nothing drawn this frame loses its texture mid-frame.
		BitmapTexture.deleteReleased(gl);
		if (TextureManager.getInstance().hasUnloaded()) {
			TextureManager.getInstance().releaseUnloaded(gl);
		}
		if (lockTaken) {
			TextureManager.getInstance().signalUpload();
		}
	}
	
	/**
	 * Follows the same steps as renderFrame, but instead of waiting before the frame it sleeps off
	 * the leftover interval after drawing.
	 */
	public void renderFrameLimited(GL10 gl) {
		long minFrameInterval = (long) ((EngineConfig.musicEnabled) ? (1000f / EngineConfig.frameRate)
				: 16f);
		FrameClock.setTimestamp(System.currentTimeMillis() - lastFrameTime);
		lastFrameTime = System.currentTimeMillis();
		if (Logger.verbose) {
			updateFps();
		}
		boolean lockTaken = false;
		if (TextureManager.getInstance().hasPending()) {
			TextureManager.getInstance().uploadPending(gl);
			lockTaken = true;
		}
		if (activity.loaded) {
			if (needsReload) {
				TextureManager.getInstance().reloadAll(gl,
						activity.getApplicationContext().getResources());
				needsReload = false;
			}
			if (!activity.initialized) {
				activity.game.onLoaded();
				activity.initialized = true;
			}
		}
		GlyphCacheManager.getInstance().upload(gl);
		synchronized (drawLock) {
			SceneManager.getInstance().drawFrame(gl);
		}
		BitmapTexture.deleteReleased(gl);
		if (TextureManager.getInstance().hasUnloaded()) {
			TextureManager.getInstance().releaseUnloaded(gl);
		}
		if (lockTaken) {
			TextureManager.getInstance().signalUpload();
		}
		// Sleep off the rest of the frame interval
		frameDuration = System.currentTimeMillis() - lastFrameTime;
		// Sleeps only when more than 5 ms remain: with a 33 ms interval, a 20 ms frame sleeps 13
		// ms, and a 30 ms frame does not sleep.
		if (minFrameInterval - frameDuration > 5) {
			try {
				Thread.sleep(minFrameInterval - frameDuration);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
		String version = gl.glGetString(GL10.GL_VERSION);
		boolean softwareRenderer = gl.glGetString(GL10.GL_RENDERER).contains(
				"PixelFlinger");
		// On a non-software renderer, a context whose version string contains 1.0 needs the
		// vertex_buffer_object extension for hasVBO, while other versions get it directly.
		boolean oES10 = version.contains("1.0");
		boolean hasDrawTexture = extensions.contains("draw_texture");
		boolean hasVBO = !softwareRenderer
				&& (!oES10 || extensions.contains("vertex_buffer_object"));
		// Reads GL_MAX_TEXTURE_SIZE into a one-element buffer and stores it in ScreenMetrics
		// before the size update.
		IntBuffer buffer = IntBuffer.allocate(1);
		gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, buffer);
		ScreenMetrics.maxTextureSize = buffer.get(0);
		ScreenMetrics.landscape = hasVBO;
		ScreenMetrics.initialized = hasDrawTexture;
		ScreenMetrics.updateSize(w, h);

		ScreenMetrics.logGlInfo();
		SceneManager.getInstance().reset();
		// Restarting the frame clock here keeps surface setup time out of the next frame's elapsed
		// time.
		lastFrameTime = System.currentTimeMillis();
		// loadStarted stops a later surface change from calling onSurfaceReady and onLoadStart
		// again, or from starting the same thread twice, which Thread.start does not allow.
		if (!activity.loaded && !loadStarted) {
			loadStarted = true;
			activity.game.onSurfaceReady(gl);
			activity.game.onLoadStart();
			if (loadingThread == null)
				loadingThread = new LoadingThread();
			loadingThread.start();
		}
	}

	/**
	 * Runs game.load off the GL thread and sets loaded last, so renderFrame calls onLoaded only
	 * after load has returned.
	 */
	class LoadingThread extends Thread {
		public void run() {
			if (!activity.loaded) {
				Logger.debug("start loading");
				activity.game.load();
				activity.loaded = true;
				Logger.debug("end loading");
			}
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLState.reset(gl);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (drawLock) {
			SceneManager.getInstance().dispatchTouch(event);
		}
		long time = System.currentTimeMillis();
		// Move events that arrive within 32 ms of the previous touch stall this thread for 32 ms
		// to throttle move floods; lastTouchTime updates on every event.
		if (event.getAction() == MotionEvent.ACTION_MOVE
				&& (time - lastTouchTime) < 32) {
			try {
				Thread.sleep(32);
			} catch (InterruptedException e) { // Ignore
			}
		}
		lastTouchTime = time;
		return true;
	}

	/**
	 * Counts frames and, once 1000 ms have passed since fpsWindowStart, publishes the count to
	 * activity.fps; the first call, with fpsWindowStart at 0, publishes 0 at once.
	 */
	private void updateFps() {
		long now = System.currentTimeMillis();
		if (now - fpsWindowStart >= 1000) {
			activity.fps = frameCount;
			Logger.debug("FPS:" + frameCount);
			frameCount = 0;
			fpsWindowStart = now;
		} else {
			frameCount++;
		}
	}

	@Override
	public void onSurfaceLost() {
		Logger.debug("LOST SURFACE!!!!!!!!!!!");
		SceneManager.getInstance().reset();
		TextureManager.getInstance().resetAll();

		GlyphCacheManager.getInstance().release();
		needsReload = true;
	}
}
