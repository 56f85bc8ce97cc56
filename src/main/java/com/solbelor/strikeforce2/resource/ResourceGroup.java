/*
 * Keeps texture names and, on release, unloads each non-null one through SpriteManager.
 */
package com.solbelor.strikeforce2.resource;

abstract public class ResourceGroup extends AssetBase{
	public String[] spriteNames;

	@Override
	public void release() {
		if (spriteNames != null) {
			for (int i = 0, length = spriteNames.length; i < length; i++) {
				if (spriteNames[i] != null)
					SpriteManager.instance.unloadTexture(spriteNames[i]);
			}
		}
	}

	/**
	 * Only the first call stores names; later calls leave the existing array untouched.
	 */
	public void setNames(String ... names) {
		if (spriteNames == null) {
			spriteNames = new String[names.length];
			for (int i = 0, length = spriteNames.length; i < length; i++) {
				spriteNames[i] = names[i];
			}
		}
	}
}
