/*
 * Base for pooled enemies that fly along waypoints, swing on an orbit arc when hurt, and fire
 * bursts of shots. The constructor builds the sprite tree and registers an Updatable that runs
 * moveAlongPath and, once spawned, updateState each tick, except in states 7 and 8. updateState
 * drives the phases: 1 (entry) to 5 (behavior playing) to 3 (attack bursts) to 2 (exit) to 8
 * (recycled). State 10 is an orbit that moveAlongPath handles itself. Waypoint Point2D objects
 * come from pointPool and go back to it once passed, and waypointLock guards the list and
 * pendingCount.
 */
package com.solbelor.strikeforce2.enemy;

import android.util.FloatMath;
import android.util.Log;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.geometry.Vector3;
import com.solbelor.glengine3d.log.Logger;
import com.solbelor.glengine3d.util2.LinkedPool;
import com.solbelor.strikeforce2.bonus.BonusManager;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.BaseEffect;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.laser.BeamManager;
import com.solbelor.strikeforce2.laser.LaserBeam;
import com.solbelor.strikeforce2.laser.RayCaster;
import com.solbelor.strikeforce2.pool.EnemyManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.Point2D;
import com.solbelor.strikeforce2.util.ValueCodec;
import com.solbelor.strikeforce2.util.WeaponStats;
import com.solbelor.strikeforce2.h.gun.GunManager;

import java.util.ArrayList;

import junit.framework.Assert;

public abstract class AbstractEnemy extends ActorBase
{
	public AbstractEnemy()
	{
		// initPath runs below and reads pathIndices and pathPoints, so both must be set before
		// this constructor reaches it.
		healthBar = new HealthBar(false);
		isActive = true;
		aimPoint = new Point2D();
		orbitCenter = new Point2D();

		initSprites();
		initPath();
		updateRadians();
		updateScale();
		waypointLock = new Object();
		waypoints = new ArrayList<Point2D>();

		this.pointPool = new LinkedPool<Point2D>();

		// The sprite group is created with secondaryList, which onRetire later hides.
		pathBuilder = new FogLayer(secondaryList);

		updateList.add(sprite);
		updateList.add(behavior.timer);
		updateList.add(behavior.sprite);

		sprite.add(healthBar.backSprite);
		sprite.add(secondaryList);
		node = updateList.createComponent();
		initModel();
		// States 7 and 8 skip both movement and state logic, so a defeated or exited enemy stays
		// frozen until resetState.
		updateList.addUpdatable(new Updatable()
		{
			@Override
			public void update()
			{
				if (state == 8
						|| state == 7)
				{

				}
				else
				{
					moveAlongPath();
					if (spawned)
					{
						updateState();
					}
				}
			}
		});

		// Starts off screen at (-100, -100) until a path moves it.
		this.posX = -100;
		this.posY = -100;
		this.maxRange = 200;
		alpha = 1;

		updateList.setScale(scale);
		updateList.setPosition(posX, posY);
		updateList.setEnabled(true);
		sprite.setVisible(true);

		behavior.timer.setVisible(false);
		updateList.setRotation((int) this.prevHeading);

	}

	/**
	 * A full turn doubles turnSpeed, so speedRatio becomes 720 / 90 = 8 instead of 4 and the orbit
	 * rotates the sprite twice as fast.
	 */
	public void setFullTurn(boolean isFullTurn)
	{
		if (isFullTurn)
		{
			turnSpeed = 720;
		}
		else
		{
			turnSpeed = 360;

		}
		updateRadians();
		updateScale();
	}

