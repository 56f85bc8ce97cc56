/*
 * Sets up one boss variant on BossActor: frame and part sizes, six animated part sprites from the
 * "e4" textures, three hit boxes placed relative to the sprite, and stats read from GameState
 * tables. Two frame listeners drive its state: when the tail animation ends the enemy goes to
 * state 4, and when the right part's animation ends it returns to subState and clears isHit.
 * update shows the fire effect, applies lastHp to the main panel unless the level is complete, and
 * plays the attack sound.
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
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.ChanceRoll;
import com.solbelor.strikeforce2.sound.SoundManager;

public class Enemy22 extends BossActor {
	public Enemy22() {
		typeId = 22;
	}

	@Override
	public void initAssets() {
		// Each size is a measure doubled, sometimes plus padding: the frame is 64*2+2 = 130 by
		// 92*2 = 184. Every part sprite in initBodies is built with these two values.
		frameWidth = 64 * 2 + 2;
		frameHeight = 92 * 2;

		bodyWidth = 61 * 2 + 1;
		bodyHeight = 32 * 2 + 1;

		baseWidth = 59.5f * 2;
		baseHeight = 11.0f * 2;
		armorWidth = 59.5f * 2;
		armorHeight = 7f * 2;
		headWidth = 59f * 2;
		headHeight = 12.5f * 2;
	}

	@Override
	public void initBodies() {
		partHead = new AnimatedSprite(SpriteManager.TextureLoader.load("e4normal1"),
				new FrameTiming(1), frameWidth, frameHeight, GameManager.context.effectList.e4Normal);
		partBody = new AnimatedSprite(SpriteManager.TextureLoader.load("e4normal1"),
				new FrameTiming(2), frameWidth, frameHeight, GameManager.context.effectList.e4Normal);
		partWing = new AnimatedSprite(SpriteManager.TextureLoader.load("e4normal1"),
				new FrameTiming(3), frameWidth, frameHeight, GameManager.context.effectList.e4Normal);
		partTail = new AnimatedSprite(SpriteManager.TextureLoader.load("e4down1", "e4down2", "e4down3", "e4down4"),
				new FrameTiming(7), new int[] { 3, 3, 3, 3 }, frameWidth, frameHeight,
				GameManager.context.effectList.e4Down);
		partTail.addListener(new FrameListener() {
			// falling animation finished: switch to the dead state
			@Override
			public void onFrameEnd() {
				// Both state and subState become 4. If the hit listener below runs later, its
				// state = subState then keeps the enemy at 4.
				state = 4;
				subState = 4;
				animStateA.index = 4;
				sprite.setCurrentFrame(animStateA);
			}
		});
		partLeft = new AnimatedSprite(SpriteManager.TextureLoader.load("e4down4"), new FrameTiming(4), frameWidth,
				frameHeight, GameManager.context.effectList.e4DownVertical);
		partRight = new AnimatedSprite(SpriteManager.TextureLoader.load("e4hit1"), new FrameTiming(6), new int[] { 2 },
				frameWidth, frameHeight, GameManager.context.effectList.e4Hit);
		partRight.addListener(new FrameListener() {
			// hit animation finished: return to the previous state
			@Override
			public void onFrameEnd() {
				// Undoes the hit: state comes back from subState, and the shown frame index comes
				// back from animStateB.
				state = subState;
				animStateA.index = animStateB.index;
				sprite.setCurrentFrame(animStateA);
				isHit = false;
			}
		});

		healthBar = new HealthBar(false);

	}

	@Override
	public void releaseResources() {
		super.releaseResources();

		// After the base release, each part is given the same texture names as in initBodies, so
		// the two lists must change together.
		partHead.setTextures(SpriteManager.TextureLoader.load("e4normal1"));
		partBody.setTextures(SpriteManager.TextureLoader.load("e4normal1"));
		partWing.setTextures(SpriteManager.TextureLoader.load("e4normal1"));
		partTail.setTextures(SpriteManager.TextureLoader.load("e4down1", "e4down2", "e4down3", "e4down4"));
		partLeft.setTextures(SpriteManager.TextureLoader.load("e4down4"));
		partRight.setTextures(SpriteManager.TextureLoader.load("e4hit1"));

	}

	@Override
	protected void initSkills() {
		behavior = new BadgeSpriteGroup();

		behavior.setDuration(90);

		// instanceCount is static on BossActor, so every boss class here shares it. Each call adds
		// one, and the third such call gives hitCount 3.
		BossActor.instanceCount++;
		hitCount = BossActor.instanceCount;
	}

	@Override
	public void initHitBoxes() {
		// Each box's bottom is its top minus its height. With scale 1 and hitX = hitY = 0, the
		// weak point runs from left+110 to left+134 and from top-38 down to top-80.
		weakPointBox.left = sprite.getLeft() + (110 - hitX) * spawnInfo.scale;
		weakPointBox.right = weakPointBox.left + 12f * 2 * spawnInfo.scale;
		weakPointBox.top = sprite.getTop() - (38 - hitY) * spawnInfo.scale;
		weakPointBox.bottom = weakPointBox.top - 21f * 2 * spawnInfo.scale;
	}

	@Override
	public void initStats() {
		armorBox.left = sprite.getLeft() + (96 - hitX) * spawnInfo.scale;
		armorBox.right = armorBox.left + 36f * 2 * spawnInfo.scale;
		armorBox.top = sprite.getTop() - (66 - hitY) * spawnInfo.scale;
		armorBox.bottom = armorBox.top - 59f * 2 * spawnInfo.scale;

	}

	@Override
	protected void initAnimations() {
		bodyHitBox.left = sprite.getLeft() + (136 - hitX) * spawnInfo.scale;
		bodyHitBox.right = bodyHitBox.left + 8f * 2 * spawnInfo.scale;
		bodyHitBox.top = sprite.getTop() - (142 - hitY) * spawnInfo.scale;
		bodyHitBox.bottom = bodyHitBox.top - 21f * 2 * spawnInfo.scale;
	}

	@Override
	public void update() {
		if (GameState.soundEnabled)
			Logger.error("enemy22 do attack");

		effects.showOn(sprite, offsetX, offsetY, spawnInfo.scale);

		if (!GameState.levelComplete) {
			// Damage to the main panel is lastHp, which initTimers loads from enemyArmorTable[1].
			// It is skipped once the level is complete, but the sound below still plays.
			UiManager.getInstance().mainPanel.applyDamage(lastHp);

			if (ChanceRoll.roll())
				GameManager.context.spriteList.updateEffects();
		}

		SoundManager.playSound(SoundManager.enemyAttack);
	}

	@Override
	protected void initModel() {
		effects = new FireEffect();

		offsetX = 108;
		offsetY = 83;
	}

	@Override
	protected void initVisuals() {
		physics = new BloodEffect();

		scaleFactor = 0.0f;
		moveSpeed = 0.0f;
	}

	@Override
	public void initTimers() {
		// Only this class reads index 1 of the three tables. damage copies waveCount as it stands
		// when this runs.
		lastHp = GameState.enemyArmorTable[1];
		hp = GameState.enemyHpTable[1];
		attackInterval = 75;
		burstCount = 3;
		bonusScore = GameState.enemyDamageTable[1];

		damage = GameState.waveCount;
	}

}
