/*
 * Builds and drives an on-screen scope overlay. It holds a scaled sprite group with pulsing glow
 * spots, a looping strip of five alien sprites inside a small sight box, a four-frame muzzle-flash
 * animation and a Gauge controller, all under one root component. Touch drags on touchNode move
 * scopeNode, with a gain that depends on drag distance and screen size, and the aim point is
 * clamped to 0..854 by 0..480. setup reads the gun's equipment to pick which spots and sight to
 * show. fire, stopFire and dim switch the flash and the scale between 1.75 and 1.63, while tick
 * and update cycle the gauge and refill ammo on the shared GunManager.currentGun.
 */
package com.solbelor.strikeforce2.weapon;

import android.content.Context;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchFilter;
import com.solbelor.glengine3d.input.PointerState;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.glengine3d.scene.node.sprite.textured.AnimationPlayer;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.TexturedFrameSequence;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.util.RandomUtil;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.util.SpriteGroup;
import com.solbelor.strikeforce2.util.WeaponStats;
import com.solbelor.strikeforce2.equipment.Equipment;
import com.solbelor.strikeforce2.h.gun.GunManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the weapon package's own Updatable rather than the engine one; its update() refills
 * ammo and reshows the scope.
 */
public class ScopeWeapon implements com.solbelor.strikeforce2.weapon.Updatable
{
	/**
	 * True while one pointer is dragging the scope; only one drag runs at a time. It is cleared
	 * when that pointer lifts, or by reset() and cancelTouch().
	 */
	private boolean		touching;

	/**
	 * Pixel offset from scopeGroup's world position to the aim point, set through setOffset; it is
	 * subtracted when placing scopeNode so the aim point lands on the target.
	 */
	private int			offsetX;
	private int			offsetY;

	/**
	 * -1 shows no extras, 0 shows the red spot (equipment 185), and 1 shows both white spots plus
	 * the alien sight (equipment 186).
	 */
	public int			fireType		= -1;

	public Component	rootNode;

	public Component	scopeNode;
	private Component	touchNode;

	public SpriteGroup	scopeGroup;
	public Spot			leftSpot;
	public Spot			rightSpot;
	public Spot			redSpot;
	public Component	sightNode;

	private Gauge		controller;

	private AnimationPlayer	fireSprite;
	/**
	 * Four timings that act as play keys for the four flash sequences; fire() steps through them
	 * in order.
	 */
	private FrameTiming[]	fireFrames		= { new FrameTiming(0),
													new FrameTiming(1),
													new FrameTiming(2),
													new FrameTiming(3) };
	/**
	 * Index of the next flash timing; it wraps from 3 back to 0.
	 */
	private int				frameIndex		= 0;

	/**
	 * Temporary group size used only while redSpot is placed in the constructor.
	 */
	public float scopeX = 158.0f;
	public float scopeY = 216.0f;

	public float baseWidth = 150.0f;
	public float baseHeight = 214.0f;

	/**
	 * Two glow offsets for redSpot, measured right from the group's left edge and down from its
	 * top.
	 */
	public float[][]	redSpotPoints	= { { 10, 175.0f }, {148, 175.0f} };

	/**
	 * Rows 0 and 2 are leftSpot's two glow offsets; rows 1 and 3 are rightSpot's.
	 */
	public float[][] spotPoints  = {{27, 49},
									{24, 58},
										{122, 49},
									{125, 58},};

	/**
	 * Evaluated once at field initialisation from the defaults: 150/2-75 = 0 and 214/2-180+5 =
	 * -68. Changing baseWidth or baseHeight later does not update it.
	 */
	public float[]  centerOffset = { baseWidth/2-75.0f, baseHeight/2-180+5};

	/**
	 * Counts updates after redActive is armed during tutorial step 10; once it passes 25 the
	 * tutorial advances.
	 */
	public int redTimer = 0;
	public boolean redActive = false;

	/**
	 * Five aliens scrolling through sightNode; each one's previous link forms a ring.
	 */
	public ArrayList<Alien> bullets;

	/**
	 * A glow marker made of two sprites that share one alpha. Mode 1 pulses smoothly between
	 * random bounds, and mode 2 blinks hard while the main updater's state is 2.
	 */
	public static class Spot extends Component
	{
		public float				alpha;
		public int					step;
		public int					mode			= 0;

		public float				fadeIn			= 0.01f;
		public float				fadeOut			= -0.02f;

