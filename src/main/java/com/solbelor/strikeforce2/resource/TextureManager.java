/*
 * A shared instance whose two methods forward region lookups to SpriteManager.instance; it keeps
 * no state of its own.
 */
package com.solbelor.strikeforce2.resource;

import com.solbelor.glengine3d.texture.TextureRegion;

public class TextureManager {
	public static final TextureManager instance = new TextureManager();

	public TextureRegion getRegion(String key) {
		return SpriteManager.instance.getRegion(key);
	}

	public TextureRegion[] getRegions(String prefix, int size) {
		return SpriteManager.instance.getRegions(prefix, size);
	}
}
