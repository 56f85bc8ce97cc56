/*
 * A tappable box hint with two animations: an unexploded box, and an explosion that plays once it
 * is tapped. show puts it in state 0 on the first animation. onTouch, in state 0 and inside
 * hitArea, switches to the explosion, fires and clears the listener, and fades out. When the
 * explosion ends, the sprite removes itself, frees its HUD slot, may refresh the panel texts and,
 * with no enemy pending, lowers and saves the stage bonus count.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.geometry.FloatRect;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.util.Point2D;

public class EnemyHintButton extends FadingUnit
{
	/**
	 * 0 means shown and tappable; hide and a tap set it to 1.
	 */
	public int state;

	public AnimationSprite spriteGroup;

	public FrameTiming stateFrame;

	/**
	 * Pixel sizes are scaled by this, so pivotX is 311 * 0.42 = 130.62.
	 */
	public float scaleFactor = 0.42F;
	public FloatRect hitArea = new FloatRect();

	AnimatedSprite normalSprite;
	AnimatedSprite explodedSprite;

	public float scale = 1.0F;

	public int hintIndex;

	public EnemyHintButton()
	{
		super();

		pivotX = (311 * scaleFactor);
		pivotY = (218 * scaleFactor);
		// The int casts truncate: 303 * 0.42 = 127.26 becomes 127, and 305 * 0.42 = 128.1 becomes
		// 128.
		hintOffsetX = (int) (303 * scaleFactor);
		hintOffsetY = (int) (305 * scaleFactor);

		this.hintSprite = new SingleFrameSprite(SpriteManager.TextureLoader
		  .load("enemy_hint"));

		// This one frame index selects the animation in spriteGroup: show sets 0 for the normal
		// box, a tap sets 1 for the explosion.
		stateFrame = new FrameTiming(0);
		normalSprite = new AnimatedSprite(SpriteManager.TextureLoader.load(
		  "box_noexplosion", 1), new FrameTiming(0), 309, 368,
		  GameManager.context.effectList.boxNoExplosion);

		explodedSprite = new AnimatedSprite(SpriteManager.TextureLoader.load(
		  "box_explosion", 11), new FrameTiming(1), 309, 368,
		  GameManager.context.effectList.boxExplosion);

		this.spriteGroup = new AnimationSprite(new AnimatedSprite[] {
		  normalSprite, explodedSprite
		});

		// With the 0.42 scale these are 99.96, 64.68, 161.7 and 114.24, in the same units as the
		// converted touch point.
		this.hitArea = new FloatRect(238 * scaleFactor, 154 * scaleFactor,
		  385 * scaleFactor, 272 * scaleFactor);

		// hide once the explosion has played
		explodedSprite.setFrameListener(new FrameListener() {
			@Override
			public void onFrameEnd()
			{
				spriteGroup.setVisible(false);
				spriteGroup.remove();

				GameManager.sceneHolder.hud.enemyGroup.slotOccupied[hintIndex] = false;

				// Texts are refreshed on about 75 percent of explosions.
				if (Math.random() < 0.75D)
				{
					UiManager.getInstance().mainPanel.refreshAllTexts();
				}

				if (!GameManager.sceneHolder.hud.hasPendingEnemy)
				{
					// reduce count.
					GameManager.sceneHolder.hud.enemyGroup.stage.bonusNum -= 1;
					GameDatabase
					  .updateStage(GameManager.sceneHolder.hud.enemyGroup.stage);
				}
			}
		});

		// The fade advances once on each update of hintSprite.
		this.hintSprite.addUpdatable(new Updatable() {
			@Override
			public void update()
			{
				updateFade();
			}
		});
		// spriteGroup must already exist here because hide uses it; the hint starts hidden in
		// state 1.
		hide();

		this.hitPoint = new Point2D();
	}

	public void hide()
	{
		super.hide();
		this.state = 1;
		this.spriteGroup.setVisible(false);
	}

	public void show()
	{
		this.state = 0;

		this.spriteGroup.setVisible(true);
		this.stateFrame.index = 0;
		this.spriteGroup.setCurrentFrame(this.stateFrame);
	}

	public boolean onTouch(float x, float y)
	{
		if ((this.spriteGroup.isVisible()) && (this.state == 0))
		{
			Point2D pos = this.spriteGroup.getPositionB();

			// convert the touch point into the sprite's unscaled local space
			x = (x - pos.x) / this.spriteGroup.getScaleX();
			y = (y - pos.y) / this.spriteGroup.getScaleY();

			if (this.hitArea.contains(x, y))
			{

				this.stateFrame.index = 1;
				this.spriteGroup.setCurrentFrame(this.stateFrame);
				this.state = 1;

				// The listener runs at most once, since it is cleared straight after the call.
				if (this.listener != null)
				{
					this.listener.onDone();

					this.listener = null;
				}

				fadeOut();

				return true;
			}
		}

		return false;
	}

	@Override
	public void takeDamage(int i)
	{}

	@Override
	public Point2D getHitPosition()
	{
		Point2D pos = this.spriteGroup.getPositionA();

		// At scale 1 with position (100, 200), the hit point is (227, 72).
		hitPoint.x = (pos.x + this.hintOffsetX
		  * this.spriteGroup.getScaleX());
		hitPoint.y = (pos.y - this.hintOffsetY
		  * this.spriteGroup.getScaleY());
		return hitPoint;
	}

}