		public float				minAlpha;
		public float				maxAlpha;
		public float				alphaDelta;

		public float				offsetX1;
		public float				offsetY1;
		public float				offsetX2;
		public float				offsetY2;

		SingleFrameSprite	glowA;
		SingleFrameSprite	glowB;

		/**
		 * Starts hidden. The attached updatable runs animate() on every update.
		 */
		public Spot(String textureName, float offsetX1,
				float offsetY1, float offsetX2, float offsetY2)
		{
			this.offsetX1 = offsetX1;
			this.offsetY1 = offsetY1;

			this.offsetX2 = offsetX2;
			this.offsetY2 = offsetY2;

			glowA = new SingleFrameSprite(SpriteManager.TextureLoader
					.load(textureName));
			glowB = new SingleFrameSprite(SpriteManager.TextureLoader
					.load(textureName));

			addChild(glowA);
			addChild(glowB);

			addUpdatable(new Updatable() {
				@Override
				public void update()
				{
					animate();
				}
			});

			setVisible(false);
		}

		/**
		 * Offsets are added to the parent's left edge and subtracted from its top, so the parent's
		 * size at call time decides where the glows land.
		 */
		public void followTarget(Sprite parent)
		{
			glowA.setPosition(parent.getLeft() + offsetX1,
					parent.getTop() - offsetY1);
			glowB.setPosition(parent.getLeft() + offsetX2,
					parent.getTop() - offsetY2);
		}

		/**
		 * setMode(1) restarts the pulse from alpha 0 with fresh random bounds.
		 */
		public void activate()
		{
			setMode(1);
			setVisible(true);
		}

		public void deactivate()
		{
			setVisible(false);
		}

		/**
		 * The local mode holds the global updater state, which is a separate value from this.mode.
		 * It defaults to 6 when there is no main updater, so mode 2 falls back to mode 1.
		 */
		public void animate()
		{
			int mode = 6;

			if (GameManager.context.mainUpdater != null)
			{
				mode = GameManager.context.mainUpdater.state;
			}

			switch (this.mode)
			{
			case 1:
				// Alpha bounces: it moves by alphaDelta, clamps at a bound and reverses direction.
				// Example: min 0.4, max 0.9, delta 0.05, alpha 0.88 gives 0.93 > 0.9, so alpha
				// becomes 0.9 and delta becomes -0.05.
				if (alphaDelta > 0)
				{
					if (alpha + alphaDelta > maxAlpha)
					{
						alpha = maxAlpha;
						alphaDelta = -Math.abs(alphaDelta);
					}
					else
					{
						alpha += alphaDelta;
					}
				}
				else
				{
					if (alpha + alphaDelta < minAlpha)
					{
						alpha = minAlpha;
						alphaDelta = Math.abs(alphaDelta);
					}
					else
					{
						alpha += alphaDelta;
					}
				}
				if (mode == 2)
				{
					setMode(2);
				}
				break;

			case 2:
				// step goes up on each update, and on the fifth one alpha toggles between maxAlpha
				// and minAlpha. The exact compare works because setMode(2) sets both alpha and
				// maxAlpha to 1.
				step++;

				if (step > 4)
				{
					if (alpha == maxAlpha)
					{
						alpha = minAlpha;
					}
					else
					{
						alpha = maxAlpha;
					}

					step = 0;
				}

				if (mode != 2)
				{
					setMode(1);
				}

				break;
			}

			// Applied on every update, including mode 0, where alpha stays unchanged.
			setColor(1, 1, 1, alpha);
		}

		/**
		 * step is reset here so the blink counter always starts fresh after a mode change.
		 */
		public void setMode(int mode)
		{
			this.mode = mode;
			this.step = 0;

			switch (mode)
			{
			case 1:
				alpha = 0;
				setColor(1, 1, 1, alpha);
				setVisible(true);

				maxAlpha = RandomUtil.randomFloat(1.0f, 0.8f);
				minAlpha = RandomUtil.randomFloat(0.3f, 0.6f);

				// The divisor is the number of updates one half-swing takes. Example: max 0.9, min
				// 0.4 and a divisor of 10 give a delta of 0.05.
				alphaDelta = (maxAlpha - minAlpha)
						/ RandomUtil.randomFloat(8f, 25f);

				break;

			case 2:
				alpha = 1;
				setColor(1, 1, 1, alpha);
				setVisible(true);

				// Blinking keeps the current alphaDelta, so a later return to mode 1 recomputes it
				// in case 1 above.
				maxAlpha = 1.0f;
				minAlpha = RandomUtil.randomFloat(0.1f, 0.3f);

				break;
			}
		}
	}

