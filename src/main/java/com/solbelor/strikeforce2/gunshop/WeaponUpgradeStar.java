/*
 * Animates one sparkle: start places it at a random spot, picks a random target and splits the
 * distance, spin and size into twelve steps. The updater attached to the sprite draws and advances
 * that state each tick while active, then detaches the sprite and returns the star to the pool
 * given to start.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.pool.CharacterPool;
import com.solbelor.strikeforce2.resource.SpriteManager;

import java.util.Random;

public class WeaponUpgradeStar
{

	private int currentX;
	private int currentY;

	private int targetX;
	private int targetY;
	private float scale, lifeTime;
	private float alpha;


	private float alphaStep;

	private int stepX, stepY;
	private float scaleStep, lifeStep;
	private boolean active = false;

	private CharacterPool owner;

	private int frame=0;

	public SingleFrameSprite starSprite = new SingleFrameSprite(SpriteManager.instance.getFrame("weaponupgradestar"));
	public SingleFrameSprite sprite = starSprite;


	private Random random;

	public WeaponUpgradeStar()
	{
		registerUpdater();

		random = new Random();

	}

	public void start(int x0, int y0, int xDelta, int yDelta, CharacterPool pool)
	{
		owner = pool;

		// xDelta and yDelta must be positive, since nextInt throws on a bound of zero or less.
		currentX=random.nextInt(xDelta*2)+x0;
		currentY=random.nextInt(yDelta*2)+y0;


		targetX=random.nextInt(xDelta*9)+currentX-yDelta*1;
		targetY=currentY+random.nextInt(yDelta*6)-yDelta*3;

		scale=random.nextInt(Math.abs(targetX-currentX) * 3 + 2) + 10;
		// A life of 0 ends the star on its first tick.
		lifeTime=random.nextFloat() * 1.5f;


		// Integer division drops the remainder: a distance of 25 gives steps of 2, so the star
		// covers 24 over twelve ticks.
		stepX=(this.targetX-this.currentX)/12;
		stepY=(this.targetY-this.currentY)/12;



		scaleStep=scale/12f;
		lifeStep=lifeTime/12f;
		alphaStep = 1 / 18f;

		this.alpha = 1;

        starSprite.moveCenterTo(currentX, currentY);
		starSprite.setRotation(scaleStep);
        starSprite.setScale(lifeTime);


		active = true;
		frame = 0;
		// Alpha 0 keeps the star hidden until the first update sets the real alpha.
		starSprite.setColor(1, 1, 1, 0);

	}

	



	public class StarUpdater implements Updatable
	{

		private WeaponUpgradeStar effect;
		
		public StarUpdater(WeaponUpgradeStar e)
		{
			effect=e;
		}

		@Override
		public void update()
		{
			if(active)
			{
				starSprite.setColor(1, 1, 1, alpha);
				starSprite.moveCenterTo(currentX, currentY);

				starSprite.setRotation(scale);

				starSprite.setScale(lifeTime);
				currentX+=stepX;
				currentY+=stepY;
				// Subtracting a twelfth each tick brings lifeTime to about zero after twelve
				// ticks, when alpha has only fallen to about 1/3.
				lifeTime -= lifeStep;
				scale -= scaleStep;
				alpha -= alphaStep;

				// once shrunk away, detach and hand the star back to its pool
				if (lifeTime <= 0)
				{
					active = false;
					starSprite.removeFromParent();

					// frame is reset so a recycled star starts again from zero.
					owner.recycle(effect);
					frame = 0;
				}

			}

		}


	}


	private void registerUpdater()
	{
		StarUpdater updater = new StarUpdater(this);
		starSprite.setUpdater(updater);
	}
}
