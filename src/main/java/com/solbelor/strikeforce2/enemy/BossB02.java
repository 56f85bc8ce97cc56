/*
 * Configures one boss enemy type, typeId 101, through the AbstractEnemy init hooks. It takes its
 * start point, anchors and path from the B tables in PathData, and its stats from slot 8 of the
 * GameState tables. Its body pairs a static "B-02_0" sprite with a 14-frame "airbome" animation.
 * initModel creates one BurstFireEffect per anchor pair and relies on subTargets, which only
 * initBodies creates.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.BaseEffect;
import com.solbelor.strikeforce2.enemy.effect.BurstFireEffect;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;

import java.util.ArrayList;

public class BossB02 extends AbstractEnemy
{
	public BossB02()
	{
		super();
		// This is set after super(), so it holds once the base constructor has returned.
		super.typeId = 101;
	}

	@Override
	public void initAssets()
	{
		this.cooldown = 104;
		this.shotCount = 81;
		this.hintOffsetX = 137;
		this.hintOffsetY = 68;
		this.offsetX = 137;
		this.offsetY = -10;

		this.pivotX = 137;
		this.pivotY = -7;
	}

	@Override
	public void initBodies()
	{

		this.primaryAnimation = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[] {
		  "B-02_0"
		}), new FrameTiming(1));

		this.secondaryAnimation = new AnimatedSprite(SpriteManager.TextureLoader
		  .load("airbome", 14), new FrameTiming(7));
		// When the airbome animation ends, updateList is hidden and updateAttackBurst runs.
		this.secondaryAnimation.setFrameListener(new FrameListener() {
			@Override
			public void onFrameEnd()
			{
				updateList.setVisible(false);
				updateAttackBurst();
			}
		});

		// The primary body is first in the array and the airbome animation is second.
		this.sprite = new AnimationSprite(new AnimatedSprite[] {
		  this.primaryAnimation, this.secondaryAnimation
		});

		this.subTargets = new ArrayList();
	}

	@Override
	public void releaseResources()
	{
		super.releaseResources();
		// After the base release, both sprites get textures loaded under the same names used in
		// initBodies.
		primaryAnimation.setTexture(SpriteManager.TextureLoader.load(new String[] {
		  "B-02_0"
		}));
		secondaryAnimation.setTexture(SpriteManager.TextureLoader.load("airbome", 14));
	}

	@Override
	public void initSkills()
	{
		this.behavior = new RedBonus();
		this.behavior.setDelay(90);

		this.anchorX = PathData.startPosB[0];
		this.anchorY = PathData.startPosB[1];
		// hitCount stores the counter after the increment, so a count of 0 becomes 1 and this boss
		// gets 1.
		instanceCount++;
		this.hitCount = instanceCount;
	}

	@Override
	public void initModel()
	{

		if (GameState.soundEnabled)
		{
			// This message is logged at error level, and only when soundEnabled is true.
			Logger.error("do attack");
		}

		int[][] anchors = PathData.anchorPosB;

		// A null or empty table creates no effects. With anchorPosB's two pairs, two effects are
		// made, at column 68, row 86 and at column 203, row 88.
		if ((anchors != null) && (anchors.length > 0))
		{
			for (int i = 0, l = anchors.length; i < l; i++)
			{
				BaseEffect effect = new BurstFireEffect();

				effect.column = anchors[i][0];
				effect.row = anchors[i][1];

				node.addChild(effect.scene);

				this.subTargets.add(effect);
			}
		}
	}

	@Override
	public void initTimers()
	{
		// All three tables are read at the same index, 8, and damage follows the current
		// waveCount.
		this.lastHp = GameState.enemyArmorTable[8];

		this.hp = GameState.enemyHpTable[8];
		this.attackInterval = 75;
		this.burstCount = 3;

		this.sizeFactor = 0.7F;
		this.bonusScore = GameState.enemyDamageTable[8];
		this.damage = GameState.waveCount;
	}

	@Override
	public void initSprites()
	{
		this.pathIndices = PathData.pathIndexB;
		this.pathPoints = PathData.pathB;
	}
}
