/*
 * A shared instance whose get forwards a key lookup to SpriteManager.instance.
 */
package com.solbelor.strikeforce2.resource;

import com.solbelor.glengine3d.texture.TextureRegion;

public class Assets {
	public static final Assets atlas = new Assets();

	public TextureRegion get(String key) {
		return SpriteManager.instance.getRegion(key);
	}
}
