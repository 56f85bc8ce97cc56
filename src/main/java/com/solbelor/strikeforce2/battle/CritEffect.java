/*
 * Shows a reusable sprite effect that rises and then fades. placeAtTarget moves and reveals the
 * sprite and restarts the frame count. The updatable added in the constructor then lifts the
 * sprite 2.5 units each frame and, from frame 10, fades it out. Once fully faded, the sprite
 * removes itself and hands this effect back to the toolbar for recycling.
 */
package com.solbelor.strikeforce2.battle;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.Point2D;
import com.solbelor.strikeforce2.util.WeaponStats;

public class CritEffect
{
	public SingleFrameSprite sprite;
	public int frameCount;

	public CritEffect()
	{
		sprite = new SingleFrameSprite();
		sprite.setVisible(false);

		loadTexture();

		sprite.addUpdatable(new Updatable()
		{// floats upwards, then fades out and returns itself to the pool
			@Override
			public void update()
			{
				frameCount++;
				sprite.translate(0, 2.5f);
				if (frameCount >= 10)
				{
					// Alpha is (20 - frameCount) / 10: it is 1 at frame 10 and 0.5 at frame 15,
					// and at frame 21 it reaches -0.1, which triggers removal and recycling.
					float a = (10.0f + 10 - frameCount) / 10.0f;
					if (a < 0)
					{
						sprite.remove();
						GameManager.context.toolbar.recycle(CritEffect.this);
						a = 0;
					}
					else if (a > 1)
					{
						a = 1;
					}
					sprite.setColor(1, 1, 1, a);
				}
			}
		});
		sprite.setScale(0.8f);
	}

	public void placeAtTarget()
	{
		float layerOffsetX = UiManager.getInstance().mainPanel.getHudX();
		float layerOffsetY = UiManager.getInstance().mainPanel.getHudY();

		float tx;
		float ty;
		// When the gun's cost is not 3, the weapon offset is added to both HUD coordinates; when
		// the cost is 3, the main updater's result position is used instead.
		if (GunManager.currentGun.cost != 3)
		{
			tx = WeaponStats.getOffset(GunManager.currentGun) + layerOffsetX;
			ty = WeaponStats.getOffset(GunManager.currentGun) + layerOffsetY;
		}
		else
		{
			Point2D p = GameManager.context.mainUpdater.getResultPos();

			tx = p.x;
			ty = p.y;
		}

		// Resetting the count makes a recycled effect rise and fade again from the start.
		frameCount = 0;
		sprite.reset();
		sprite.setPosition(tx, ty);
		sprite.setVisible(true);
	}

	public void loadTexture()
	{
		sprite.setElement(SpriteManager.TextureLoader.load("crit"));
	}
}
