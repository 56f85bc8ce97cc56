/*
 * Moves one star-dust sprite from a random start near a point toward a nearby target, growing and
 * turning it as it fades, then returns the effect to a ChapterPool. spawn() sets up the path and
 * the per-frame steps and leaves the sprite transparent. The StarDustUpdater on the sprite applies
 * the current values each frame, then steps them until life drops to 0, when it detaches the
 * sprite and recycles the effect.
 */
package com.solbelor.strikeforce2.boxmenu;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.pool.ChapterPool;
import com.solbelor.strikeforce2.resource.SpriteManager;

import java.util.Random;

public class StarDustEffect {
	
	private ChapterPool pool;

	private int targetX;
	private int targetY;

	private int x;
	private int y;

	private float life;
	private float angle;
	private float alpha;
	private float fadeStep;

	private int stepX;
	private int stepY;
	private boolean alive = false;
	private float lifeStep;
	private float angleStep;

	public SingleFrameSprite sprite = new SingleFrameSprite(
			SpriteManager.TextureLoader.getRegion("t_boxMenu_star_dust"));
	private Random random;

	public StarDustEffect() {
		attachUpdater();
		random = new Random();
	}

	public void spawn(float originalX, float originalY, ChapterPool pool) {
		this.pool = pool;
		x = (int) (random.nextInt(20) - 10 + originalX);
		y = (int) (random.nextInt(280) - 140 + originalY);
		targetX = (int) (random.nextInt(30) - 15 + originalX);
		targetY = (int) (random.nextInt(100) + originalY - 50);
		// If the start's y is less than the target's, the target is moved to 20 to 39 below the
		// start's y.
		if(y < targetY){
			targetY = y - random.nextInt(20) - 20;
		}
		life = random.nextInt(30);
		angle = random.nextFloat() * 2 + 1.5f;
		// Integer division truncates, e.g. a gap of 22 gives stepX 1. life, 0 to 29, falls by a
		// fifteenth of its start each frame, so it reaches 0 in about 15 frames; a life of 0 ends
		// on the first update.
		stepX = (targetX - x) / 15;
		stepY = (targetY - y) / 15;
		lifeStep = life / 15;
		angleStep = angle / 12;
		angle = 0;
		fadeStep = 1.0f / 15;
		alpha = 1;

		sprite.setPosition(x,y);
		sprite.setRotation(lifeStep);
		sprite.setScale(angle);
		alive = true;
		sprite.setColor(1f, 1f, 1f, 0f);
	}

	private void attachUpdater() {
		StarDustUpdater updater = new StarDustUpdater(this);
		sprite.addUpdatable(updater);
	}

	public class StarDustUpdater implements Updatable {
		private StarDustEffect owner;

		public StarDustUpdater(StarDustEffect owner) {
			this.owner = owner;
		}

		@Override
		public void update() {
			if (alive) {
				sprite.setColor(1f, 1f, 1f, alpha);
				sprite.setPosition(x,y);
				sprite.setRotation(life);
				sprite.setScale(angle);

				x += stepX;
				y += stepY;
				angle += angleStep;
				life -= lifeStep;
				alpha -= fadeStep;
				if (life <= 0) {
					alive = false;
					sprite.removeFromParent();
					pool.recycle(owner);
				}
			}
		}
	}
}