	/**
	 * One sprite in the scrolling sight strip. previous must be set before the first update,
	 * because move() reads it when the sprite wraps.
	 */
	public static class Alien
	{
		/**
		 * Factor applied on top of every scale passed to setScale.
		 */
		public float				speedScale	= 0.3f;

		public SingleFrameSprite	sprite;
		public Component			parent;
		public Alien				previous;
		public TextureRegion[]		frames;

		public Alien(Component parent)
		{
			this.parent = parent;

			// Loads 19 frames named aa1_alien_0 to aa1_alien_18; the bound in randomizeFrame is
			// tied to this count.
			frames = new TextureRegion[19];

			for (int i = 0; i < frames.length; ++i)
			{
				frames[i] = SpriteManager.TextureLoader.load("aa1_alien_" + i);
			}

			sprite = new SingleFrameSprite();
			randomizeFrame();
			parent.addChild(sprite);

			sprite.addUpdatable(new Updatable()
			{
				@Override
				public void update()
				{
					move();
				}
			});
		}

		public void move()
		{
			// Runs on each update. The wrap check below relies on this call carrying the sprite
			// leftward.
			sprite.setLocation(-3, 0);

			// once it leaves the parent on the left, it goes behind the previous one
			if (sprite.getRight() < parent.getLeft())
			{
				// Re-enters behind the alien it follows, with its center half a width past that
				// alien's right edge, so the five keep moving as a continuous loop.
				sprite.setPosition(previous.sprite.getRight()
						+ sprite.getWidth() / 2, parent.getCenterY());

				int mode = GameManager.context.mainUpdater.state;

				randomizeFrame();
			}
		}

		public void setScale(float scale)
		{
			sprite.setScale(speedScale * scale);
		}

		public void randomizeFrame()
		{
			// Gets a new random frame on every wrap, so the strip's look keeps changing.
			sprite.setElement(frames[RandomUtil.randomInt(0, 19)]);
		}
	}