	/**
	 * Attack action. It fires two beams of length 130 from 30 units inside each side of the
	 * sprite. If neither hits, lastHp goes to the main panel as damage, unless the level is
	 * complete. Otherwise lastHp goes onto the first beam that hit. The left beam takes priority.
	 */
	@Override
	public void update()
	{
		if (GameState.soundEnabled)
		{
			Logger.error("do attack");
		}

		node.setEnabled(true);

		for (int i = 0; i < subTargets.size(); i++)
		{
			BaseEffect eff = subTargets.get(i);
			eff.showAligned(sprite, eff.column, eff.row, scale);
		}

		LaserBeam targeted = BeamManager.getInstance().fire(
				sprite.getX() + 30, sprite.getY(), 130);
		LaserBeam targeted2 = BeamManager.getInstance().fire(
				sprite.getRight() - 30, sprite.getY(), 130);

		if (!targeted.hit)
		{
			if (!targeted2.hit)
			{
				if (!GameState.levelComplete)
				{
					UiManager.getInstance().mainPanel.applyDamage(lastHp);
				}
			}
			else
			{
				targeted2.damage = lastHp;
			}
		}
		else
		{
			targeted.damage = lastHp;
		}

		// Beam indices are stored so that explode and finishLevel can remove these beams.
		lockedTarget = targeted.index;
		lastTarget = targeted2.index;

		SoundManager.playSound(SoundManager.enemyMarine);
	}

	@Override
	protected void updateBurst()
	{

	}

	@Override
	protected void updateEntryPhase()
	{
		// Entry ends only when speed is about 6.3 or less (squared speed at most 40) and the enemy
		// is near targetPos.
		if (this.velX * this.velX + this.velY * this.velY <= 40
				&& this.isNearTarget(this.targetPos))
		{
			state = 5;
			behavior.startAt(sprite, anchorX, anchorY, scale);
		}
	}

	@Override
	protected void updateExitPhase()
	{
		// Reaching the exit point sets state 8, which stops the Updatable, then returns the enemy
		// to the pool.
		if (this.isNearPoint(this.target))
		{
			state = 8;
			clearTarget();
			SpawnManager.getInstance().setCurrentPath(this.targetPos);
			updateAttackBurst();
		}
	}

	/**
	 * Returns this enemy to EnemyManager, drops it from the HUD's active target list and detaches
	 * its update group from the scene.
	 */
	public void updateAttackBurst()
	{
		EnemyManager.getInstance().recycleEnemy(this);
		GameManager.sceneHolder.hud.enemyGroup.currentAttach.activeTargets.remove(this);
		updateList.removeSelf();
	}

	public
	FogLayer pathBuilder;

	public
	float[] pathIndices;

	public
	float[][] pathPoints;

	public
	RayCaster hitShape;

	/**
	 * Builds the hit polygon from pathPoints in the order given by pathIndices. For example,
	 * indices {2, 0} add pathPoints[2] and then pathPoints[0].
	 */
	public
	void initPath()
	{
		hitShape = new RayCaster();
		for (int i = 0; i < pathIndices.length; i++)
		{
			int index = (int) pathIndices[i];
			hitShape.addPoint(pathPoints[index][0], pathPoints[index][1]);
		}
	}

	@Override
	public void onRetire()
	{
		node.setEnabled(false);
		secondaryList.setVisible(false);
	}

	@Override
	public void refresh()
	{

	}

	public
	float angleStart = (float) Math.PI;

	@Override
	protected
	void updateState()
	{
		switch (state)
		{
		case 1:
			updateEntryPhase();
			break;
		case 2:
			updateExitPhase();
			break;
		case 3:
			waitThenAttack();
			break;
		case 4:
			updateBurst();
			break;
		// Once the behavior animation finishes, attackTimer starts 2 ticks short of
		// attackInterval, so the first shot of a burst fires after 2 ticks instead of a full
		// interval.
		case 5:
			if (behavior.isFinished())
			{
				state = 3;
				subState = 3;
				attackTimer = attackInterval - 2;
				burstIndex = 0;
				isAttacking = true;
			}

			break;
		case 11:
			if (this.stateTimer > 40)
			{
				setState(3);
			}
			break;
		default:
			break;
		}

	}

	public
	int stateTimer;

	public
	int hitCounter;

