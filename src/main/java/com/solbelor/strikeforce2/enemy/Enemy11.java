/*
 * Sets up boss actor type 11: fixed frame geometry, six animated sprite parts, three scaled
 * rectangles, and stats read from GameState tables at index 2. initBodies must run before
 * releaseResources, which only swaps frames into the parts it created. Two frame listeners drive
 * state changes. When the four-frame sequence ends, state and subState become 4. When the single
 * hit frame ends, state returns to subState, animStateB's index is copied into animStateA, and
 * isHit is cleared. update applies lastHp as damage to the main panel, unless the level is
 * complete.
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

public class Enemy11 extends BossActor
{
	public Enemy11()
	{
		// The type id is fixed here in the constructor, so every instance carries 11 before any
		// init method runs.
		this.typeId = 11;
	}
	
	@Override
	public void initAssets()
	{
		// initBodies passes frameWidth and frameHeight to every AnimatedSprite, so these must be
		// set before it runs or the parts get zero size.
		frameWidth = 163;
		frameHeight = 228;
		pivotX = 153;
		pivotY = 24;
		// offset
		anchorX = 147;
		anchorY = -24;
		downOffsetX = 150;
		downOffsetY = -10;
		hitOffsetX = 148;
		hitOffsetY = -10;
	}

	@Override
	public void initBodies()
	{
		// body
		partHead = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e1normal1" }), new FrameTiming(
				1), frameWidth, frameHeight,
				GameManager.context.effectList.e1Normal);
		partBody = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e1normal1" }), new FrameTiming(
				2), frameWidth, frameHeight, GameManager.context.effectList.e1Normal);
		partWing = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e1normal1" }), new FrameTiming(
				3), frameWidth, frameHeight, GameManager.context.effectList.e1Normal);

		// down
		partTail = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames("e1down1", "e1down2", "e1down3", "e1down4"),
				new FrameTiming(7), new int[] { 3, 3, 3, 3 }, frameWidth, frameHeight,
				GameManager.context.effectList.e1Down);

		// when the down animation ends, switch to state 4
		partTail.addFrameListener(new FrameListener()
		{
			@Override
			public void onFrameEnd()
			{
				// state is set before the frame is switched; animStateA.index 4 selects the frame
				// shown after the sequence ends.
				Enemy11.this.state = 4;
				Enemy11.this.subState = 4;
				Enemy11.this.animStateA.index = 4;
				Enemy11.this.sprite.setCurrentFrame(Enemy11.this.animStateA);
			}
		});

		partLeft = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e1down4" }), new FrameTiming(
				4), frameWidth, frameHeight, GameManager.context.effectList.e1DownVertical);
		partRight = new AnimatedSprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e1hit1" }), new FrameTiming(
				6), new int[] { 2 }, frameWidth, frameHeight,
				GameManager.context.effectList.e1Hit);

		// use frame listener to determine when to remove hit effect
		partRight.addFrameListener(new FrameListener()
		{
			@Override
			public void onFrameEnd()
			{
				// subState is read here as the state to return to once the hit frame ends, so it
				// must hold the pre-hit state while isHit is true.
				Enemy11.this.state = Enemy11.this.subState;
				Enemy11.this.animStateA.index = Enemy11.this.animStateB.index;
				Enemy11.this.sprite.setCurrentFrame(Enemy11.this.animStateA);
				Enemy11.this.isHit = false;
			}
		});

		// health bar
		healthBar = new HealthBar(false);
	}

	@Override
	public void releaseResources()
	{
		// The parent is released first; the six parts are then reloaded with the same frame names
		// used in initBodies, so they must not be null.
		super.releaseResources();

		// body
		partHead.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "e1normal1" }));
		partBody.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "e1normal1" }));
		partWing.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "e1normal1" }));

		// down
		partTail.setFrames(SpriteManager.TextureLoader.loadFrames("e1down1", "e1down2", "e1down3", "e1down4"));
		partLeft.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "e1down4" }));
		partRight.setFrames(SpriteManager.TextureLoader.loadFrames(new String[] { "e1hit1" }));
	}

	@Override
	protected void initSkills()
	{
		behavior = new BadgeSpriteGroup();
		behavior.setDelay(90);

		// instanceCount is incremented on each initSkills call, and hitCount takes the value after
		// the increment.
		instanceCount++;
		hitCount = instanceCount;
	}

	@Override
	public void initHitBoxes()
	{
		// Example with sprite left 100, hitX 0 and scale 1: left = 100 + 139 = 239 and right = 239
		// + 28 = 267. bottom is top minus 35*scale, so y decreases downward.
		weakPointBox.left = sprite.getLeft()
				+ (139 - hitX) * spawnInfo.scale;
		weakPointBox.right = weakPointBox.left + 28 * spawnInfo.scale;
		weakPointBox.top = sprite.getTop()
				- (3 - hitY) * spawnInfo.scale;
		weakPointBox.bottom = weakPointBox.top - 35 * spawnInfo.scale;
	}

	@Override
	public void initStats()
	{
		// Same scheme as the weak point box: 71 wide and 195 tall in unscaled units, offset 127
		// and 35 from hitX and hitY.
		armorBox.left = sprite.getLeft()
				+ (127 - hitX) * spawnInfo.scale;
		armorBox.right = armorBox.left + 71 * spawnInfo.scale;
		armorBox.top = sprite.getTop()
				- (35 - hitY) * spawnInfo.scale;
		armorBox.bottom = armorBox.top - 195 * spawnInfo.scale;
	}

	@Override
	protected void initAnimations()
	{
		// A 36 by 101 unscaled rectangle, offset 154 and 129 from hitX and hitY.
		bodyHitBox.left = sprite.getLeft()
				+ (154 - hitX) * spawnInfo.scale;
		bodyHitBox.right = bodyHitBox.left + 36 * spawnInfo.scale;
		bodyHitBox.top = sprite.getTop()
				- (129 - hitY) * spawnInfo.scale;
		bodyHitBox.bottom = bodyHitBox.top - 101 * spawnInfo.scale;
	}

	@Override
	public void update()
	{
		if (GameState.soundEnabled)
		{
			Logger.error("enemy11 do attack");
		}
		// offsetX and offsetY come from initModel, so initModel must run before update.
		effects.showOn(sprite, offsetX, offsetY, spawnInfo.scale);
		// reduce player's hp
		if (!GameState.levelComplete)
		{
			// The amount applied is lastHp, which initTimers fills from enemyArmorTable[2].
			UiManager.getInstance().mainPanel.applyDamage((float) lastHp);
			if (ChanceRoll.roll())
			{
				GameManager.context.spriteList.updateEffects();
			}
		}
		// The attack sound plays even when the level is complete.
		SoundManager.playSound(SoundManager.enemyAttack);
	}

	@Override
	protected void initModel()
	{
		effects = new FireEffect();
		offsetX = 146.0F;
		offsetY = 39.0F;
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
		// Every table read uses index 2; damage is taken from the current wave count instead of a
		// table.
		lastHp = GameState.enemyArmorTable[2];
		hp = GameState.enemyHpTable[2];
		attackInterval = 100;
		burstCount = 3;
		bonusScore = GameState.enemyDamageTable[2];
		damage = GameState.waveCount;
	}
}
