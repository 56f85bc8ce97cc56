package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.FireEffect;
import com.solbelor.strikeforce2.game.AttackEffects;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.util.ChanceRoll;
import com.solbelor.glengine3d.scene.Sprite;

public class Enemy12 extends BossActor
{
	public Enemy12()
	{
		this.enemyId = 12;
	}
	
	@Override
	public void initAssets()
	{
		frameWidth = 102;
		frameHeight = 213;
		pivotX = 101;
		pivotY = 94;
		// offset
		normalOffsetX = 97;
		normalOffsetY = 50;
		downOffsetX = 98;
		downOffsetY = 56;
		hitOffsetX = 98;
		hitOffsetY = 57;
	}

	@Override
	public void initBodies()
	{
		// body
		partHead = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e2normal1" }), new FrameTiming(
				1), frameWidth, frameHeight,
				AttackEffects.AppInitializer.enemy12Normal);
		partBody = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e2normal1" }), new FrameTiming(
				2), frameWidth, frameHeight, AttackEffects.AppInitializer.enemy12Normal);
		partWing = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e2normal1" }), new FrameTiming(
				3), frameWidth, frameHeight, AttackEffects.AppInitializer.enemy12Normal);

		// down
		partTail = new Sprite(SpriteManager.TextureLoader.loadFrames("e2down1", "e2down2", "e2down3", "e2down4"),
				new FrameTiming(7), new int[] { 3, 3, 3, 3 }, frameWidth, frameHeight,
				AttackEffects.AppInitializer.enemy12Down);

		// when the down animation ends, switch to state 4
		partTail.addFrameListener(new FrameListener()
		{
			@Override
			public void onFrameEnd()
			{
				Enemy12.this.currentState = 4;
				Enemy12.this.savedState = 4;
				Enemy12.this.stateMessage.state = 4;
				Enemy12.this.sceneNode.sendMessage(Enemy12.this.stateMessage);
			}
		});

		partLeft = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e2down4" }), new FrameTiming(
				4), frameWidth, frameHeight, AttackEffects.AppInitializer.enemy12Fallen);
		partRight = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e2hit1" }), new FrameTiming(
				6), new int[] { 2 }, frameWidth, frameHeight,
				AttackEffects.AppInitializer.enemy12Hit);

		// use frame listener to determine when to remove hit effect
		partRight.addFrameListener(new FrameListener()
		{
			@Override
			public void onFrameEnd()
			{
				Enemy12.this.currentState = Enemy12.this.savedState;
				Enemy12.this.stateMessage.state = Enemy12.this.savedStateMessage.state;
				Enemy12.this.sceneNode.sendMessage(Enemy12.this.stateMessage);
				Enemy12.this.isHit = false;
			}
		});

		// health bar
		healthBar = new HealthBar(false);
	}

	@Override
	public void releaseResources()
	{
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
		badgeGroup = new BadgeSpriteGroup();
		badgeGroup.setDelay(90);

		instanceCounter++;
		instanceId = instanceCounter;
	}

	@Override
	public void initHitBoxes()
	{
		headRect.left = sceneNode.getLeft()
				+ (86 - drawOffsetX) * Screen.scale;
		headRect.right = headRect.left + 30 * Screen.scale;
		headRect.top = sceneNode.getTop()
				- (67 - drawOffsetY) * Screen.scale;
		headRect.bottom = headRect.top - 39 * Screen.scale;
	}

	@Override
	public void initStats()
	{
		bodyRect.left = sceneNode.getLeft()
				+ (65 - drawOffsetX) * Screen.scale;
		bodyRect.right = bodyRect.left + 82 * Screen.scale;
		bodyRect.top = sceneNode.getTop()
				- (97 - drawOffsetY) * Screen.scale;
		bodyRect.bottom = bodyRect.top - 121 * Screen.scale;
	}

	@Override
	protected void initAnimations()
	{
		lowerRect.left = sceneNode.getLeft()
				+ (92 - drawOffsetX) * Screen.scale;
		lowerRect.right = lowerRect.left + 30 * Screen.scale;
		lowerRect.top = sceneNode.getTop()
				- (180 - drawOffsetY) * Screen.scale;
		lowerRect.bottom = lowerRect.top - 38 * Screen.scale;
	}
	
	@Override
	public void update()
	{
		if (GameState.soundEnabled)
		{
			Logger.error("enemy12 do attack");
		}
		effects.showOn(sceneNode, effectX, effectY, Screen.scale);
		// reduce player's hp
		if (!GameState.levelComplete)
		{
			UiManager.getInstance().mainPanel.reduceHp((float) attackPower);
			if (ChanceRoll.roll())
			{
				AttackEffects.hitFeedback.trigger();
			}
		}
		SoundManager.playSound(SoundManager.enemyAttack);
	}

	@Override
	protected void initModel()
	{
		effects = new FireEffect();
		effectX = 95.0F;
		effectY = 112.0F;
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
		attackPower = GameState.enemyArmorTable[2];
		hitPoints = GameState.enemyHpTable[2];
		attackInterval = 100;
		attackRepeat = 3;
		damageValue = GameState.enemyDamageTable[2];
		waveIndex = GameState.waveCount;
	}

}
