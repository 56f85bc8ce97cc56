/*
 * Shows a pooled purchase sprite for an item id. show takes an item, sets its frame, attaches it
 * under root, makes it visible and starts a move action. The action callback then hides the sprite
 * and passes the item to recycle, which returns it to the pool and detaches it. init must run
 * before show.
 */
package com.solbelor.strikeforce2.enemy.effect;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.pool.ExplosionPool;

public class ShopBuyManager
{
	public static Component root;

	private static ExplosionPool pool;
	
	public static void init(Component p)
	{
		root = new Component();
		pool = new ExplosionPool(0);
		p.addChild(root);
	}
	
	public static void show(int itemId)
	{
		final ShopBuyItem item = pool.takeExplosion();
		item.setItem(itemId);
		
		root.addChild(item.sprite);
		item.sprite.setVisible(true);

		ActionPool.getInstance().playMove(item.sprite, new int[] { 25 },
				new float[] { 470, 380, 470, 440 });
		item.sprite.setActionCallback(new Recyclable()
		{
			@Override
			public void recycle()
			{
				item.sprite.setVisible(false);
				ShopBuyManager.recycle(item);
			}
		});
	}
	
	public static void recycle(ShopBuyItem d)
	{
		pool.recycle(d);
		root.removeChild(d.sprite);
	}
}
