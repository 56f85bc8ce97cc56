/*
 * Configures a boss variant on BossActor using the "e5" textures. It sets a 93 by 285 frame and
 * part sizes, builds six animated part sprites, and positions a weak-point box, an armor box and a
 * body box from the sprite's corner, hitX/hitY and the spawn scale. The tail animation's end
 * listener moves the enemy to state 4, and the right part's end listener restores subState and the
 * saved frame index. update draws the fire effect at offset 76, 105, damages the main panel while
 * the level is not complete, and plays the attack sound.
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

public class Enemy31 extends BossActor {

	public Enemy31() {
		typeId = 31;
	}

	@Override
	public void initAssets() {
		frameWidth = 93;
		frameHeight = 285;

		bodyWidth = 80;
		bodyHeight = 100;

		baseWidth = 78f;
		baseHeight = 53f;
		armorWidth = 77f;
		armorHeight = 45f;
		headWidth = 77f;
		headHeight = 60f;

	}

	@Override
	public void initBodies() {
		partHead = new AnimatedSprite(SpriteManager.TextureLoader.load("e5normal1"),
				new FrameTiming(1), frameWidth, frameHeight, GameManager.context.effectList.e5Normal);
		partBody = new AnimatedSprite(SpriteManager.TextureLoader.load("e5normal1"),
				new FrameTiming(2), frameWidth, frameHeight, GameManager.context.effectList.e5Normal);
		partWing = new AnimatedSprite(SpriteManager.TextureLoader.load("e5normal1"),
				new FrameTiming(3), frameWidth, frameHeight, GameManager.context.effectList.e5Normal);

		// The tail uses four "e5down" textures with one entry of 3 per texture in the int array.
		// Its listener ends the fall.
		partTail = new AnimatedSprite(SpriteManager.TextureLoader.load("e5down1", "e5down2", "e5down3", "e5down4"),
				new FrameTiming(7), new int[] { 3, 3, 3, 3 }, frameWidth, frameHeight,
				GameManager.context.effectList.e5Down);
		partTail.addListener(new FrameListener() {
			// falling animation finished: switch to the dead state
			@Override
			public void onFrameEnd() {
				// Setting subState to 4 as well means a later state = subState from the hit
				// listener cannot pull the enemy out of state 4.
				state = 4;
				subState = 4;
				animStateA.index = 4;
				sprite.setCurrentFrame(animStateA);
			}
		});

		partLeft = new AnimatedSprite(SpriteManager.TextureLoader.load("e5down4"), new FrameTiming(4), frameWidth,
				frameHeight, GameManager.context.effectList.e5DownVertical);
		partRight = new AnimatedSprite(SpriteManager.TextureLoader.load("e5hit1"), new FrameTiming(6), new int[] { 2 },
				frameWidth, frameHeight, GameManager.context.effectList.e5Hit);
		partRight.addListener(new FrameListener() {
			// hit animation finished: return to the previous state
			@Override
			public void onFrameEnd() {
				// Restores the state and frame index held in subState and animStateB, then clears
				// isHit.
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

		// The same texture names as initBodies are loaded again after the base release, so any art
		// change belongs in both places.
		partHead.setTextures(SpriteManager.TextureLoader.load("e5normal1"));
		partBody.setTextures(SpriteManager.TextureLoader.load("e5normal1"));
		partWing.setTextures(SpriteManager.TextureLoader.load("e5normal1"));
		partTail.setTextures(SpriteManager.TextureLoader.load("e5down1", "e5down2", "e5down3", "e5down4"));
		partLeft.setTextures(SpriteManager.TextureLoader.load("e5down4"));
		partRight.setTextures(SpriteManager.TextureLoader.load("e5hit1"));

	}

	@Override
	protected void initSkills() {
		behavior = new BadgeSpriteGroup();

		behavior.setDuration(90);

		// The shared static counter is incremented before the copy. The first boss to run this
		// gets hitCount 1, the next gets 2, and so on.
		BossActor.instanceCount++;
		hitCount = BossActor.instanceCount;
	}

	@Override
	public void initHitBoxes() {
		// 12 * 2 is multiplied as an int before the scale. At scale 1 with zero hitX/hitY, the box
		// spans left+68 to left+92 and top-74 down to top-107.
		weakPointBox.left = sprite.getLeft() + (68 - hitX) * spawnInfo.scale;
		weakPointBox.right = weakPointBox.left + 12 * 2 * spawnInfo.scale;
		weakPointBox.top = sprite.getTop() - (74 - hitY) * spawnInfo.scale;
		weakPointBox.bottom = weakPointBox.top - 16.5f * 2 * spawnInfo.scale;
	}

	@Override
	public void initStats() {
		// This method places the armor box, 60 wide and 188 tall at scale 1. Doubling the scale
		// doubles both the offsets and the size.
		armorBox.left = sprite.getLeft() + (63 - hitX) * spawnInfo.scale;
		armorBox.right = armorBox.left + 30f * 2 * spawnInfo.scale;
		armorBox.top = sprite.getTop() - (99 - hitY) * spawnInfo.scale;
		armorBox.bottom = armorBox.top - 94f * 2 * spawnInfo.scale;
	}

	@Override
	protected void initAnimations() {
		bodyHitBox.left = sprite.getLeft() + (86 - hitX) * spawnInfo.scale;
		bodyHitBox.right = bodyHitBox.left + 8.5f * 2 * spawnInfo.scale;
		bodyHitBox.top = sprite.getTop() - (186 - hitY) * spawnInfo.scale;
		bodyHitBox.bottom = bodyHitBox.top - 50.5f * 2 * spawnInfo.scale;
	}

	@Override
	public void update() {
		if (GameState.soundEnabled)
			Logger.error("enemy31 do attack");

		effects.showOn(sprite, offsetX, offsetY, spawnInfo.scale);

		if (!GameState.levelComplete) {
			// The main panel damage is lastHp from enemyArmorTable[0]. It is skipped when
			// levelComplete is set.
			UiManager.getInstance().mainPanel.applyDamage(lastHp);

			if (ChanceRoll.roll())
				GameManager.context.spriteList.updateEffects();
		}

		SoundManager.playSound(SoundManager.enemyAttack);
	}

	@Override
	protected void initModel() {
		effects = new FireEffect();

		offsetX = 76;
		offsetY = 105;
	}

	@Override
	protected void initVisuals() {
		physics = new BloodEffect();

		scaleFactor = 0.0f;
		moveSpeed = 0.0f;
	}

	@Override
	public void initTimers() {
		// Index 0 of the armor, HP and damage tables is used here. damage follows waveCount at the
		// time this runs.
		lastHp = GameState.enemyArmorTable[0];
		hp = GameState.enemyHpTable[0];
		attackInterval = 75;
		burstCount = 3;
		bonusScore = GameState.enemyDamageTable[0];

		damage = GameState.waveCount;
	}

}
