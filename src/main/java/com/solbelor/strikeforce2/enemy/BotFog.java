/*
 * A fog particle sprite that moves, grows and fades on each engine update, through an Updatable
 * registered in its constructor. Each update first applies the alpha and scale from the previous
 * step, then advances position, age and alpha and decrements lifeFrames. Once lifeFrames is below
 * zero, die sets finished and removes the sprite. reset restores position, alpha, age and finished
 * but not lifeFrames.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.resource.SpriteManager;

public class BotFog extends SingleFrameSprite
{
	public float velocityX;
	public float velocityY;

	public float alpha;
	public float age;

	public int lifeFrames;

	/**
	 * This is the step added or subtracted each update to pull velocityX toward
	 * GameState.cameraShake.
	 */
	public float chaseSpeed = 0.5F;
	public float speedX = 1.0F;
	public float speedY = 1.0F;
	public float fadeRate = 1.0F;

	public boolean finished = false;

	public BotFog()
	{
		pickTexture();
		this.addUpdatable(new Updatable() {
			@Override
			public void update()
			{
				BotFog.this.update();
			}
		});
	}

	public void update()
	{
		// Even after die runs, the rest of this update still advances the fields.
		if (lifeFrames < 0)
		{
			die();
		}
		else
		{
			setColor(1.0F, 1.0F, 1.0F, alpha);
			setScale(age);
		}

		this.velocityX += this.speedX;

		float offsetSignumX = this.velocityX;

		// drift horizontally towards the camera shake offset
		this.velocityX += Math.signum(GameState.cameraShake - offsetSignumX)
		  * chaseSpeed;

		this.velocityY += this.speedY;
		this.age += this.fadeRate;
		// Starting from reset's age of 0.1 with fadeRate 1, the first update makes age 1.1 and
		// alpha about 1.01 - 0.846 = 0.164. Past an age of about 1.313, alpha is clamped to 0.
		this.alpha = (1.01F - this.age / 1.3F);

		if (this.alpha < 0.0F)
		{
			this.alpha = 0.0F;
		}

		setPosition(this.velocityX, this.velocityY);

		this.lifeFrames -= 1;
	}

	public void die()
	{
		finished = true;
		remove();
	}

	public void pickTexture()
	{
		// Math.random is in [0, 1), so fog_point and fogf_point are each chosen 40% of the time
		// and fogw_point 20%.
		float ran = (float) Math.random();

		if (ran < 0.4F)
		{
			setElement(SpriteManager.TextureLoader.load("fog_point"));
		}
		else
		{
			if (ran < 0.8F)
			{
				setElement(SpriteManager.TextureLoader.load("fogf_point"));
			}
			else
			{
				setElement(SpriteManager.TextureLoader.load("fogw_point"));
			}
		}
	}

	@Override
	public void reset()
	{
		this.velocityX = 0.0F;
		this.velocityY = 0.0F;

		this.alpha = 0.2F;
		this.finished = false;
		this.age = 0.1F;
	}

	@Override
	public String toString()
	{
		return "botFog" + getX() + "," + getY() + " alpha " + alpha
		  + " isVis " + isVisible() + ", vx" + velocityX + " vy " + velocityY;
	}
}
