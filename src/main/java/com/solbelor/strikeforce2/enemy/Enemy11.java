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

public class Enemy11 extends BossActor
{
	public Enemy11()
	{
		this.enemyId = 11;
	}
	
	@Override
	public void initAssets()
	{
		frameWidth = 163;
		frameHeight = 228;
		pivotX = 153;
		pivotY = 24;
		// offset
		normalOffsetX = 147;
		normalOffsetY = -24;
		downOffsetX = 150;
		downOffsetY = -10;
		hitOffsetX = 148;
		hitOffsetY = -10;
	}

	@Override
	public void initBodies()
	{
		// body
		partHead = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e1normal1" }), new FrameTiming(
				1), frameWidth, frameHeight,
				AttackEffects.AppInitializer.enemy11Normal);
		partBody = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e1normal1" }), new FrameTiming(
				2), frameWidth, frameHeight, AttackEffects.AppInitializer.enemy11Normal);
		partWing = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e1normal1" }), new FrameTiming(
				3), frameWidth, frameHeight, AttackEffects.AppInitializer.enemy11Normal);

		// down
		partTail = new Sprite(SpriteManager.TextureLoader.loadFrames("e1down1", "e1down2", "e1down3", "e1down4"),
				new FrameTiming(7), new int[] { 3, 3, 3, 3 }, frameWidth, frameHeight,
				AttackEffects.AppInitializer.enemy11Down);

		// when the down animation ends, switch to state 4
		partTail.addFrameListener(new FrameListener()
		{
			@Override
			public void onFrameEnd()
			{
				Enemy11.this.currentState = 4;
				Enemy11.this.savedState = 4;
				Enemy11.this.stateMessage.state = 4;
				Enemy11.this.sceneNode.sendMessage(Enemy11.this.stateMessage);
			}
		});

		partLeft = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e1down4" }), new FrameTiming(
				4), frameWidth, frameHeight, AttackEffects.AppInitializer.enemy11Fallen);
		partRight = new Sprite(SpriteManager.TextureLoader.loadFrames(new String[] { "e1hit1" }), new FrameTiming(
				6), new int[] { 2 }, frameWidth, frameHeight,
				AttackEffects.AppInitializer.enemy11Hit);

		// use frame listener to determine when to remove hit effect
		partRight.addFrameListener(new FrameListener()
		{
			@Override
			public void onFrameEnd()
			{
				Enemy11.this.currentState = Enemy11.this.savedState;
				Enemy11.this.stateMessage.state = Enemy11.this.savedStateMessage.state;
				Enemy11.this.sceneNode.sendMessage(Enemy11.this.stateMessage);
				Enemy11.this.isHit = false;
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
		badgeGroup = new BadgeSpriteGroup();
		badgeGroup.setDelay(90);

		instanceCounter++;
		instanceId = instanceCounter;
	}

	@Override
	public void initHitBoxes()
	{
		headRect.left = sceneNode.getLeft()
				+ (139 - drawOffsetX) * Screen.scale;
		headRect.right = headRect.left + 28 * Screen.scale;
		headRect.top = sceneNode.getTop()
				+ (3 - drawOffsetY) * Screen.scale;
		headRect.bottom = headRect.top - 35 * Screen.scale;
	}

	@Override
	public void initStats()
	{
		bodyRect.left = sceneNode.getLeft()
				+ (127 - drawOffsetX) * Screen.scale;
		bodyRect.right = bodyRect.left + 71 * Screen.scale;
		bodyRect.top = sceneNode.getTop()
				- (35 - drawOffsetY) * Screen.scale;
		bodyRect.bottom = bodyRect.top - 195 * Screen.scale;
	}

	@Override
	protected void initAnimations()
	{
		lowerRect.left = sceneNode.getLeft()
				+ (154 - drawOffsetX) * Screen.scale;
		lowerRect.right = lowerRect.left + 36 * Screen.scale;
		lowerRect.top = sceneNode.getTop()
				- (129 - drawOffsetY) * Screen.scale;
		lowerRect.bottom = lowerRect.top - 101 * Screen.scale;
	}

	@Override
	public void update()
	{
		if (GameState.soundEnabled)
		{
			Logger.error("enemy11 do attack");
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
		effectX = 146.0F;
		effectY = 39.0F;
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