	/**
	 * Every state change through this method restarts stateTimer, which state 11 compares against
	 * 40.
	 */
	public
	void setState(int state)
	{
		this.state = state;
		stateTimer = 0;
	}

	float orbitDegrees = 90;
	float orbitRadius = 300;
	float orbitRadians = 1;

	public
	Point2D orbitCenter;

	/**
	 * With orbitDegrees 90 this gives about 1.5708 radians, the arc that startOrbit spans.
	 */
	public
	void updateRadians()
	{
		this.orbitRadians = (float) (this.orbitDegrees / 180.0f * Math.PI);
	}

	public
	void updateScale()
	{
		speedRatio = turnSpeed / orbitDegrees;
	}

	public
	float velX, velY, steerFactor = 0.08f, dampFactor = 0.008f;

	public
	boolean canAttack = true;

	public
	Object waypointLock;

	public
	ArrayList<Point2D> waypoints;

	public
	LinkedPool<Point2D> pointPool;

	public
	int pendingCount = 0;

	public double prevHeading, heading;

	boolean retreating;

	public
	float scale = 1;

	public
	ArrayList<BaseEffect> subTargets;

	public
	Point2D entryPoint;

	public
	AnimatedSprite primaryAnimation;

	public
	AnimatedSprite secondaryAnimation;

	public
	float angleEnd = 0;
	public
	float turnRate = 0.008f;
	public
	float angularSpeed = 0, angularVelocity = 0;
	public
	float speedRatio = 1;
	float turnSpeed = 720;
	boolean mirrored = false;

	/**
	 * Places the orbit circle so that the current position lies on it. With radius 300 and a 90
	 * degree arc, both offsets are 300 times 0.7071, about 212. The center is therefore 212 below
	 * the enemy and 212 to its right when mirrored, or to its left when not. Then at angleStart
	 * (135 or 45 degrees) the circle point is exactly (startX, startY).
	 */
	public void startOrbit()
	{
		mirrored = false;

		float startX = updateList.getX();
		float startY = updateList.getY();

		if (Math.random() > 0.5)
		{
			setFullTurn(true);
		}
		else
		{
			setFullTurn(false);
		}

		// Both branches come down to mirrored being true for startX below 400 and false above it.
		// Only startX of exactly 400 depends on the coin flip.
		if (Math.random() < 0.5)
		{
			if (startX < 400)
			{
				mirrored = true;
			}
			else
			{
				mirrored = false;
			}
		}
		else
		{

			if (startX > 400)
			{
				mirrored = false;
			}
			else
			{
				mirrored = true;
			}
		}
		float offsetX = this.orbitRadius
				* FloatMath.sin(this.orbitRadians / 2);
		float offsetY = this.orbitRadius
				* FloatMath.cos(this.orbitRadians / 2);

		if (mirrored)
		{
			orbitCenter.set(startX + offsetX, startY - offsetY);
		}
		else
		{
			orbitCenter.set(startX - offsetX, startY - offsetY);
		}

		angularSpeed = 0;
		angularVelocity = 0;
		updateOrbitAngles();
		setState(10);
	}

	/**
	 * The arc is centered on 90 degrees (1.5707964 rad). Mirrored runs from 135 toward 45 degrees,
	 * and unmirrored runs from 45 toward 135.
	 */
	public void updateOrbitAngles()
	{
		if (mirrored)
		{
			angleStart = orbitRadians / 2 + 1.5707964F;
			angleEnd = 1.5707964F - orbitRadians / 2;
		}
		else
		{
			angleStart = 1.5707964F - orbitRadians / 2;
			angleEnd = orbitRadians / 2 + 1.5707964F;
		}
	}

