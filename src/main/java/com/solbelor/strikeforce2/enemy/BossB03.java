/*
 * Configures one boss enemy type, typeId 102, through the AbstractEnemy init hooks. It takes its
 * start point, anchors and path from the C tables in PathData, and its stats from slot 9 of the
 * GameState tables. Its body pairs a static "B-03_0" sprite with a 14-frame "airbome" animation.
 * initModel creates one BurstFireEffect per anchor pair and adds each one to subTargets, which
 * only initBodies creates.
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

public class BossB03 extends AbstractEnemy
{
	public BossB03()
	{
		super();
		// This is set after super(), so it holds once the base constructor has returned.
		super.typeId = 102;
	}

	@Override
	public void initAssets()
	{
		this.cooldown = 104;
		this.shotCount = 72;
		this.hintOffsetX = 136;
		this.hintOffsetY = 64;
		this.offsetX = 139;
		this.offsetY = -10;

		this.pivotX = 137;
		this.pivotY = -5;
	}

	@Override
	public void initBodies()
	{
		this.primaryAnimation = new AnimatedSprite(SpriteManager.TextureLoader.load(new String[] {
		  "B-03_0"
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
		  "B-03_0"
		}));
		secondaryAnimation.setTexture(SpriteManager.TextureLoader.load("airbome", 14));
	}

	@Override
	public void initSkills()
	{
		this.behavior = new RedBonus();
		this.behavior.setDelay(90);

		this.anchorX = PathData.startPosC[0];
		this.anchorY = PathData.startPosC[1];
		// hitCount stores the counter after the increment, for example 4 becomes 5 and this boss
		// gets 5.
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

		int[][] anchors = PathData.anchorPosC;

		// A null or empty table creates no effects. anchorPosC yields two, at column 65, row 89
		// and at column 207, row 89.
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
		// All three tables are read at index 9. Compared with B-02, only this slot, the offsets
		// and the longer attackInterval differ.
		this.lastHp = GameState.enemyArmorTable[9];

		this.hp = GameState.enemyHpTable[9];
		this.attackInterval = 100;
		this.burstCount = 3;

		this.sizeFactor = 0.7F;
		this.bonusScore = GameState.enemyDamageTable[9];
		this.damage = GameState.waveCount;
	}

	@Override
	public void initSprites()
	{
		this.pathIndices = PathData.pathIndexC;
		this.pathPoints = PathData.pathC;
	}
}
