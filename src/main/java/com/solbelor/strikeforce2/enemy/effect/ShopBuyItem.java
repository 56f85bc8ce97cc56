/*
 * Holds one sprite whose frame is picked by item id from four shop purchase images.
 */
package com.solbelor.strikeforce2.enemy.effect;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class ShopBuyItem
{
	public SingleFrameSprite sprite;
	
	public ShopBuyItem()
	{
		sprite = new SingleFrameSprite(SpriteManager.instance.getFrame("shop_buy_air1"));
	}
	
	public void setItem(int itemId)
	{
		// Ids 0 to 3 each set a frame. Any other id leaves the current frame unchanged, and a new
		// item starts with the id 0 image.
		switch(itemId)
		{
		case 0: sprite.setElement(SpriteManager.instance.getFrame("shop_buy_air1"));
		break;
		case 1: sprite.setElement(SpriteManager.instance.getFrame("shop_buy_air3"));
		break;
		case 2: sprite.setElement(SpriteManager.instance.getFrame("shop_buy_blood1"));
		break;
		case 3: sprite.setElement(SpriteManager.instance.getFrame("shop_buy_blood3"));
		break;
		}
	}
}
