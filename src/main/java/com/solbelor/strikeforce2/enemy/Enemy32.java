package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.FireEffect;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.ChanceRoll;
import com.solbelor.strikeforce2.sound.SoundManager;

public class Enemy32 extends BossActor {
	public Enemy32() {

		typeId = 32;
	}

	@Override
	public void initAssets() {
		frameWidth = 76;
		frameHeight = 272;

		bodyWidth = 64;
		bodyHeight = 146;

		baseWidth = 62f;
		baseHeight = 101f;
		armorWidth = 62f;
		armorHeight = 86f;
		headWidth = 60f;
		headHeight = 108f;
	}

	@Override
	public void initBodies() {
		partHead = new AnimatedSprite(SpriteManager.TextureLoader.load("e6normal1"),
				new FrameTiming(1), frameWidth, frameHeight, GameManager.AttackEffects.Frames.enemy32Normal);
		partBody = new AnimatedSprite(SpriteManager.TextureLoader.load("e6normal1"),
				new FrameTiming(2), frameWidth, frameHeight, GameManager.AttackEffects.Frames.enemy32Normal);
		partWing = new AnimatedSprite(SpriteManager.TextureLoader.load("e6normal1"),
				new FrameTiming(3), frameWidth, frameHeight, GameManager.AttackEffects.Frames.enemy32Normal);
		partTail = new AnimatedSprite(SpriteManager.TextureLoader.load("e6down1", "e6down2", "e6down3", "e6down4"),
				new FrameTiming(7), new int[] { 3, 3, 3, 3 }, frameWidth, frameHeight,
				GameManager.AttackEffects.Frames.enemy32Down);
		partTail.addListener(new FrameListener() {
			// falling animation finished: switch to the dead state
			@Override
			public void onFrameEnd() {
				state = 4;
				subState = 4;
				animStateA.index = 4;
				model.setAnimation(animStateA);
			}
		});
		partLeft = new AnimatedSprite(SpriteManager.TextureLoader.load("e6down4"), new FrameTiming(4), frameWidth,
				frameHeight, GameManager.AttackEffects.Frames.enemy32Death);
		partRight = new AnimatedSprite(SpriteManager.TextureLoader.load("e6hit1"), new FrameTiming(6), new int[] { 2 },
				frameWidth, frameHeight, GameManager.AttackEffects.Frames.enemy32Hit);
		partRight.addListener(new FrameListener() {
			// hit animation finished: return to the previous state
			@Override
			public void onFrameEnd() {
				state = subState;
				animStateA.index = animStateB.index;
				model.setAnimation(animStateA);
				isHit = false;
			}
		});

		healthBar = new HealthBar(false);

	}

	@Override
	public void releaseResources() {
		super.releaseResources();

		partHead.setTextures(SpriteManager.TextureLoader.load("e6normal1"));
		partBody.setTextures(SpriteManager.TextureLoader.load("e6normal1"));
		partWing.setTextures(SpriteManager.TextureLoader.load("e6normal1"));
		partTail.setTextures(SpriteManager.TextureLoader.load("e6down1", "e6down2", "e6down3", "e6down4"));
		partLeft.setTextures(SpriteManager.TextureLoader.load("e6down4"));
		partRight.setTextures(SpriteManager.TextureLoader.load("e6hit1"));

	}

	@Override
	protected void initSkills() {
		behavior = new BadgeSpriteGroup();

		behavior.setDuration(90);

		BossActor.instanceCount++;
		instanceId = BossActor.instanceCount;
	}

	@Override
	public void initHitBoxes() {
		weakPointBox.left = model.getX() + (49 - hitX) * spawnInfo.scale;
		weakPointBox.right = weakPointBox.left + 13f * 2 * spawnInfo.scale;
		weakPointBox.top = model.getY() - (121 - hitY) * spawnInfo.scale;
		weakPointBox.bottom = weakPointBox.top - 18.5f * 2 * spawnInfo.scale;
	}

	@Override
	public void initStats() {
		armorBox.left = model.getX() + (42 - hitX) * spawnInfo.scale;
		armorBox.right = armorBox.left + 34f * 2 * spawnInfo.scale;
		armorBox.top = model.getY() - (147 - hitY) * spawnInfo.scale;
		armorBox.bottom = armorBox.top - 64f * 2 * spawnInfo.scale;
	}

	@Override
	protected void initAnimations() {
		bodyHitBox.left = model.getX() + (64 - hitX) * spawnInfo.scale;
		bodyHitBox.right = bodyHitBox.left + 15f * 2 * spawnInfo.scale;
		bodyHitBox.top = model.getY() - (230 - hitY) * spawnInfo.scale;
		bodyHitBox.bottom = bodyHitBox.top - 22.5f * 2 * spawnInfo.scale;
	}

	@Override
	public void update() {
		if (GameState.soundEnabled)
			Logger.error("enemy32 do attack");

		effects.showOn(model, offsetX, offsetY, spawnInfo.scale);

		if (!GameState.levelComplete) {
			UiManager.getInstance().mainPanel.setValue(armor);

			if (ChanceRoll.roll())
				GameManager.AttackEffects.bloodSplash.play();
		}

		SoundManager.playSound(SoundManager.enemyAttack);
	}

	@Override
	protected void initModel() {
		effects = new FireEffect();

		offsetX = 55;
		offsetY = 160;

	}

	@Override
	protected void initVisuals() {
		physics = new BloodEffect();

		scaleFactor = 0.0f;
		moveSpeed = 0.0f;
	}

	@Override
	public void initTimers() {
		armor = GameState.enemyArmorTable[0];
		maxHp = GameState.enemyHpTable[0];
		attackInterval = 75;
		burstCount = 3;
		damage = GameState.enemyDamageTable[0];

		waveCount = GameState.waveCount;
	}
}
