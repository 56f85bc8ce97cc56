/*
 * Builds a tall boss variant on BossActor from the "e6" textures. It has a 76 by 272 frame, six
 * part sprites sharing that frame size, and three hit boxes scaled by spawnInfo.scale and shifted
 * by hitX/hitY. Frame listeners link the animations to state: the tail's end sets state and
 * subState to 4, and the right part's end restores subState and the frame index in animStateB.
 * update shows the fire effect, applies lastHp to the main panel unless the level is complete, and
 * always plays the attack sound.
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
				new FrameTiming(1), frameWidth, frameHeight, GameManager.context.effectList.e6Normal);
		partBody = new AnimatedSprite(SpriteManager.TextureLoader.load("e6normal1"),
				new FrameTiming(2), frameWidth, frameHeight, GameManager.context.effectList.e6Normal);
		partWing = new AnimatedSprite(SpriteManager.TextureLoader.load("e6normal1"),
				new FrameTiming(3), frameWidth, frameHeight, GameManager.context.effectList.e6Normal);
		// There are four fall textures with a 3 for each in the int array. When the sequence ends,
		// the listener below switches to state 4.
		partTail = new AnimatedSprite(SpriteManager.TextureLoader.load("e6down1", "e6down2", "e6down3", "e6down4"),
				new FrameTiming(7), new int[] { 3, 3, 3, 3 }, frameWidth, frameHeight,
				GameManager.context.effectList.e6Down);
		partTail.addListener(new FrameListener() {
			// falling animation finished: switch to the dead state
			@Override
			public void onFrameEnd() {
				// subState is set to 4 too, so the hit listener's state = subState keeps the enemy
				// at 4 if it runs afterwards.
				state = 4;
				subState = 4;
				animStateA.index = 4;
				sprite.setCurrentFrame(animStateA);
			}
		});
		partLeft = new AnimatedSprite(SpriteManager.TextureLoader.load("e6down4"), new FrameTiming(4), frameWidth,
				frameHeight, GameManager.context.effectList.e6DownVertical);
		partRight = new AnimatedSprite(SpriteManager.TextureLoader.load("e6hit1"), new FrameTiming(6), new int[] { 2 },
				frameWidth, frameHeight, GameManager.context.effectList.e6Hit);
		partRight.addListener(new FrameListener() {
			// hit animation finished: return to the previous state
			@Override
			public void onFrameEnd() {
				// Returns to the pre-hit state and frame. These come from subState and animStateB,
				// not from fixed values.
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

		// Reloads the textures from initBodies after the base release. Keep the names identical in
		// both methods.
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

		// BossActor.instanceCount is static and shared by all these boss classes. Each boss
		// initialised here takes the next count as its hitCount.
		BossActor.instanceCount++;
		hitCount = BossActor.instanceCount;
	}

	@Override
	public void initHitBoxes() {
		// At scale 1 and zero hitX/hitY, the weak point spans left+49 to left+75 and top-121 down
		// to top-158. bottom is always the top minus the height.
		weakPointBox.left = sprite.getLeft() + (49 - hitX) * spawnInfo.scale;
		weakPointBox.right = weakPointBox.left + 13f * 2 * spawnInfo.scale;
		weakPointBox.top = sprite.getTop() - (121 - hitY) * spawnInfo.scale;
		weakPointBox.bottom = weakPointBox.top - 18.5f * 2 * spawnInfo.scale;
	}

	@Override
	public void initStats() {
		armorBox.left = sprite.getLeft() + (42 - hitX) * spawnInfo.scale;
		armorBox.right = armorBox.left + 34f * 2 * spawnInfo.scale;
		armorBox.top = sprite.getTop() - (147 - hitY) * spawnInfo.scale;
		armorBox.bottom = armorBox.top - 64f * 2 * spawnInfo.scale;
	}

	@Override
	protected void initAnimations() {
		// This method places the body box: 30 wide and 45 tall at scale 1, starting 230 below the
		// sprite top.
		bodyHitBox.left = sprite.getLeft() + (64 - hitX) * spawnInfo.scale;
		bodyHitBox.right = bodyHitBox.left + 15f * 2 * spawnInfo.scale;
		bodyHitBox.top = sprite.getTop() - (230 - hitY) * spawnInfo.scale;
		bodyHitBox.bottom = bodyHitBox.top - 22.5f * 2 * spawnInfo.scale;
	}

	@Override
	public void update() {
		if (GameState.soundEnabled)
			Logger.error("enemy32 do attack");

		effects.showOn(sprite, offsetX, offsetY, spawnInfo.scale);

		if (!GameState.levelComplete) {
			// Uses lastHp, loaded from enemyArmorTable[0] in initTimers. The whole block is
			// skipped after the level is complete.
			UiManager.getInstance().mainPanel.applyDamage(lastHp);

			if (ChanceRoll.roll())
				GameManager.context.spriteList.updateEffects();
		}

		SoundManager.playSound(SoundManager.enemyAttack);
	}

	@Override
	protected void initModel() {
		effects = new FireEffect();

		// These offsets position the fire effect in update and are multiplied there by
		// spawnInfo.scale.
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
		// Reads index 0 of the tables. damage copies the current waveCount.
		lastHp = GameState.enemyArmorTable[0];
		hp = GameState.enemyHpTable[0];
		attackInterval = 75;
		burstCount = 3;
		bonusScore = GameState.enemyDamageTable[0];

		damage = GameState.waveCount;
	}
}
