/*
 * Sets up an enemy of type 12 on top of BossActor. It fixes the frame geometry and builds six
 * animated sprites for its normal, down and hit looks. Two frame listeners switch the shared
 * state, subState and frame-index fields when the down and hit animations end. It also places
 * three rectangles relative to the sprite's position and spawn scale. update() draws a fire
 * effect, damages the main panel while the level is not complete, and plays an attack sound.
 * initTimers loads its numbers from index 2 of the GameState tables.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.FireEffect;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.util.ChanceRoll;
import com.solbelor.strikeforce2.util.AnimatedSprite;

public class Enemy12 extends BossActor
{
	public Enemy12()
	{
		this.typeId = 12;
	}
	
	@Override
	public void initAssets()
	{
		// initBodies passes frameWidth and frameHeight to all six sprites it builds, so these
		// values must be set before that call.
		frameWidth = 102;
		frameHeight = 213;
		pivotX = 101;
		pivotY = 94;
		// offset
		anchorX = 97;
		anchorY = 50;
		downOffsetX = 98;
		downOffsetY = 56;
		hitOffsetX = 98;
		hitOffsetY = 57;
	}

	@Override
	public void initBodies()
	{
		// body
		partHead = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e2normal1" }), new FrameTiming(
				1), frameWidth, frameHeight,
				GameManager.context.effectList.e2Normal);
		partBody = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e2normal1" }), new FrameTiming(
				2), frameWidth, frameHeight, GameManager.context.effectList.e2Normal);
		partWing = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e2normal1" }), new FrameTiming(
				3), frameWidth, frameHeight, GameManager.context.effectList.e2Normal);

		// down
		partTail = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames("e2down1", "e2down2", "e2down3", "e2down4"),
				new FrameTiming(7), new int[] { 3, 3, 3, 3 }, frameWidth, frameHeight,
				GameManager.context.effectList.e2Down);

		// when the down animation ends, switch to state 4
		partTail.addFrameListener(new FrameListener()
		{
			@Override
			public void onFrameEnd()
			{
				// subState is set to 4 along with state, so a hit that ends later (whose listener
				// copies subState into state) leaves the enemy in state 4 rather than an earlier
				// one.
				Enemy12.this.state = 4;
				Enemy12.this.subState = 4;
				Enemy12.this.animStateA.index = 4;
				Enemy12.this.sprite.setCurrentFrame(Enemy12.this.animStateA);
			}
		});

		partLeft = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e2down4" }), new FrameTiming(
				4), frameWidth, frameHeight, GameManager.context.effectList.e2DownVertical);
		// Single e2hit1 frame with the value 2; its listener below ends the hit look.
		partRight = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e2hit1" }), new FrameTiming(
				6), new int[] { 2 }, frameWidth, frameHeight,
				GameManager.context.effectList.e2Hit);

		// use frame listener to determine when to remove hit effect
		partRight.addFrameListener(new FrameListener()
		{
			@Override
			public void onFrameEnd()
			{
				// Restores state from subState and the frame index from animStateB, pushes that
				// frame to the sprite, then clears isHit.
				Enemy12.this.state = Enemy12.this.subState;
				Enemy12.this.animStateA.index = Enemy12.this.animStateB.index;
				Enemy12.this.sprite.setCurrentFrame(Enemy12.this.animStateA);
				Enemy12.this.isHit = false;
			}
		});

		// health bar
		healthBar = new HealthBar(false);
	}

	@Override
	public void releaseResources()
	{
		// Runs the base release first, then reloads the same frame names as initBodies into the
		// existing sprite objects rather than building new ones.
		super.releaseResources();

		// body
		partHead.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "e2normal1" }));
		partBody.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "e2normal1" }));
		partWing.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "e2normal1" }));

		// down
		partTail.setFrames(SpriteManager.TextureLoader.loadFrames("e2down1", "e2down2", "e2down3", "e2down4"));
		partLeft.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "e2down4" }));
		partRight.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "e2hit1" }));
	}

	@Override
	protected void initSkills()
	{
		behavior = new BadgeSpriteGroup();
		behavior.setDelay(90);

		// Each call bumps the shared counter and stores the result. If three instances have
		// already run this, this one gets 4.
		instanceCount++;
		hitCount = instanceCount;
	}

	@Override
	public void initHitBoxes()
	{
		// Left is the sprite's left plus (86 - hitX) times scale, with a width of 30 times scale.
		// With scale 2 and hitX 80, left is L + 12 and right is L + 72.
		weakPointBox.left = sprite.getLeft()
				+ (86 - hitX) * spawnInfo.scale;
		weakPointBox.right = weakPointBox.left + 30 * spawnInfo.scale;
		weakPointBox.top = sprite.getTop()
				- (67 - hitY) * spawnInfo.scale;
		// Bottom is top minus the height, so top stays numerically above bottom.
		weakPointBox.bottom = weakPointBox.top - 39 * spawnInfo.scale;
	}

	@Override
	public void initStats()
	{
		// The same pattern as the weak-point box, with offsets 65 and 97 and a size of 82 by 121,
		// times scale.
		armorBox.left = sprite.getLeft()
				+ (65 - hitX) * spawnInfo.scale;
		armorBox.right = armorBox.left + 82 * spawnInfo.scale;
		armorBox.top = sprite.getTop()
				- (97 - hitY) * spawnInfo.scale;
		armorBox.bottom = armorBox.top - 121 * spawnInfo.scale;
	}

	@Override
	protected void initAnimations()
	{
		// Offsets 92 and 180 with a size of 30 by 38, times scale.
		bodyHitBox.left = sprite.getLeft()
				+ (92 - hitX) * spawnInfo.scale;
		bodyHitBox.right = bodyHitBox.left + 30 * spawnInfo.scale;
		bodyHitBox.top = sprite.getTop()
				- (180 - hitY) * spawnInfo.scale;
		bodyHitBox.bottom = bodyHitBox.top - 38 * spawnInfo.scale;
	}
	
	@Override
	public void update()
	{
		if (GameState.soundEnabled)
		{
			Logger.error("enemy12 do attack");
		}
		// Uses the FireEffect and the 95/112 offsets set in initModel.
		effects.showOn(sprite, offsetX, offsetY, spawnInfo.scale);
		// reduce player's hp
		if (!GameState.levelComplete)
		{
			// The damage amount is lastHp, which initTimers loads from enemyArmorTable[2].
			UiManager.getInstance().mainPanel.applyDamage((float) lastHp);
			if (ChanceRoll.roll())
			{
				GameManager.context.spriteList.updateEffects();
			}
		}
		// Plays even when the level is complete, since it sits outside that check.
		SoundManager.playSound(SoundManager.enemyAttack);
	}

	@Override
	protected void initModel()
	{
		effects = new FireEffect();
		offsetX = 95.0F;
		offsetY = 112.0F;
	}

	@Override
	protected void initVisuals()
	{
		physics = new BloodEffect();
		scaleFactor = 0.0F;
		moveSpeed = 0.0F;
	}

	@Override
	public void initTimers()
	{
		// Every stat comes from index 2 of the GameState tables, except damage, which takes
		// waveCount.
		lastHp = GameState.enemyArmorTable[2];
		hp = GameState.enemyHpTable[2];
		attackInterval = 100;
		burstCount = 3;
		bonusScore = GameState.enemyDamageTable[2];
		damage = GameState.waveCount;
	}

}
