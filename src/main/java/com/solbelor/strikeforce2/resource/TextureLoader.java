/*
 * Static front for SpriteManager.instance: every method forwards to it. The many alias names map
 * onto three lookups: one region by key, regions by keys, or size regions by prefix. Nothing here
 * loads by key; only load(AssetBase) queues a group.
 */
package com.solbelor.strikeforce2.resource;

import com.solbelor.glengine3d.texture.TextureRegion;

/**
 * The sprite manager's lookups, as statics.
 */
public class TextureLoader {

	public static TextureRegion getRegion(String key) {
		return SpriteManager.instance.getRegion(key);
	}

	public static TextureRegion[] getRegions(String... keys) {
		return SpriteManager.instance.getRegions(keys);
	}

	public static TextureRegion[] getRegions(String prefix, int size) {
		return SpriteManager.instance.getRegions(prefix, size);
	}

	public static void load(AssetBase group) {
		SpriteManager.instance.enqueue(group);
	}

	public static void release(String texture) {
		SpriteManager.instance.unloadTexture(texture);
	}

	/**
	 * Calls SpriteManager.startLoading with the listener rather than only storing it.
	 */
	public static void setOnLoaded(Releasable listener) {
		SpriteManager.instance.startLoading(listener);
	}

	/**
	 * A single string argument picks load(String) and returns one region. Two or more strings pick
	 * the varargs load(String...) and return an array. get behaves the same way.
	 */
	public static TextureRegion load(String key) { return getRegion(key); }
	public static TextureRegion getTexture(String key) { return getRegion(key); }
	public static TextureRegion get(String key) { return getRegion(key); }
	public static TextureRegion loadTexture(String key) { return getRegion(key); }
	public static TextureRegion getElement(String key) { return getRegion(key); }
	public static TextureRegion[] load(String... keys) { return getRegions(keys); }
	public static TextureRegion[] get(String... keys) { return getRegions(keys); }
	public static TextureRegion[] loadFrames(String... keys) { return getRegions(keys); }
	public static TextureRegion[] loadTextures(String... keys) { return getRegions(keys); }
	public static TextureRegion[] load(String prefix, int size) { return getRegions(prefix, size); }
	public static TextureRegion[] getTextures(String prefix, int size) { return getRegions(prefix, size); }
	public static TextureRegion[] getFrames(String prefix, int size) { return getRegions(prefix, size); }
	public static TextureRegion[] loadFrames(String prefix, int size) { return getRegions(prefix, size); }
	public static TextureRegion[] loadSequence(String prefix, int size) { return getRegions(prefix, size); }
	public static TextureRegion[] getRegionSequence(String prefix, int size) { return getRegions(prefix, size); }
}
