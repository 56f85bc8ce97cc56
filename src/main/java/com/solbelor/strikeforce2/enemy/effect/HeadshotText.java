/*
 * Shows a floating text sprite that moves 1.3 units along y on each update. After ten updates it
 * also fades by 0.03 alpha per update. When alpha drops below zero, it hands itself to
 * HeadshotManager.recycle and hides. spawnAt restores the position, visibility, alpha and counter
 * so a recycled sprite can be reused.
 */
package com.solbelor.strikeforce2.enemy.effect;

import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class HeadshotText extends SingleFrameSprite
{
	float alpha = 1f;

	int frameCounter = 0;

	public HeadshotText()
	{

		this.setElement(SpriteManager.instance.getFrame("headshot+1"));
		setUpdatable(new Updatable()
		{
			@Override
			public void update()
			{
				moveBy(0, 1.3F);

				// Rise for 10 frames, then fade out and return to the pool.
				frameCounter++;
				if (frameCounter > 10)
				{
					alpha -= 0.03f;
					if (alpha < 0)
					{
						alpha = 0;
						HeadshotManager.recycle(HeadshotText.this);
						reset();
						setVisible(false);
						frameCounter = 0;
					}
					setColor(1f, 1f, 1f, alpha);
				}
			}
		});

	}

	public void spawnAt(float playerX, float playerY)
	{
		float staticX = -30;
		// The int cast truncates toward zero, so xOffset falls between -30 and -15 and yOffset
		// between 0 and 14, which puts the text 20 to 34 units up from playerY.
		float xOffset = (int) (Math.random() * 15 + staticX);

		float staticY = 0;
		float yOffset = (int) (Math.random() * 15 + staticY);
		setPosition(playerX + xOffset, playerY + yOffset + 20);

		setVisible(true);
		alpha = 1f;
		setColor(1f, 1f, 1f, alpha);
		frameCounter = 0;
	}
}
