/*
 * Lazily created singleton that collects sprites into a primary or secondary render queue, chosen
 * by the current mode. Sprites with zOrder 1 share pooled QuadBatch objects, sprites with zOrder 2
 * each get a pooled TexDrawSprite, and other zOrder values are dropped. flushPrimary and
 * flushSecondary render their queue in insertion order and then empty it. reset() returns all
 * pooled objects for the next frame but leaves the queues untouched.
 */
package com.solbelor.glengine3d.render;

import com.solbelor.glengine3d.batch.quad.QuadBatch;
import com.solbelor.glengine3d.gl.texdraw.TexDrawSprite;
import com.solbelor.glengine3d.render2.RenderState;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.util2.RecyclePool;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class RenderManager {
	public static int batchSize = 10;

	private static RenderManager instance = null;

	private QuadBatch currentBatch;
	private RenderQueue primaryQueue;
	private RenderQueue secondaryQueue;
	/**
	 * Set when a standalone sprite or a mode change breaks a run of batched sprites, so the next
	 * batched sprite starts a new batch and drawing order is kept.
	 */
	private boolean dirty;
	private int renderMode;
	private RecyclePool<TexDrawSprite> commandPool;
	private RecyclePool<Object> objectPool;
	private RecyclePool<Object> auxPool;

	private RecyclePool<QuadBatch> batchPool;

	private RenderManager() {
		batchPool = new RecyclePool<QuadBatch>();
		// Pre-fills the pool with one batch built with 500, so the first frame needs no
		// allocation.
		batchPool.add(new QuadBatch(500));// give just enough one batch.
		currentBatch = null;
		// 1 = secondary queue, 2 = primary queue
		renderMode = 2;
		commandPool = new RecyclePool<TexDrawSprite>();
		objectPool = new RecyclePool<Object>();
		auxPool = new RecyclePool<Object>();

		primaryQueue = new RenderQueue();
		secondaryQueue = new RenderQueue();
		dirty = false;
	}

	public void clearDirty() {
		this.dirty = false;
	}

	public void addSprite(TextureRegion texture, RenderState state) {
		addSprite(texture, state, renderMode);
	}

	public void draw(TextureRegion texture, RenderState state) {
		addSprite(texture, state);
	}

	public QuadBatch obtainBatch() {
		// The pool grows by one batch only when every existing batch is in use.
		if (batchPool.isEmpty()) {
			QuadBatch batch = new QuadBatch(500);
			batchPool.add(batch);
		}

		QuadBatch obtainedBatch = batchPool.obtain();
		// Clears sprites left over from an earlier use of this batch.
		obtainedBatch.reset();

		return obtainedBatch;
	}

	public void addSprite(TextureRegion texture, RenderState state, int mode) {
		RenderQueue queue;
		if (mode == 1) {
			queue = secondaryQueue;
		} else if (mode == 2) {
			queue = primaryQueue;
		} else {
			// Any mode other than 1 or 2 is rejected before any queue changes.
			throw new IllegalArgumentException("illegal opition");
		}

		switch (state.zOrder) {
		case 1: // batched
			// Example: with zOrder 1, 1, 2, 1, the first two sprites share batch A, the third is a
			// TexDrawSprite that sets dirty, and the fourth opens batch B, so the queue holds A,
			// sprite, B.
			if (dirty || currentBatch == null || currentBatch.isFull()) {
				// Start a new batch.
				currentBatch = obtainBatch();
				// This check only logs; the batch is still added to the queue.
				if (queue.batches.contains(currentBatch)) {
					Logger.error("something error!!!!");
				}
				queue.batches.add(currentBatch);
			}
			currentBatch.addSprite(texture, state);
			this.dirty = false;
			break;

		case 2: // drawn on its own
			if (commandPool.isEmpty()) {
				commandPool.add(new TexDrawSprite());
			}

			TexDrawSprite obtainedSprite = commandPool.obtain();
			obtainedSprite.setup(texture, state);
			queue.batches.add(obtainedSprite);
			this.dirty = true;

			break;
		// zOrder values other than 1 and 2 add nothing.
		default:

			break;
		}
	}

	public void toggleMode() {
		if (this.renderMode == 1) {
			this.renderMode = 2;
		} else if (this.renderMode == 2) {
			this.renderMode = 1;
		}
		// Forces a new batch, so batched sprites do not continue a batch that already sits in the
		// other queue.
		this.dirty = true;
	}

	public void flushSecondary(GL10 gl) {
		RenderQueue queue = this.secondaryQueue;
		for (int i = 0; i < queue.batches.size(); i++) {
			queue.batches.get(i).render(gl);
		}
		// Clearing only drops the references; the objects go back to their pools in reset().
		queue.clear();
	}

	public void flushPrimary(GL10 gl) {
		RenderQueue queue = this.primaryQueue;
		for (int i = 0; i < queue.batches.size(); i++) {
			queue.batches.get(i).render(gl);
		}
		queue.clear();
	}

	/**
	 * 
	 * Clear all state and prepare for next frame, releasing objects in use.
	 */
	public void reset() {
		commandPool.reset();
		objectPool.reset();
		auxPool.reset();
		// Set to null so that the first batched sprite of the next frame obtains a fresh batch.
		currentBatch = null;
		releaseBatches();
	}

	private void releaseBatches() {
		// Each used batch is emptied before the pool marks it free.
		ArrayList<QuadBatch> usedBatches = batchPool.getUsed();
		for (int i = 0; i < usedBatches.size(); i++) {
			usedBatches.get(i).reset();
		}
		batchPool.reset();
	}

	public static void create() {
		if (instance == null) {
			instance = new RenderManager();
		}
	}

	public static RenderManager getInstance() {
		if (instance == null) {
			instance = new RenderManager();
		}
		return instance;
	}

	/**
	 * Only drops the reference; the next getInstance() builds a new manager with empty pools and
	 * queues.
	 */
	public static void destroy() {
		if (instance != null) {
			instance = null;
		}
	}
}