	public void moveAlongPath()
	{
		switch (state)
		{
		case 10:
			// Acceleration is proportional to the distance from 90 degrees, so the angle swings
			// like a pendulum. Starting at 135 degrees, the first step adds 0.008 times -0.785,
			// about -0.0063, and the speed keeps growing until the angle passes 90.
			angularSpeed += turnRate * (1.5707964F - angleStart);
			angleStart += angularSpeed;

			float nextX = this.orbitCenter.x + orbitRadius
					* FloatMath.cos(angleStart);
			float nextY = this.orbitCenter.y + orbitRadius
					* FloatMath.sin(angleStart);
			// 90 / 1.5707964 converts radians to degrees, scaled by speedRatio.
			updateList.rotate(speedRatio * angularSpeed * (90)
					/ 1.5707964F);
			updateList.setPosition(nextX, nextY);

			// The swing ends when the angular speed changes sign, at the far end of the arc. The
			// enemy then parks 30 units off its current position and returns to attacking.
			if (passedCenter())
			{
				waypoints.clear();

				posX = updateList.getX();
				posY = updateList.getY();
				if (mirrored)
				{
					moveTo(posX, posY - 30);
				}
				else
				{
					moveTo(posX, posY + 30);
				}
				velX = 0;
				velY = 0;
				setState(3);
			}
			else
			{
				// This stores this tick's speed so that passedCenter can compare it with the next
				// tick. It starts at 0, so the first tick never counts as a reversal.
				angularVelocity = angularSpeed;
			}

			break;

		default:

			if (waypoints.size() > 0)
			{
				Point2D firstWp = waypoints.get(0);

				updateHeading();

				steer(firstWp.x, firstWp.y);

				updateList.setPosition(posX, posY);
				double deltaHeading = heading - prevHeading;
				updateList.rotate((float) (deltaHeading) * (-1));

				this.prevHeading = heading;

				// The last waypoint is never removed, so the enemy keeps steering toward it as a
				// hold point.
				if (this.isNear(firstWp.x, firstWp.y))
				{
					synchronized (waypointLock)
					{
						if (waypoints.size() > 1)
						{
							Point2D deletePoint = waypoints.remove(0);
							pendingCount--;
							pointPool.recycle(deletePoint);
						}
					}
				}
				// canAttack goes false only when a single point is pending, speed is at most about
				// 6.3, and the squared distance to the point is at most 10. While it is false,
				// steer skips the vertical damping.
				if (pendingCount <= 1 && velX * velX + velY * velY <= 40
						&& this.isWithinPoint(firstWp, 10))
				{
					this.canAttack = false;

				}
				else
				{
					this.canAttack = true;
				}
			}
			break;
		}
	}

	/**
	 * The pool grows by one point whenever it is empty, so obtain always has an element.
	 */
	public
	Point2D obtainPoint()
	{

		if (pointPool.isEmpty())
		{

			pointPool.add(new Point2D());

		}
		return pointPool.obtain();
	}

	public
	void moveTo(float posX2, float posY2)
	{

		addWaypoint(posX2, posY2, 0);
	}

