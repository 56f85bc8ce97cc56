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
	public int state;

	public AnimationSprite spriteGroup;

	public FrameTiming stateFrame;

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
		hintOffsetX = (int) (303 * scaleFactor);
		hintOffsetY = (int) (305 * scaleFactor);

		this.hintSprite = new SingleFrameSprite(SpriteManager.TextureLoader
		  .load("enemy_hint"));

		stateFrame = new FrameTiming(0);
		normalSprite = new AnimatedSprite(SpriteManager.TextureLoader.load(
		  "box_noexplosion", 1), new FrameTiming(0), 309, 368,
		  GameManager.AttackEffects.AppInitializer.noExplosionFrames);

		explodedSprite = new AnimatedSprite(SpriteManager.TextureLoader.load(
		  "box_explosion", 11), new FrameTiming(1), 309, 368,
		  GameManager.AttackEffects.AppInitializer.explosionFrames);

		this.spriteGroup = new AnimationSprite(new AnimatedSprite[] {
		  normalSprite, explodedSprite
		});

		this.hitArea = new FloatRect(238 * scaleFactor, 154 * scaleFactor,
		  385 * scaleFactor, 272 * scaleFactor);

		// hide once the explosion has played
		explodedSprite.setFrameListener(new FrameListener() {
			@Override
			public void onFrameEnd()
			{
				spriteGroup.setVisible(false);
				spriteGroup.stop();

				GameManager.StageController.instance.current.hintShown[hintIndex] = false;

				if (Math.random() < 0.75D)
				{
					UiManager.getInstance().mainUi.panel.refresh();
				}

				if (!GameManager.StageController.instance.bonusClaimed)
				{
					// reduce count.
					GameManager.StageController.instance.current.accessory.count -= 1;
					GameDatabase
					  .updateAccessory(GameManager.StageController.instance.current.accessory);
				}
			}
		});

		this.hintSprite.addUpdatable(new Updatable() {
			@Override
			public void update()
			{
				updateHint();
			}
		});
		hide();

		this.hintPosition = new Point2D();
	}

	public void hide()
	{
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
			x = (x - pos.x) / this.spriteGroup.getSignedOffsetX();
			y = (y - pos.y) / this.spriteGroup.getSignedOffsetY();

			if (this.hitArea.contains(x, y))
			{

				this.stateFrame.index = 1;
				this.spriteGroup.setCurrentFrame(this.stateFrame);
				this.state = 1;

				if (this.doneListener != null)
				{
					this.doneListener.onDone();

					this.doneListener = null;
				}

				fadeOut();

				return true;
			}
		}

		return false;
	}

	@Override
	public void onHintChanged(int i)
	{}

	@Override
	public Point2D getScreenPosition()
	{
		Point2D pos = this.spriteGroup.getPositionA();

		hintPosition.x = (pos.x + this.hintOffsetX
		  * this.spriteGroup.getSignedOffsetX());
		hintPosition.y = (pos.y - this.hintOffsetY
		  * this.spriteGroup.getSignedOffsetY());
		return hintPosition;
	}

}
