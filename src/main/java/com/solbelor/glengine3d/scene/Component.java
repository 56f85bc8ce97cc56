package com.solbelor.glengine3d.scene;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.texture.TextureRegion;

/**
 * A group node: it draws nothing itself, only its children.
 */
public class Component extends Sprite
{
	public SingleFrameSprite addSprite(TextureRegion region)
	{
		SingleFrameSprite sprite = new SingleFrameSprite(region);
		addChild(sprite);
		return sprite;
	}
}