	/**
	 * Action 0 appends one point. Action 1 appends a point at the group's pivot X and the target
	 * Y, then the target itself, so the enemy first moves vertically and then horizontally. Any
	 * other action is ignored.
	 */
	public
	void addWaypoint(float posX2, float posY2, int action)
	{
		switch (action)
		{
		case 0:
			Point2D wayPoint = obtainPoint();

			wayPoint.set(posX2, posY2);

			synchronized (waypointLock)
			{
				waypoints.add(wayPoint);
				pendingCount += 1;
				canAttack = true;
			}
			break;
		case 1:
			synchronized (waypointLock)
			{
				Point2D startPoint = obtainPoint();
				startPoint.set(this.updateList.getPivotX(), posY2);
				waypoints.add(startPoint);

				Point2D second = obtainPoint();
				second.set(posX2, posY2);
				waypoints.add(second);

				pendingCount += 2;
				canAttack = true;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The state 7 guard makes scoring happen once. The score goes to GameState.spawnTimer, doubled
	 * while double cash is active. The enemy is not recycled here. It stays frozen in state 7.
	 */
	public void explode()
	{
		if (state != 7)
		{
			state = 7;
			enterDefeat();
			BonusManager.getInstance().update();
			if (BonusManager.doubleCashActive)
			{
				GameState.spawnTimer += 2 * this.bonusScore;
			}
			else
			{
				GameState.spawnTimer += this.bonusScore;
			}
			GameManager.sceneHolder.hud.enemyGroup.recordProgress();
			GameState.fireTimer += this.damage;

			behavior.sprite.setVisible(false);
			behavior.timer.setVisible(false);
			node.setEnabled(false);
			SoundManager.playSound(SoundManager.airstrikeBomb);

			UiManager.getInstance().mainPanel.refreshAllTexts();
			BeamManager.getInstance().removeAt(lockedTarget);
			BeamManager.getInstance().removeAt(lastTarget);

			SpawnManager.getInstance().setCurrentPath(this.targetPos);
			isDefeated = true;
		}
	}

	/**
	 * True only when the previous and current angular speeds have opposite signs.
	 */
	public
	boolean passedCenter()
	{
		return angularVelocity * angularSpeed < 0;
	}

	/**
	 * Same scoring as explode, but it also recycles the enemy at once through updateAttackBurst.
	 */
	@Override
	public void finishLevel()
	{
		if (state != 7)
		{
			state = 7;
			enterDefeat();
			GameManager.sceneHolder.hud.enemyGroup.recordProgress();
			GameState.fireTimer += this.damage;
			BonusManager.getInstance().update();

			if (BonusManager.doubleCashActive)
			{
				GameState.spawnTimer += 2 * this.bonusScore;
			}
			else
			{
				GameState.spawnTimer += this.bonusScore;
			}

			UiManager.getInstance().mainPanel.refreshAllTexts();

			BeamManager.getInstance().removeAt(lockedTarget);
			BeamManager.getInstance().removeAt(lastTarget);

			SpawnManager.getInstance().setCurrentPath(this.targetPos);

			updateAttackBurst();
			isDefeated = true;
		}
	}

	@Override
	public void resetState()
	{
		super.resetState();
		canAttack = true;
		behavior.update();
		waypoints.clear();
		pendingCount = 0;
		pointPool.reset();
		prevHeading = 0;
		heading = 0;
		retreating = false;
		hitCounter = 0;
		updateList.setRotation(0);
		sprite.setVisible(true);
	}

	@Override
	public void releaseResources()
	{
		behavior.draw();
		healthBar.refreshImages();
	}

	/**
	 * hitCounter accumulates the damage that tryRetreat checks. The health ratio uses the raw hp,
	 * so with maxHp 200 and hp 150 the bar shows 0.75. A maxHp of 0.01 or less shows a full bar.
	 */
	@Override
	public void takeDamage(int damage)
	{
		hp -= damage;
		hitCounter += damage;
		if (maxHp > 0.01)
		{
			healthBar.setRatio(hp / (maxHp * 1f));
		}
		else
		{
			healthBar.setRatio(1);
		}
		GameManager.context.cameraMotion.setTarget(this);
		if (hp <= 0)
		{
			healthBar.fadeOut(false);

			explode();
		}
	}

	/**
	 * Position advances by the old velocity before the velocity moves toward the target. Each axis
	 * is then clamped to 24 per tick and damped.
	 */
	private
	void steer(float nextX, float nextY)
	{
		posX += velX;
		posY += velY;
		float distX = nextX - posX;// deltaX
		float distY = nextY - posY;// deltaY
		velX += ValueCodec.approach(distX, dampFactor);
		velY += ValueCodec.approach(distY, dampFactor);
		velX = clampSpeed(velX, 24);
		velY = clampSpeed(velY, 24);
		if (canAttack)
		{
			velY += ValueCodec.damp(velY, steerFactor);
		}

		velX += ValueCodec.damp(velX, steerFactor);

	}

	// Limits the value to the range [-limit, limit].
	private
	float clampSpeed(float value, float limit)
	{
		Assert.assertTrue(limit > 0);
		if (Math.abs(value) > limit)
		{
			if (!(value > 0))
			{
				limit = -limit;
			}
		}
		else
		{
			limit = value;
		}
		return limit;
	}

	// Heading in degrees derived from the horizontal speed, limited to +/-35.
	public
	void updateHeading()
	{
		// The horizontal speed against a fixed 30 sets the tilt. velX 10 gives about 18.4 degrees,
		// and velX 24 gives 38.7 degrees, clamped to 35.
		heading = Math.atan2(velX, 30.0) * 180.0 / Math.PI;
		if (Math.abs(heading) > 35)
		{
			if (heading > 0)
			{
				heading = 35;
			}
			else
			{
				heading = -35;
			}
		}
	}

	public
	Point2D aimPoint;

	/**
	 * Only one hit counts per frame. The point is moved into unscaled sprite space, rotated by the
	 * heading and shifted by half the sprite size, then tested against the polygon built in
	 * initPath.
	 */
	@Override
	public boolean tryHit(float posX, float posY)
	{
		boolean hit = false;
		if (!hitThisFrame)
		{
			aimPoint.x = (posX - sprite.getWorldX()) / scale;
			aimPoint.y = (posY - sprite.getWorldY()) / scale;
			ValueCodec.rotate(aimPoint, (float) (this.heading * Math.PI / 180.0));
			aimPoint.x += sprite.getWidth() / scale / 2;
			aimPoint.y += sprite.getHeight() / scale / 2;

			if (hitShape.containsPoint(aimPoint.x, aimPoint.y))
			{
				if (GameState.soundEnabled)
				{
					Log.e("xxx", "hit Robot");
				}
				hitThisFrame = true;
				takeDamage(WeaponStats.damageOf(GunManager.currentGun));
				hit = true;
			}
		}
		return hit;
	}

	// Starts an orbit once, when the damage taken exceeds half of the remaining hp.
	public
	boolean tryRetreat()
	{
		boolean retreat = true;
		if (!retreating && hitCounter > hp * 0.5f)
		{
			hitCounter = 0;
			retreating = true;
			startOrbit();
		}
		else
		{
			retreat = false;
		}
		return retreat;
	}

	/**
	 * Nothing happens while isHit is set. attackTimer still advances on the tick an orbit starts,
	 * but no shot fires then.
	 */
	private
	void waitThenAttack()
	{
		if (!isHit)
		{
			boolean retreat = tryRetreat();
			if (burstIndex < burstCount)
			{
				attackTimer++;
				if (attackTimer >= attackInterval && !retreat)
				{
					update();
					attackTimer = 0;
					burstIndex++;
				}
			}
			if (burstIndex == burstCount && !retreat)
			{
				idleTimer++;
				// After burstCount shots and exactly 50 idle ticks, the enemy queues its exit path
				// to target and switches to state 2.
				if (idleTimer == 50)
				{
					addWaypoint(target.x, target.y, 1);
					state = 2;
				}
			}
		}
	}

	public abstract
	void initSprites();

	@Override
	public abstract
	void initModel();

	public
	boolean isNear(float posX, float posY)
	{
		return isWithin(posX, posY, 20);
	}

	/**
	 * This compares the squared distance with the given value itself. A value of 20 therefore
	 * admits points up to about 4.47 units away.
	 */
	public
	boolean isWithin(float posX, float posY, float radius)
	{
		return (this.posX - posX) * (this.posX - posX) + (this.posY - posY)
				* (this.posY - posY) <= radius;
	}

	public
	boolean isNearPoint(Point2D other)
	{
		return isNear(other.x, other.y);
	}

	public
	boolean isNearTarget(Vector3 vector)
	{
		return isNear(vector.posX, vector.posY);
	}

	public
	boolean isWithinPoint(Point2D other, float radius)
	{
		return isWithin(other.x, other.y, radius);
	}

	public Component node;
	public float maxRange;
	public Point2D moveTarget;
	public float posX;
	public float posY;
	public Point2D target;

	public Vector3 targetPos;
}