	/**
	 * Builds rootNode > scopeNode > (touchNode, fireSprite, scopeGroup > spots and sightNode >
	 * aliens) and adds the gauge's component under rootNode. touchNode takes no touches until
	 * setupInput() is called.
	 */
	public ScopeWeapon(Context context, Component parent)
	{
		this.rootNode = new Component();
		parent.addChild(rootNode);

		this.scopeNode = new Component();
		this.rootNode.addChild(scopeNode);

		touchNode = new Component();

		scopeGroup = new SpriteGroup();

		leftSpot = new Spot("AA1_spot", spotPoints [0][0], spotPoints [0][1],
										spotPoints [2][0], spotPoints [2][1]);

		rightSpot = new Spot("AA1_spot", spotPoints [1][0], spotPoints [1][1],
										 spotPoints [3][0], spotPoints [3][1]);

		redSpot = new Spot("AA1_spot_red", redSpotPoints[0][0],redSpotPoints[0][1], 
										   redSpotPoints[1][0],redSpotPoints[1][1]);

		sightNode = new Component();
		// A 45 by 12 box that the aliens scroll through and wrap against.
		sightNode.setSize(45, 12);

		// Each flash sequence holds one texture and is keyed by its own entry in fireFrames.
		TexturedFrameSequence fire1 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.loadFrames(new String[] { "fire1_1" }),
				fireFrames[0]);
		TexturedFrameSequence fire2 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.loadFrames(new String[] { "fire1_2" }),
				fireFrames[1]);
		TexturedFrameSequence fire3 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.loadFrames(new String[] { "fire1_5" }),
				fireFrames[2]);
		TexturedFrameSequence fire4 = new TexturedFrameSequence(
				SpriteManager.TextureLoader.loadFrames(new String[] { "fire1_6" }),
				fireFrames[3]);

		fireSprite = new AnimationPlayer(new TexturedFrameSequence[] { fire1,
				fire2, fire3, fire4 });

		scopeNode.addChild(touchNode);
		scopeNode.addChild(fireSprite);

		scopeNode.addChild(scopeGroup);

		scopeGroup.addChild(leftSpot);
		scopeGroup.addChild(rightSpot);
		scopeGroup.addChild(redSpot);

		scopeGroup.addChild(sightNode);
		sightNode.setVisible(false);

		this.bullets = new ArrayList<Alien>();

		for (int i = 0; i < 5; ++i)
		{
			this.bullets.add(new Alien(sightNode));
		}

		for (int i = 1; i < 5; ++i)
		{
			// Alien i follows alien i-1, and alien 0 follows alien 4, which closes the ring that
			// move() wraps through.
			this.bullets.get(i).previous = this.bullets.get(i - 1);
		}

		this.bullets.get(0).previous = this.bullets.get(4);

		/**
		 * SET UP POSITIONS
		 */

		scopeGroup.reset();
		// Order matters: redSpot is placed against the 158 by 216 size, then the group is resized
		// to 150 by 214 before the white spots are placed. Both placements depend on the group's
		// left and top.
		scopeGroup.setSize(scopeX, scopeY);

		redSpot.followTarget(scopeGroup);

		scopeGroup.setSize(baseWidth, baseHeight);

		leftSpot.followTarget(scopeGroup);
		rightSpot.followTarget(scopeGroup);

		DebugLog.logDefault("aa1Scope0Left "
				+ (redSpot.glowB.getCenterX() - scopeGroup.getLeft())
				/ scopeGroup.getScaleX() + " width " + scopeGroup.getWidth()
				+ " " + scopeGroup.getHeight());

		// Moves the sight box by (0, -68) at default sizes.
		sightNode.setLocation(centerOffset[0], centerOffset [1]);

		// Scale 1 is applied first so the aliens are laid out edge to edge at a known size before
		// the resting scale of 1.63.
		applyScale(1.0f);

		Alien firstAlien = this.bullets.get(0);
		firstAlien.sprite
				.setPosition(firstAlien.sprite.getWidth() / 2 + sightNode.getLeft(),
						sightNode.getCenterY());

		for (int i = 1; i < 5; ++i)
		{
			Alien previousAlien = this.bullets.get(i - 1);
			// Each later alien is anchored at the right and top of the one before it, which fills
			// the strip from the sight's left edge.
			this.bullets.get(i).sprite.setOrigin(previousAlien.sprite.getRight(),
					previousAlien.sprite.getTop());
		}

		// The flash is primed on frame 0 and kept hidden until fire().
		fireSprite.setSpeed(2.3f);
		fireSprite.play(fireFrames[0]);
		fireSprite.setVisible(false);

		applyScale(1.63f);

		// The resting scope alpha here is 0.75; dim() later uses 0.8.
		scopeGroup.setColor(1, 1, 1, 0.75f);

		controller = new Gauge();
		// Needs GunManager.currentGun to be set, both here and in applyScale, which reads its id.
		controller.setSpeed(WeaponStats.computeCharge(GunManager.currentGun));

		controller.setListener(this);

		this.rootNode.addChild(controller.component);

	}

	public void setOffset(int offsetX, int offsetY)
	{
		DebugLog.logDefault("setOffSet>> " + offsetX + "," + offsetY);

		this.offsetX = offsetX;
		this.offsetY = offsetY;

		// Keeps the flash 50 units above the aim point whenever the offset changes.
		fireSprite.setPosition(getAimX(), getAimY() - 50);
	}

	public float getAimX()
	{
		// The aim point in world coordinates, used both for dragging and for placing the flash.
		return scopeGroup.getWorldX() + offsetX;
	}

	public float getAimY()
	{
		return scopeGroup.getWorldY() + offsetY;
	}

	public void fire()
	{
		// Plays the current timing and then advances, so successive shots cycle 0, 1, 2, 3, 0.
		// Full alpha and a scale of 1.75 give a recoil kick.
		fireSprite.play(fireFrames[frameIndex]);

		if (frameIndex == 3) {
			frameIndex = 0;
		}
		else
		{
			frameIndex++;
		}

		fireSprite.setVisible(true);

		scopeGroup.setColor(1, 1, 1, 1);

		applyScale(1.75f);
	}

	public void stopFire()
	{
		// Goes back to the resting scale but keeps full alpha; dim() also restores the alpha.
		fireSprite.setVisible(false);

		applyScale(1.63f);
	}

	public void dim()
	{
		fireSprite.setVisible(false);

		applyScale(1.63f);

		scopeGroup.setColor(1, 1, 1, 0.8f);
	}

	public void reset()
	{
		touching = false;

		// Centres the aim point at (427, 240), the middle of the 854 by 480 area that drags are
		// clamped to.
		scopeNode.setPosition(427 - offsetX, 240 - offsetY);

		controller.stop();

		fireSprite.setVisible(false);

		dim();

	}

	/**
	 * Each call adds another filter and another updatable, so it should run once per instance.
	 */
	public void setupInput()
	{
		// add touch filter
		touchNode.addFilter(new TouchFilter()
		{
			private float	pointerId;
			private float	lastX;
			private float	lastY;
			private float	curX;
			private float	curY;
			private float	dx;
			private float	dy;
			private float	scale;

			@Override
			public boolean accept(PointerState pointerState)
			{
				// A drag starts only when none is active and the touch is within x 557 and y 428.
				// Its pointer id is stored so later events can be matched to it.
				if (pointerState.getAction() == android.view.MotionEvent.ACTION_DOWN
						|| pointerState.getAction() == android.view.MotionEvent.ACTION_POINTER_DOWN)
				{
					curX = pointerState.getLastX();
					curY = pointerState.getLastY();

					// touches right of x 557 or below y 428 do not start a drag
					if (touching == false && curY <= 428 && curX <= 557)
					{
						touching = true;

						lastX = curX;
						lastY = curY;

						pointerId = pointerState.getPointerId();
					}
				}
				else if (pointerState.getAction() == android.view.MotionEvent.ACTION_MOVE)
				{
					/**
					 * if this is same pointer id
					 */

					if (touching == true)
					{
						// Looks the tracked pointer up by id, because its index can shift when
						// other fingers touch or lift.
						for (int i = 0; i < pointerState.getPointerCount(); i++)
						{
							if (pointerState.getPointerIdAt(i) == pointerId)
							{
								curX = pointerState.getXAt(i);
								curY = pointerState.getYAt(i);

								dx = curX - lastX;
								dy = curY - lastY;

								/**
								 * adjust scales according to touch movement and
								 * screen size
								 */

								computeScale();

								/**
								 * compute new position
								 */

								float posX = getAimX();
								float posY = getAimY();

								// The new aim is the current aim plus the scaled delta. Example:
								// with a scale of 4.81, a delta of (3, 4) moves the aim by about
								// (14.4, 19.2).
								float aimX = posX + scale * dx;
								float aimY = posY + scale * dy;

								// setPending receives the scaled delta before the clamp below, so
								// it can exceed what the scope actually moves.
								GameManager.context.mainUpdater.setPending(scale * dx, scale * dy);

								if (aimX < 0)
								{
									aimX = 0;
								}
								else if (aimX > 854)
								{
									aimX = 854;
								}

								if (aimY < 0)
								{
									aimY = 0;
								}
								else if (aimY > 480)
								{
									aimY = 480;
								}

								scopeNode.setPosition(aimX - offsetX, aimY
										- offsetY);

								lastX = curX;
								lastY = curY;

								// During the tutorial, the first drag made at step 10 arms
								// redActive; the updatable below counts from then on.
								if (!redActive && !PlayerProfile.isTutorialShown)
								{
									if (GameManager.context.fieldUpdater.currentStep != null)
									{
										if (GameManager.context.fieldUpdater.currentStep.stepId == 10)
										{
											redActive = true;
										}
									}
								}
							}
						}
					}

				}
				else if (pointerState.getAction() == android.view.MotionEvent.ACTION_UP
						|| pointerState.getAction() == android.view.MotionEvent.ACTION_POINTER_UP)
				{
					// A lift of any other pointer leaves the drag running.
					if (pointerState.getPointerId() == pointerId)
					{
						touching = false;
					}
				}

				return false;
			}

			// The gain depends on drag length and on three screen-size bands: under 5.5, under 7.8
			// and larger. Example: 5.0 inches, dx 3, dy 4, dist 5 gives -0.7+5.0 = 4.3, then
			// +0.2+0.14 for dx and +0.1+0.07 for dy, about 4.81. In the smallest band, leftward or
			// upward drags subtract the bias instead of adding it.
			public void computeScale()
			{
				float dist = (float) Math.sqrt(dx * dx + dy * dy);
				scale = 1f;
				if (GameState.screenInch < 5.5f)
				{
					if (dist < 1)
					{
						scale = 1f;
					}
					else if (dist < 2)
					{
						scale = -2.3000002f + GameState.screenInch;
					}
					else if (dist < 5)
					{
						scale = -1.3000002f + GameState.screenInch;
					}
					else if (dist < 10)
					{
						scale = -0.7000003f + GameState.screenInch;
					}
					else
					{
						scale = -0.3000002f + GameState.screenInch;
					}

					if (dx >= 0)
					{
						scale = scale + 0.2f + (GameState.screenInch - 4.3f) / 5.0f;
					}
					else
					{
						scale = scale - 0.2f - (GameState.screenInch - 4.3f) / 5.0f;
					}

					if (dy >= 0)
					{
						scale = scale + 0.1f + (GameState.screenInch - 4.3f) / 10.0f;
					}
					else
					{
						scale = scale - 0.1f - (GameState.screenInch - 4.3f) / 10.0f;
					}
				}
				else if (GameState.screenInch < 7.8)
				{
					if (dist < 1.1f)
					{
						scale = 1.0f;
					}
					else if (dist < 1.5)
					{
						scale = -3.3000002f + GameState.screenInch - 1.0f;
					}
					else if (dist < 2.5)
					{
						scale = -2.3000002f + GameState.screenInch - 1.0f;
					}
					else if (dist < 5)
					{
						scale = -3.3000002f + GameState.screenInch - 1.0f;
					}
					else if (dist < 10)
					{
						scale = -0.7000003f + GameState.screenInch - 1.0f;
					}
					else
					{
						scale = -0.3000002f + GameState.screenInch - 1.0f;
					}

					if (dx >= 0)
					{
						scale = scale + 0.2f + (GameState.screenInch - 4.3f) / 8.0f;
					}

					if (dy >= 0)
					{
						scale = scale + 0.1f + (GameState.screenInch - 4.3f) / 16.0f;
					}
				}
				else
				{
					if (dist < 1.1f)
					{
						scale = 1.0f;
					}
					else if (dist < 1.5)
					{
						scale = -3.3000002f + GameState.screenInch - 3.0f;
					}
					else if (dist < 2.5)
					{
						scale = -2.3000002f + GameState.screenInch - 3.0f;
					}
					else if (dist < 5)
					{
						// In the largest band, mid-length drags use a fixed gain of 2 before the
						// direction bias.
						scale = 2.0f;
					}
					else if (dist < 10)
					{
						scale = -0.7000003f + GameState.screenInch - 3.0f;
					}
					else
					{
						scale = -0.3000002f + GameState.screenInch - 3.0f;
					}

					if (dx >= 0)
					{
						scale = scale + 0.2f + (GameState.screenInch - 4.3f) / 10.0f;
					}

					if (dy >= 0)
					{
						scale = scale + 0.1f + (GameState.screenInch - 4.3f) / 20.0f;
					}
				}
			}

		});

		touchNode.addUpdatable(new Updatable()
		{
			@Override
			public void update()
			{
				// Once armed, the tutorial advances after 26 updates (redTimer passes 25): step 10
				// ends, hint 11 shows and redActive is cleared.
				if (!PlayerProfile.isTutorialShown)
				{
					if (GameManager.context.fieldUpdater.currentStep != null)
					{
						if (GameManager.context.fieldUpdater.currentStep.stepId == 10 && redActive)
						{
							redTimer++;

							if (redTimer > 25)
							{
								redTimer = 0;
								GameManager.context.fieldUpdater.advanceStep(10);
								GameManager.context.fieldUpdater.jumpToHint(11);

								redActive = false;
							}
						}
					}
				}

				if ( sightNode.isVisible())
				{
					// Refreshes the sight's bounds on each update while it is visible, so they
					// follow scale and position changes.
					sightNode.setBounds((int) sightNode.getLeft(), (int) sightNode.getBottom(), 
										(int) sightNode.getRight(), (int) sightNode.getTop());
				}
				
			}
		});

	}

	public void showScope()
	{
		// Same centring as reset() but leaves the drag, gauge and flash state alone.
		scopeNode.setPosition(427 - offsetX, 240 - offsetY);
	}

	public void cancelTouch()
	{
		// Dropping the drag lets the next press start a new one.
		touching = false;

		dim();
	}

	public void showScopeGroup()
	{
		scopeGroup.setVisible(true);
	}

	public void hideScope()
	{
		// tick() hides the group when the gauge starts; update() shows it again through
		// showScopeGroup().
		scopeGroup.setVisible(false);

		fireSprite.setVisible(false);

	}

	public void setup(GunData config)
	{
		List equipments = config.equipment;

		fireType = -1;

		if (equipments != null)
		{
			int size = equipments.size();

			// 186 wins at once through break. 185 only sets 0 and the loop goes on, so [185, 186]
			// gives 1 and [185] gives 0.
			for (int i = 0; i < size; ++i)
			{
				int id = ((Equipment) equipments.get(i)).itemId;

				if (id == 186)
				{
					fireType = 1;
					break;
				}

				if (id == 185)
				{
					fireType = 0;
				}
			}
		}

		scopeGroup.setScale(config.part.scale);

		applyScale(1.63f);

		// Casting to int truncates toward zero. The values are read after applyScale, so they use
		// the resting scale.
		setOffset((int) (config.part.count * scopeGroup.getScaleX() - scopeGroup.getWidth() / 2),
				(int) (scopeGroup.getHeight() / 2 - config.part.price * scopeGroup.getScaleY()));

		// Everything is hidden first, so spots from an earlier setup do not linger.
		leftSpot.deactivate();
		rightSpot.deactivate();
		redSpot.deactivate();

		sightNode.setVisible(false);

		if (fireType == 0)
		{
			redSpot.activate();
		}
		else if (fireType == 1)
		{
			rightSpot.activate();
			leftSpot.activate();

			sightNode.setVisible(true);
		}
	}

	public boolean isBusy()
	{
		return controller.component.isVisible();
	}

	@Override
	public void update()
	{
		// After game over the reserve pool tops up loadedReserve; otherwise the magazine pool
		// does. Example: size 30, loaded 12, pool 50 gives pool 32 and loaded 30; with a pool of
		// 10 it gives loaded 22 and pool 0.
		if (GameState.gameOver)
		{
			if (GunManager.currentGun.reserve + GunManager.currentGun.loadedReserve >= GunManager.currentGun.reserveSize)
			{
				GunManager.currentGun.reserve -= (GunManager.currentGun.reserveSize - GunManager.currentGun.loadedReserve);
				GunManager.currentGun.loadedReserve = GunManager.currentGun.reserveSize;
			}
			else
			{
				GunManager.currentGun.loadedReserve += GunManager.currentGun.reserve;
				GunManager.currentGun.reserve = 0;
			}

			UiManager.getInstance().mainPanel.updateBulletText();
		}
		else
		{
			if (GunManager.currentGun.magazine + GunManager.currentGun.loadedMagazine >= GunManager.currentGun.magazineSize)
			{
				GunManager.currentGun.magazine -= (GunManager.currentGun.magazineSize - GunManager.currentGun.loadedMagazine);
				GunManager.currentGun.loadedMagazine = GunManager.currentGun.magazineSize;
			}
			else
			{
				GunManager.currentGun.loadedMagazine += GunManager.currentGun.magazine;
				GunManager.currentGun.magazine = 0;
			}

			UiManager.getInstance().mainPanel.updateBulletText();
		}

		showScopeGroup();
		UiManager.getInstance().mainPanel.refreshWeaponInfo();
		UiManager.getInstance().mainPanel.startTimer();
	}

	public void tick()
	{
		if (GameState.gameOver)
		{
			// A fixed speed of 60 after game over; otherwise the speed is derived from the current
			// gun.
			controller.setSpeed(60);
		}
		else
		{
			controller.setSpeed(WeaponStats.computeCharge(GunManager.currentGun));
		}

		if (controller.start())
		{
			hideScope();
		}
	}

	public boolean isDone()
	{
		return controller.running;
	}

	public void applyScale(float scale)
	{
		// Gun 13 gets 0.88 of the requested scale (1.75 becomes 1.54) and refreshes the sight's
		// bounds right away.
		if (GunManager.currentGun.id == 13)
		{
			setAlpha(0.88f * scale);
			sightNode.setBounds((int) sightNode.getLeft(), (int) sightNode.getBottom(), 
					(int) sightNode.getRight(), (int) sightNode.getTop());
		}
		else
		{
			setAlpha(scale);
		}
	}

	public void setAlpha(float scale)
	{
		// The value is applied as scale to scopeGroup and to all five aliens, which end up at 0.3
		// times it. The loop count matches the five aliens built in the constructor.
		scopeGroup.setScale(scale);

		for (int i = 0; i < 5; ++i)
		{
			bullets.get(i).setScale(scale);
		}
	}

	public boolean isReady()
	{
		return controller.isActive();
	}
}
