/*
 * Runs a boss enemy as a per-frame state machine held in the root component's updatable. After an
 * entrance move it cycles through landing, an exposed attack window, jumping, stomping and moving
 * between three fixed positions until its hit points run out, then it explodes. Body parts, dust,
 * flames and the projectile are child components placed from the shared fields posX, posY and
 * scale. Most transitions happen in action-end callbacks, and each one re-checks the phase so
 * nothing moves the boss after death. Touches go through handleTouch, and takeDamage starts the
 * death sequence, which shows explosions in pairs, fades the boss, pays rewards and removes root.
 */
package com.solbelor.strikeforce2.enemy;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.AnimationPlayer;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.TexturedFrameSequence;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.util.RandomUtil;
import com.solbelor.strikeforce2.bonus.BonusManager;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.effect.BurstFireEffect;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.laser.BeamManager;
import com.solbelor.strikeforce2.laser.Callback;
import com.solbelor.strikeforce2.laser.LaserBeam;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.strikeforce2.util.Point2D;
import com.solbelor.strikeforce2.util.WeaponStats;
import com.solbelor.strikeforce2.scene.battle.RandomOffset;
import com.solbelor.strikeforce2.sound.SoundManager;

public class Boss extends FadingUnit {
	/**
	 * A projectile launched from a hand. powerSprite grows from half the boss scale until it
	 * reaches maxProgress and hurts the player, unless shots drain hitsLeft first. Either way it
	 * switches to the burst, and the end of that sequence sets finished, which the boss polls.
	 */
	public class BossAttack extends FadingUnit {
		private float moveX;
		private float moveY;
		
		/**
		 * The boss scale at launch, which also sets the starting size.
		 */
		public float speed = 1.0f;
		/**
		 * Set only by the burst's end listener and cleared by the boss when it picks its next
		 * move.
		 */
		public boolean finished = false;

		/**
		 * Gates the growth updatable; the burst's end clears it.
		 */
		public boolean running = false;

		/**
		 * Current scale of group; start sets it to speed × 0.5 and the updatable raises it toward
		 * maxProgress.
		 */
		private float progress = 1.0f;
		private float maxProgress = 1.6f;
		
		/**
		 * Growth per tick; start resets it to 0.001 and each tick multiplies it by 1.1, so growth
		 * speeds up.
		 */
		private float progressStep = 0.005f;

		/**
		 * Remaining hit points; start loads them from enemyHpTable[13].
		 */
		private int hitsLeft = 10;
		/**
		 * Damage dealt to the player if the projectile reaches full size; start loads it from
		 * enemyArmorTable[13].
		 */
		private int hitsLimit = 10;
		
		/**
		 * 0 while growing and shootable, 1 once it has burst; isReady and the growth step both
		 * require 0.
		 */
		public int phaseIndex = 0;
		public TexturedFrameSequence powerSprite;
		public TexturedFrameSequence airSprite;
		public AnimationPlayer group;
		
		/**
		 * Shared timing for group; its index is set to 0 while growing and to 1 for the burst.
		 */
		private FrameTiming doneState;
		
		public BossAttack() {
			hintSprite = new SingleFrameSprite(SpriteManager.instance.getTexture("enemy_hint"));
		
			hitPoint = new Point2D();
			
			powerSprite = new TexturedFrameSequence(SpriteManager.instance.getTextures(new String[]{"gameboss_power_1",
			"gameboss_power_1", "gameboss_power_1",
			"gameboss_power_1", "gameboss_power_1" }), new FrameTiming(0),
			new int[] { 1, 1, 1, 1, 1});

			airSprite = new TexturedFrameSequence(SpriteManager.instance.getTextureSequence("airbome", 14),
			new FrameTiming(1));
			
			// Within this code, this is the only place finished becomes true, so the boss's attack
			// state waits on the burst animation finishing.
			airSprite.setListener(new FrameListener() {
				@Override
				public void onFrameEnd() {
					group.setVisible(false);
					running = false;
					finished = true;
				}
			});

	
			group = new AnimationPlayer(new TexturedFrameSequence[] {
			powerSprite,
			airSprite});

			doneState = new FrameTiming(0);
			
			group.setPosition(0, 0);
			group.setVisible(false);
			
			// Only phase 0 has work, so after the burst the updatable idles while the burst plays.
			group.setUpdatable(new Updatable() {
				
				@Override
				public void update() {
					if (running) {
						switch(phaseIndex){
						case 0:
							// The shot drifts with a decaying velocity while it grows towards the player
							group.moveBy(moveX, moveY);
														
							moveX /= 1.1f;
							moveY /= 1.1f;
							
							counter++;
							
							// At boss scale 1.0, progress starts at 0.5 and after n ticks reaches
							// 0.5 + 0.01 × (1.1^n − 1). That is about 1.557 after 49 ticks and
							// 1.664 after 50, so the shot lands on tick 50.
							progress += progressStep;
							progressStep *= 1.1f;
							if (progress >= maxProgress) {
								SoundManager.playSound(SoundManager.enemyRocket2);
								
								// Switching to the burst and setting phaseIndex to 1 stops this
								// branch and makes hitTest ignore the projectile.
								doneState.index = 1;
								group.play(doneState);
								phaseIndex = 1;
								
								// Player damage equals hitsLimit and is skipped once the level is
								// complete; the formation spawns at a random point offset by (100,
								// 50).
								if (!GameState.levelComplete) {
									UiManager.getInstance().mainPanel.applyDamage((float) hitsLimit);
									GameManager.context.particleList.spawnFormation(RandomUtil.randomInt(0, 650) + 100, RandomUtil.randomInt(0, 130) + 50);
								}
								
								// listener is cleared after onDone, so the same path in takeDamage
								// cannot report completion a second time.
								if (listener != null) {
									listener.onDone();
									listener = null;
								}
								
								fadeOut();
							}
							
							// This also runs on the tick that switches to the burst, so the last
							// scale kept is the first one at or above maxProgress.
							group.setScale(progress);
						}
					}
				}
			});
		}

		@Override
		public Point2D getHitPosition() {
			// Reuses the single hitPoint instance, so the next call overwrites what a caller
			// holds.
			hitPoint.x = group.getX();
			hitPoint.y = group.getY();
			return hitPoint;
		}
		
		@Override
		public void takeDamage(int damage){
			// Bursting needs hitsLeft below zero, not at zero. With 10 hit points and 5 damage per
			// shot, the values are 5, 0, −5, so the third shot bursts it.
			hitsLeft-=damage;
			
			// Same shutdown as reaching full size, but the player takes no damage; isReady turns
			// false, so later shots pass through.
			if (hitsLeft<0){
				if (listener != null) {
					listener.onDone();
					listener = null;
				}
				
				fadeOut();
				
				SoundManager.playSound(SoundManager.enemyRocket2);
				doneState.index = 1;
				group.play(doneState);
				phaseIndex = 1;
			}
		}
		
		/**
		 * Only a visible, still-growing projectile can be hit. A hit applies the current gun's
		 * damage at once and returns true, so handleTouch does not also test the boss body for the
		 * same touch.
		 */
		public boolean hitTest(float x, float y) {
			if (isReady()) {
				if (group.containsPoint(x, y)) {
					takeDamage(WeaponStats.getDamage(GunManager.currentGun));
					return true;
				}
			}
			return false;
		}
		
		public boolean isReady() {
			return group.isVisible() && phaseIndex == 0;
		}
		
		/**
		 * At scale 1.2 the projectile starts at 0.6, so it needs less growth to reach 1.6. moveX
		 * and moveY are the first tick's drift and are divided by 1.1 on each later tick.
		 */
		public void start(float speed, float moveX, float moveY) {
			this.speed = speed;
			this.moveX = moveX;
			this.moveY = moveY;
			
			progress = speed * 0.5f;
			progressStep = 0.001f;
			
			group.setScale(progress);
			
			running = true;		
			group.setVisible(true);
			phaseIndex = 0;
			
			doneState.index = 0;
			group.play(doneState);
			
			hitsLeft = GameState.enemyHpTable[13];
			hitsLimit = GameState.enemyArmorTable[13];
		}
	}
	
	/**
	 * An explosion sprite for the death sequence that hides itself when its animation ends; the
	 * boss polls that visibility on the last one.
	 */
	public static class BossExplosion {
		public AnimationSprite sprite;
		
		public BossExplosion() {
			AnimatedSprite anim = new AnimatedSprite(SpriteManager.instance.getTextureSequence("airbome", 14), new FrameTiming(0), 99, 87, GameManager.context.effectList.airBomb);
			
			anim.setListener(new FrameListener() {
				@Override
				public void onFrameEnd() {
					sprite.setVisible(false);
				}
			});
			
			sprite = new AnimationSprite(new AnimatedSprite[]{anim});
			sprite.setVisible(false);
		}
	}

	/**
	 * Dust cloud under the boss. With startFrame 0 it plays frames 0 to 10 once and hides; with
	 * any other value it starts at frame 4 and loops frames 4 to 10 until something else hides it.
	 */
	class BossDust extends Component {
		public float scale = 1.0f;
		public boolean animating = false;

		private int frameIndex = 0;
		private int frameTick = 0;
		/**
		 * Each frame stays for two updates, so a one-shot cloud lasts about 22 updates.
		 */
		private int ticksPerFrame = 2;
		private int startFrame = 0;
		
		private TextureRegion[] frames = new TextureRegion[11];
		private SingleFrameSprite dustSprite;

		public BossDust() {
			int i = 1;
			// Texture names count from 1 and array slots from 0.
			for (i=1;i<12;i++) {
				frames[i-1] = SpriteManager.instance.getTexture("gameboss_dust_"+i);
			}
			
			dustSprite = new SingleFrameSprite(frames[0]);
			
			addChild(dustSprite);
			dustSprite.setPosition(0, 0);
			dustSprite.setColor(1.0f,1.0f,1.0f,0.85f);
			setVisible(false);

			setUpdatable(new Updatable() {
				@Override
				public void update() {
					if (animating) {
						frameTick++;
						
						if (frameTick >= ticksPerFrame) {
							frameTick = 0;
							frameIndex++;
							
							if (frameIndex >= 11) {
								// A one-shot cloud hides itself, a looping one restarts at frame 4
								if (startFrame == 0) {
									setVisible(false);
									animating = false;
								} else {
									frameIndex = 4;
									dustSprite.setTexture(frames[frameIndex]);
								}
							} else {
								dustSprite.setTexture(frames[frameIndex]);
							}
						}
					}
				}
			});
		}
		
		/**
		 * The vertical scale is 1.5 times the horizontal, so a scale of 0.6 gives 0.6 by 0.9.
		 */
		public void play(int startFrame, float scale) {
			this.startFrame = startFrame;
			this.scale = scale;
			setScale(this.scale, this.scale * 1.5f);
			
			if (this.startFrame==0) {
				frameIndex = 0;
			}else {
				frameIndex = 4;
			}
			
			dustSprite.setTexture(frames[frameIndex]);
			animating = true;
			setVisible(true);
		}
	}

	/**
	 * Two flame sprites on either side of the boss. They cycle four textures while playing and
	 * stay aligned to this component's own position as it is moved.
	 */
	class BossFire extends Component {
		public float scale = 1.0f;
		public float targetScale = 1.0f;
		public boolean playing = false;

		private float frameIndex = 0.0f;
		/**
		 * start sets this to 0.8 × scale, and update realigns the flames whenever it differs from
		 * targetScale.
		 */
		private float lastScale = 1.0f;
		
		private SingleFrameSprite leftFire;
		private SingleFrameSprite rightFire;
		
		private TextureRegion[] frames = new TextureRegion[4];

		public BossFire() {
			for (int i=1;i<5;i++) {
				frames[i-1] = SpriteManager.instance.getTexture("gameboss_fire_"+i);
			}
			
			leftFire = new SingleFrameSprite(frames[0]);
			rightFire = new SingleFrameSprite(frames[0]);
			
			addChild(leftFire);addChild(rightFire);
			
			leftFire.alignRightTo(-65, -10);
			rightFire.alignLeftTo(65, -10);
			setVisible(false);

			setUpdatable(new Updatable() {
				@Override
				public void update() {
					if (playing) {
						// Adding 0.8 and truncating shows texture 0 for two updates and textures 1
						// to 3 for one each. The wrap happens when the index reaches 4.0, so one
						// cycle takes five updates.
						frameIndex += 0.8f;
						
						if ((int)frameIndex > 3) {
							frameIndex = 0;
						}
						
						leftFire.setTexture(frames[(int)frameIndex]);
						rightFire.setTexture(frames[(int)frameIndex]);
						
						// targetScale is reset to scale every update, while lastScale keeps
						// start's 0.8 × scale. For any non-zero scale the flames are therefore
						// realigned every update; at scale 1 they sit 65 units left and right of
						// the position and 5 lower on y.
						targetScale = scale;
						if (lastScale!=targetScale) {
							leftFire.alignRightTo(t() - 65*(float)Math.sqrt(scale)*targetScale, u() - 5*scale*targetScale);
							rightFire.alignLeftTo(t() + 65*(float)Math.sqrt(scale)*targetScale, u() - 5*scale*targetScale);
						}						
					}
				}

				// Both helpers return the fire component's own position, because this anonymous
				// Updatable sits inside BossFire.
				private float t() {
					return getX();
				}

				private float u() {
					return getY();
				}
			});
		}

		/**
		 * The first alignment uses 0.8 × scale. At scale 1 the flames start 52 units out at sprite
		 * scale 0.8, and the next update moves them to 65.
		 */
		public void start(float scale) {
			this.scale = scale;
			targetScale = scale * 0.8f;
			applyScale(lastScale = targetScale);
			
			playing = true;
			frameIndex = 0.0f;
			
			leftFire.setTexture(frames[(int)frameIndex]);
			rightFire.setTexture(frames[(int)frameIndex]);
			
			setVisible(true);
		}
		
		private void applyScale(float scale) {
			leftFire.setScale(scale);
			rightFire.setScale(scale);
			
			leftFire.alignRightTo(getX() - 65*this.scale*targetScale, getY() - 5*this.scale*targetScale);
			rightFire.alignLeftTo(getX() + 65*this.scale*targetScale, getY() - 5*this.scale*targetScale);
		}
	}

	static class BossLayer extends Component {
	}

	/**
	 * Wraps one sprite offset by the start position and reports that sprite's position as the
	 * part's centre.
	 */
	class BossPart extends Component {
		public SingleFrameSprite sprite;
		public float startX;
		public float startY;
		public float velX;
		public float velY;
		public float maxHealth;

		public BossPart(float maxHealth, TextureRegion texture, float startX,
				float startY) {
			
			sprite = new SingleFrameSprite(texture);
			addChild(sprite);
			sprite.moveBy(startX, startY);
			
			
			this.startX = startX;
			this.startY = startY;
			velX = 0;
			velY = 0;
			this.maxHealth = maxHealth;
		}

		@Override
		public float getCenterX() {
			return sprite.getX();
		}

		@Override
		public float getCenterY() {
			return sprite.getY();
		}
	}

	/**
	 * Pointer and boss hint shown during the boss tutorial. The pointer bounces in, the hint fades
	 * in, and when the move ends both fade out, after which the component hides and clears
	 * isShowing.
	 */
	class TutorialHint extends Component{
		public boolean isShowing = false;
		private SingleFrameSprite downHint = new SingleFrameSprite(SpriteManager.instance.getTexture("tutorial_down"));
		private SingleFrameSprite bossHint  = new SingleFrameSprite(SpriteManager.instance.getTexture("boss_tutorial"));
		
		TutorialHint(){
			addChild(downHint);
			addChild(bossHint);
			setVisible(false);
			
			downHint.setPosition(0, 0);
			bossHint.setPosition(0, 35);
			
			bossHint.setColor(1,1,1,0f);
		}
		
		/**
		 * Each ActionPool call takes one more keyframe than durations: here 12 segment lengths and
		 * 13 (x, y) points, 71 frames in all. The path starts at y + 400, bounces around y, holds
		 * 25 frames there, then makes a second bounce past it and settles back at y.
		 */
		void showHint(float x, float y){
			isShowing = true;
			
			setVisible(true);
			setPosition(x, 400+y);
			downHint.setColor(1,1,1,1f);
			
			ActionPool.getInstance().playMove(TutorialHint.this, 
					new int[]{6,6,5,5,25,4,3,3,4,3,3,4}, 
					new float[]{x, 400+y, x, y - 30, x, y - 40, x, y - 30, x, y, x, y, x, 60+y,x,70+y,x,60+y,x,
							y-20,x,y-28,x,y-20,x,y});
			
			// bossHint stays transparent for 12 frames, then fades in over 15.
			ActionPool.getInstance().playColor(TutorialHint.this.bossHint, 
					new int[]{12,15}, 
					new float[][]{{1,1,1,0f},{1,1,1,0f},{1,1,1,1}});

			// Runs when the move ends. Both sprites hold for 10 frames and fade out over 10. The
			// end of bossHint's fade clears isShowing, so the attack state can show the hint again
			// while bossTutorialStep stays above zero.
			setOnActionEnd(new Recyclable() {
				
				@Override
				public void recycle() {
				ActionPool.getInstance().playColor(TutorialHint.this.downHint, 
						new int[]{10,10}, 
						new float[][]{{1,1,1,1f},{1,1,1,1f},{1,1,1,0f}});
				ActionPool.getInstance().playColor(TutorialHint.this.bossHint, 
						new int[]{10,10}, 
						new float[][]{{1,1,1,1f},{1,1,1,1f},{1,1,1,0f}});
				
				bossHint.setOnActionEnd(new Recyclable() {
					
					@Override
					public void recycle() {
						setVisible(false);
						isShowing = false;
					}
				});
					
				}
			});
		}
	}

	// Waiting for the entrance move to finish
	static final int STATE_IDLE = 0;
	// Dropping onto the current position and landing
	static final int STATE_LANDING = 1;
	// Crouching and jumping up again
	static final int STATE_JUMP = 2;
	// Touching down after a jump
	static final int STATE_STOMP = 3;
	// Exposed: attacks the player and can be damaged
	static final int STATE_ATTACK_SHOOT = 4;
	/**
	 * Sliding to another pattern position while leaning in the direction of travel.
	 */
	static final int STATE_MOVE = 5;
	/**
	 * Hit points have reached zero; explosions play in pairs while the boss fades.
	 */
	static final int STATE_DEATH = 6;
	/**
	 * Rewards are paid and root is removed; no case of the update switch matches it.
	 */
	static final int STATE_DONE = 7;
	
	private BossDust dust;
	private BossFire fire;
	
	private TutorialHint tutorial;
	
	private SingleFrameSprite bossArea;

	/**
	 * The hand chosen for the current hand attack; its action-end callback reads it for the launch
	 * point.
	 */
	private Component activeLimb;
	
	/**
	 * Update counter shared by the jump wait, the random attack delays and the move tilt; the
	 * transitions between these states reset it.
	 */
	private int counter;
	
	private Component explosionRoot;
	public float scaleFactor, rangeFactor, speedFactor;
	private BossLayer bodyLayer;
	private Component armLayer;
	private Component legLayer;
	
	private BossPart body;
	private BossPart leftHand;
	private BossPart rightHand;
	private BossPart leftLeg;
	private BossPart rightLeg;
	

	public float maxHp = 100;
	public float hp = 100;
	public int phase = 0;

	/**
	 * Boss position once the entrance ends; bodyLayer, fire and dust are placed from it.
	 */
	private float posX = 300;
	private float posY = 1000;
	
	/**
	 * Used only for root's starting position.
	 */
	private float baseX = 300;
	private float baseY = 1000;
	/**
	 * The height the boss jumps to and drops from, and the end point of the entrance move.
	 */
	private float groundY = 350;

	/**
	 * Scale of the current pattern; drawing offsets and attack sizes multiply by it.
	 */
	private float scale = 1.0f;
	
	/**
	 * Drop speed in STATE_LANDING. It grows by 1 each update and is reset to 25 on touchdown and
	 * after the entrance.
	 */
	private float yStep = 0;
	
	/**
	 * Step of the jump: 0 crouches, 1 launches.
	 */
	private int subPhase = 0;
	/**
	 * In most states this is set while an action runs, so the state does not start the action
	 * again. In the attack state it means the wind-up delay has ended, and the attack is chosen on
	 * the next update.
	 */
	private boolean busy = false;
	/**
	 * Set once an attack has started in the current exposed window.
	 */
	private boolean attacked = false;
	/**
	 * Index into patterns for the current position; prevPattern keeps the position being left
	 * during a move.
	 */
	private int patternIndex = 0;
	private int prevPattern = 0;
	
	/**
	 * Number of updates STATE_JUMP waits before crouching.
	 */
	private int counterLimit = 25;
	
	/**
	 * Set on each landing and cleared when the tutorial hint shows, so the hint appears at most
	 * once per window.
	 */
	private boolean waitingHit = false;

	// Each position: x, landing y, scale
	private float[][] patterns = { { 300, 200, 1.0f }, { 427, 180, 1.2f },
	{ 600, 190, 1.1f }, };
	
	/**
	 * Counts updates in STATE_DEATH; a pair of explosions is placed every third update.
	 */
	private int hitFrames;
	
	/**
	 * Next explosion slot; it advances by 2.
	 */
	private int explosionIndex;

	/**
	 * Loaded from enemyArmorTable[12]; it sets both the laser's damage and the player damage when
	 * the laser finishes.
	 */
	public int attackPower = 1;
	
	public float degToRad = 0.017453292f;
	/**
	 * Gain of the pull toward 0.15 in the weak spot's alpha swing.
	 */
	public float swayDamping = 0.08f;

	/**
	 * Lets one takeDamage call hurt the boss outside the attack state; takeDamage clears it after
	 * applying damage.
	 */
	public boolean invincible = false;
	
	public Component root;
	
	public HitShape hitBox;
	public BossAttack attack;
	
	public float bonusScore;
	public int reward;
	
	public BossExplosion[] explosions;
	public BurstFireEffect hitEffect;
	
	/**
	 * Time of the last explosion sound during death; it limits the sound to one per 400 ms.
	 */
	public long lastBlinkTime;
	/**
	 * Alpha of bossArea in the attack state, with swaySpeed as its rate of change; activateArea
	 * zeroes both.
	 */
	public float swayAngle;
	public float swaySpeed;

	/**
	 * The grandparent of parent receives the explosions, so explosionRoot must be set before
	 * initSprites. initSprites creates the parts and healthBar that attachLayers and initHpBar
	 * use, and initStateMachine starts the entrance straight away.
	 */
	public Boss(Component parent) {
		hitPoint = new Point2D();
		
		root = new Component();
		parent.addChild(root);
		
		explosionRoot = (Component) parent.getParent();
		
		root.setPosition(baseX, baseY);

		hitBox = new HitShape();

		initSprites();
		attachLayers();
		initHpBar();
		initStateMachine();

		loadConfig();
	}

	/**
	 * Boss stats use row 12 of the tables and the projectile uses row 13. When bossCreated is
	 * false, hp and maxHp are cut to 40%, so 500 becomes 200.
	 */
	private void loadConfig() {
		attackPower = GameState.enemyArmorTable[12];
		hp = GameState.enemyHpTable[12];
		maxHp = GameState.enemyHpTable[12];
		
		if (!GameState.bossCreated) {
			hp *= 0.4f;
			maxHp *= 0.4f;
		}
		
		bonusScore = GameState.enemyDamageTable[12];
		reward = GameState.waveCount;
	}

	/**
	 * Twenty explosions are created up front for the ten pairs of the death sequence.
	 */
	private void initSprites() {
		armLayer = new Component();
		bodyLayer = new BossLayer();
		legLayer = new Component();
		
		body = new BossPart(100, SpriteManager.instance.getTexture("gameboss_body"), 0, 0);
		leftHand = new BossPart(100, SpriteManager.instance.getTexture("gameboss_lefthand"), 0, 0);
		rightHand = new BossPart(100, SpriteManager.instance.getTexture("gameboss_righthand"),
		0, 0);
		leftLeg = new BossPart(100, SpriteManager.instance.getTexture("gameboss_leftleg"), 0, 0);
		rightLeg = new BossPart(100, SpriteManager.instance.getTexture("gameboss_rightleg"), 0, 0);
	
		bossArea = new SingleFrameSprite(SpriteManager.instance.getTexture("gameboss_area"));
		body.addChild(bossArea);
		bossArea.setVisible(false);
		
		dust = new BossDust();
		attack = new BossAttack();
		fire = new BossFire();
		
		healthBar = new HealthBar(false);
		
		explosions = new BossExplosion[20];
		for (int i=0;i<20;i++) {
			explosions[i] = new BossExplosion();
			explosionRoot.addChild(explosions[i].sprite);
		}
		
		hitEffect = new BurstFireEffect();
		body.addChild(hitEffect.group);
		
		scaleFactor = 1.0f;
		rangeFactor = 2.0f;
		speedFactor = 1.0f;
	}
	

	/**
	 * tutorial exists only when bossTutorialStep was above zero at construction, and the attack
	 * state uses it only when that step is above zero.
	 */
	private void attachLayers() {
		root.addChild(dust);
		root.addChild(fire);
		
		root.addChild(bodyLayer);
		
		bodyLayer.addChild(armLayer);
		bodyLayer.addChild(legLayer);
		
		armLayer.addChild(leftHand);
		armLayer.addChild(rightHand);
		
		legLayer.addChild(leftLeg);
		legLayer.addChild(rightLeg);
		
		bodyLayer.addChild(body);

		root.addChild(attack.group);
		
		if (GameState.bossTutorialStep>0) {
			tutorial = new TutorialHint();
			root.addChild(tutorial);
		}
	}

	private void initHpBar() {
		healthBar.backSprite.moveBy(0, 60);
	}

	// The touch point is converted into the body layer's local space, so the hit box
	// works at every scale and offset of the boss.
	public boolean handleTouch(float x, float y) {
		// The projectile is tested first, so a touch over both damages only the projectile.
		if (attack.hitTest(x, y)) {
			GameManager.context.cameraMotion.setTarget(this);
			return true;
		}

		if (phase == STATE_ATTACK_SHOOT) {
			// Example: with bodyLayer at x 300, scale 1.2 and a box 100 wide, a touch at x 360
			// maps to 60 / 1.2 + 50 = 100, which is the box's far edge.
			float auxX = (x - bodyLayer.getX()) / bodyLayer.getScaleX() + hitBox.width / 2;
			float auxY = (y - bodyLayer.getY()) / bodyLayer.getScaleY() + hitBox.height / 2;

			if (hitBox.contains(auxX, auxY)) {
				takeDamage(WeaponStats.getDamage(GunManager.currentGun));
				
				GameManager.context.cameraMotion.setTarget(this);
				return true;
			}
		}

		return false;
	}

	/**
	 * Resets the sway so each window's highlight starts transparent and climbs from alpha 0.
	 */
	public void activateArea() {
		bossArea.setVisible(true);

		swayAngle = 0;
		swaySpeed = 0;
		
		bossArea.setColor(1, 0, 0, 0);
	}
	
	public void deactivateArea() {
		bossArea.setVisible(false);
	}

	private void initStateMachine() {
		root.setVisible(true);

		root.setUpdatable(new Updatable() {
			@Override
			public void update() {
				if (phase != STATE_IDLE) {
					switch (phase) {
					// Drop after the entrance: posY 350 with yStep 25 goes 325, 299, 272, 244,
					// 215, 185. The first value below pattern 0's landing y of 200 stops the drop,
					// so touchdown lands slightly past the target.
					case STATE_LANDING:
						if (posY > patterns[patternIndex][1]) {
							
							posY = posY - yStep;
							yStep = yStep + 1;
							
							bodyLayer.setPosition(posX, posY);
							
							if (posY < patterns[patternIndex][1]) {
								busy = true;
								yStep = 25;
							}
						}
						
						// busy works as a one-update trigger here: the landing effects start and
						// the flag is cleared at once, and the arm action's end opens the attack
						// window.
						if (busy) {
							dust.setPosition(posX, posY - scale*85);
							dust.play(0, scale);
							
							ActionPool.getInstance().playMove(body, 
							new int[]{5, 3, 3, 5}, 
							new float[]{0, 0,0, -20*scale,0, -26*scale,0, -20*scale,0, 0});
							
							ActionPool.getInstance().playMove(armLayer, 
							new int[]{6, 3, 3, 6}, 
							new float[]{0, 0, 0, -28*scale,0, -35*scale,0, -28*scale,0, 0});
							
							// This callback, like every other, re-checks the phase because
							// takeDamage may have switched to death meanwhile.
							armLayer.setOnActionEnd(new Recyclable() {
								@Override
								public void recycle() {
									if (phase != STATE_DEATH && phase != STATE_DONE) {
										activateArea();
										
										phase = STATE_ATTACK_SHOOT;
										waitingHit = true;
										counter = 0;
										attacked = false;
									}
								}
							});
							
							busy = false;
						}
						break;
					case STATE_JUMP:
						if (counter < counterLimit) {
							counter++;
						} else {
							// The crouch lasts 8 + 4 + 15 + 3 = 30 frames, and its end switches to
							// the launch.
							if (subPhase == 0) {
								if (!busy) {
									busy = true;
									
									ActionPool.getInstance().playMove(armLayer,new int[]{8,4,15,3},new float[]{0,0,0,-35.0f,0,-45.0f,0,-45.0f,0,0});
									ActionPool.getInstance().playMove(body, new int[]{8,4,15,3},new float[]{0,0,0,-28.0f,0,-36.0f,0,-36.0f,0,0});
									
									armLayer.setOnActionEnd(new Recyclable() {
										@Override
										public void recycle() {
											if (phase != STATE_DEATH && phase != STATE_DONE) {
												subPhase = 1;
												busy = false;
											}
										}
									});
								}
							} else if (subPhase == 1) {
								// Launch: bodyLayer and fire rise from posY to groundY in 10
								// frames, the flames' playFade values run from 0.6 to 1.4 times
								// scale, and a looping dust cloud starts at 0.6 × scale.
								if (!busy) {
									busy = true;
									
									fire.start(scale);
									dust.play(1, 0.6f * scale);
									dust.setPosition(posX, posY - scale*85);
									
									ActionPool.getInstance().playMove(bodyLayer, 
									new int[]{10,}, 
									new float[]{posX, posY, posX, groundY});
									
									ActionPool.getInstance().playMove(fire, 
									new int[]{10,}, 
									new float[]{posX, posY, posX, groundY});
									
									ActionPool.getInstance().playFade(fire,
									new int[]{10,},
									new float[]{scale * 0.6f, scale * 1.4f});
									
									bodyLayer.setOnActionEnd(new Recyclable() {
										@Override
										public void recycle() {
											if (phase != STATE_DEATH && phase != STATE_DONE) {
												busy = false;
												phase = STATE_STOMP;
												
												// posY now holds the jump height, which the stomp
												// and the next landing start from.
												posY = groundY;
												
												counter = 0;
											}
										}
									});
								}
							}
						}
						break;
					// A 30-frame stomp bounce. When it ends, the boss stomps again 30% of the
					// time, drops again at the same pattern 14% of the time (70% × 20%), and moves
					// to another pattern 56% of the time.
					case STATE_STOMP:
						if (!busy) {
							busy = true;
							
							ActionPool.getInstance().playMove(body, 
							new int[]{10, 5, 5, 10}, 
							new float[]{0, 0,0, 25,0, 33,0, 25,0, 0});
							
							ActionPool.getInstance().playMove(fire, 
							new int[]{10, 5, 5, 10}, 
							new float[]{posX, posY,posX, posY+25,posX, posY+33,posX, posY+25,posX, posY});
							
							ActionPool.getInstance().playMove(legLayer, 
							new int[]{10, 5, 5, 10}, 
							new float[]{0, 0,0, 25,0, 33,0, 25,0, 0});
							
							ActionPool.getInstance().playMove(armLayer, 
							new int[]{11, 5, 5, 9}, 
							new float[]{0, 0,0, 20,0, 26,0, 20,0, 0});
							
							body.setOnActionEnd(new Recyclable() {
								@Override
								public void recycle() {
									if (phase != STATE_DEATH && phase != STATE_DONE) {
										busy = false;
										
										if (RandomUtil.randomFloat(0, 100) < 70) {
											if (RandomUtil.randomFloat(0, 100) < 20) {
												posX = patterns[patternIndex][0];
												posY = groundY;
												scale = patterns[patternIndex][2];
												
												phase = STATE_LANDING;
												
												fire.setVisible(false);
												dust.setVisible(false);
												busy = false;
											} else {
												phase = STATE_MOVE;
												
												prevPattern = patternIndex;
												// The modulo picks a pattern, and a repeat is bumped
												// to the next one, so a move always changes
												// position: leaving pattern 1, a draw of 4 gives 1
												// and then becomes 2.
												patternIndex = RandomUtil.randomInt(0, 100);
												patternIndex = patternIndex % patterns.length;
												
												if (patternIndex == prevPattern) {
													patternIndex = patternIndex + 1;
													patternIndex = patternIndex % patterns.length;
												}
												
												counter = 0;
											}
										}
									}
								}
							});
						}
						break;
					case STATE_ATTACK_SHOOT:
						// Damped sway of the highlighted weak spot
						swayAngle += swaySpeed;
						swaySpeed += ((0.15f - swayAngle) * swayDamping);
						bossArea.setColor(1, 0, 0, swayAngle);
						
						// Each time the hint is shown it uses up one tutorial step, which is then
						// saved.
						if (GameState.bossTutorialStep > 0 && !tutorial.isShowing && waitingHit) {
							tutorial.showHint(posX, posY + 80*scale);
							waitingHit = false;
							
							GameState.bossTutorialStep--;
							GameState.saveBossTutorial();
						}
						
						// After a projectile bursts, a fresh random limit from 10 to 1000 is drawn
						// every update, so the pause has no fixed length. A coin flip then either
						// jumps or reopens the window for another attack.
						if (attack.finished) {
							if (phase != STATE_DEATH && phase != STATE_DONE) {
								counter++;
								
								float rnd = RandomUtil.randomFloat(10, 1000);
								if (counter > rnd) {
									counter = 0;
									deactivateArea();
								
									counter = 0;
									busy = false;
								
									attack.finished = false;
	
									if (RandomUtil.randomFloat(0, 100) < 50) {
										deactivateArea();
										
										phase = STATE_JUMP;
										subPhase = 0;
									} else {
										phase = STATE_ATTACK_SHOOT;
										activateArea();
										attacked = false;
									}
								}
							}
						} else {
							// Wind-up: the same redrawn limit, here 15 to 1000, sets busy. On the
							// next update the attack is chosen: 40% projectile, 30% laser, 30% arm
							// slam.
							if (!attacked) {
								if (!busy) {
									counter++;
									
									float rnd = RandomUtil.randomFloat(15, 1000);
									if (counter > rnd )  {
										busy = true;
										counter = 0;
									}
								} else {
									attacked = true;
									busy = false;
									
									
									float rn = RandomUtil.randomFloat(0, 100);
									
									// The left hand uses flip 1 and the right hand flip −1, which
									// mirrors the hand's swing and the launch offsets.
									if (rn < 40) {
										int flipVal = 1;
										if (RandomUtil.randomFloat(0, 1) > 0.5f) {
											activeLimb = leftHand;
											flipVal = 1;
										} else {
											activeLimb = rightHand;
											flipVal = -1;
										}
										ActionPool.getInstance().playMove(activeLimb, 
										new int[]{10, 2,15}, 
										new float[]{0, 0,8*scale*flipVal, 20*scale,0, 0,0, 0});
									
										ActionPool.getInstance().playScale(activeLimb, 
										new int[]{10, 2, 15}, 
										new float[]{1, 0.9f,1,1});
									
										final int sideFinal = flipVal;
									
										activeLimb.setOnActionEnd(new Recyclable() {
											@Override
											public void recycle() {
												if (phase != STATE_DEATH && phase != STATE_DONE) {
													// At scale 1.0, yRanged is −5, so the first y drift
													// is between −8 and −2, and with the left hand the
													// first x drift is between −13 and −7. The
													// projectile starts 77 × scale from posX, toward the
													// left for the left hand.
													float yRanged = 25*(scale-1.2f);
													
													float offY = RandomUtil.randomFloat(yRanged - 3, yRanged + 3);
													float offX = RandomUtil.randomFloat(-10*sideFinal - 3, -10*sideFinal + 3);
												
													attack.start(scale, offX, offY);
												
													attack.group.setPosition(posX - 77*scale*sideFinal,
													(posY - 10*scale));
												}
											}
										});
									} else if (rn < 70) {
										int flipVal = 1;
										if (RandomUtil.randomFloat(0, 1) > 0.5f) {
											activeLimb = leftHand;
											flipVal = 1;
										} else {
											activeLimb = rightHand;
											flipVal = -1;
										}
										ActionPool.getInstance().playMove(activeLimb, 
										new int[]{10, 3,8}, 
										new float[]{0, 0,15*scale*flipVal, 30*scale,0, 0,0, 0});
										
										final int sideFinal = flipVal;
										
										activeLimb.setOnActionEnd(new Recyclable() {
											@Override
											public void recycle() {
												if (phase != STATE_DEATH && phase != STATE_DONE) {
													SoundManager.playSound(SoundManager.enemyMarine);
												
													hitEffect.showAt(activeLimb.getX() - 76*scale*sideFinal, activeLimb.getY() - 31*scale);
												
													LaserBeam beam = BeamManager.getInstance().fire(activeLimb.getWorldX() -  102*scale*sideFinal,
														activeLimb.getWorldY() - 110*scale, 130);
													beam.damage = attackPower;
													// The player is hurt when the beam finishes, not
													// when it fires, and only if the boss is still alive
													// then; the boss then hides the weak spot and jumps.
													beam.setOnFinished(new Callback() {
														@Override
														public void run() {
															if (phase != STATE_DEATH && phase != STATE_DONE) {
																if (!GameState.levelComplete) {
																	UiManager.getInstance().mainPanel.applyDamage((float) attackPower);
																}
															
																GameManager.context.particleList.spawnFormation(RandomUtil.randomInt(0, 650) + 100, RandomUtil.randomInt(0, 130) + 50);
															
																deactivateArea();
														
																phase = STATE_JUMP;
																subPhase = 0;
																counter = 0;
																busy = false;
															
																attack.finished = false;
															}
														}
													});
												}
											}
										});
									} else {
										// Arm slam: the arm layer bounces twice through keyframes
										// built from posX and posY over 36 frames, then the boss
										// jumps and RandomOffset is restarted.
										ActionPool
										.getInstance()
										.playMove(
										armLayer,
										new int[] { 6, 3, 3, 6, 6, 3, 3, 6 },
										new float[] {
											posX,
											posY,
											posX,
											posY - 25 * scale,
											posX,
											posY - 28 * scale,
											posX,
											posY - 25 * scale,
											posX,
											posY,
											posX,
											posY - 25 * scale,
											posX,
											posY - 28 * scale,
											posX,
											posY - 25 * scale, posX, posY });
										armLayer.setOnActionEnd(new Recyclable() {
											@Override
											public void recycle() {
												if (phase != STATE_DEATH && phase != STATE_DONE) {
													deactivateArea();
												
													phase = STATE_JUMP;
													subPhase = 0;
													counter = 0;

													busy = false;
													
													RandomOffset.stop();
													RandomOffset.start();
												}
											}
										});
									}
								}
							}
						}
						break;
					case STATE_MOVE:
						// Direction is 1 when the new position has the larger x, otherwise −1.
						int direction = 1;
						if (patterns[patternIndex][0] > patterns[prevPattern][0]) {
							direction = 1;
						} else {
							direction = -1;
						}
						
						// Lean into the move: tilt up over 10 frames, hold, then straighten over 10 frames
						float ang = 0;
						counter++;
						// Tilt example: counter 5 gives 17.5, counters 11 to 25 hold 35, counter
						// 26 gives 31.5 and counter 35 gives 0. The slide lasts 10 + 15 + 10 = 35
						// frames, so the boss is upright when it arrives.
						if (counter <= 10) {
							ang = counter * 35.0f / 10.0f;
						} else if (counter <= 25) {
							ang = 35;
						} else if (counter <= 35) {
							ang = (35 - counter) * 35.0f / 10.0f;
						}
						fire.setRotation(-ang * direction);
						bodyLayer.setRotation(-ang * direction);
						
						if (!busy) {
							busy = true;
							
							
							// The body waits 10 frames, slides to the new x over 15 and holds for
							// 10. Its playFade values go from 1 to tempScale / scale, so moving
							// from 1.2 to 1.1 ends near 0.917.
							float tempLeft = patterns[patternIndex][0];
							float tempScale = patterns[patternIndex][2];
							
							ActionPool.getInstance().playMove(bodyLayer, 
							new int[]{10, 15, 10}, 
							new float[]{posX, posY,posX, posY,tempLeft, posY,tempLeft, posY});
							
							ActionPool.getInstance().playMove(fire, 
							new int[]{10, 15, 10}, 
							new float[]{posX, posY,posX - direction*70*scale, posY+70*scale,tempLeft - direction*80*tempScale, posY + 60*tempScale,tempLeft, posY});
							
							ActionPool.getInstance().playFade(bodyLayer, new int[] { 10, 15, 10 },
							new float[] { 1, 1, tempScale / scale, tempScale / scale });

							ActionPool.getInstance().playFade(fire, new int[] { 10, 15, 10 },
							new float[] { 1, 1, tempScale / scale, tempScale / scale });
							
							ActionPool.getInstance().playColor(dust, 
							new int[]{8, 19, 8}, 
							new float[][]{{1,1,1,1f},{1,1,1,0f},{1,1,1,0f},{1,1,1,1f}});
							
							ActionPool.getInstance().playMove(dust, 
							new int[]{8, 19, 8}, 
							new float[]{posX, patterns[prevPattern][1] - scale*85, posX, patterns[prevPattern][1] - scale*85,tempLeft,patterns[patternIndex][1] - 85*tempScale,tempLeft, patterns[patternIndex][1] - tempScale*85});
							
							// On arrival the boss takes the new pattern's x and scale, and the
							// landing drop restarts from groundY.
							bodyLayer.setOnActionEnd(new Recyclable() {
								@Override
								public void recycle() {
									if (phase != STATE_DEATH && phase != STATE_DONE) {
										posX = patterns[patternIndex][0];
										posY = groundY;
										scale = patterns[patternIndex][2];
										
										phase = STATE_LANDING;
										
										fire.setVisible(false);dust.setVisible(false);
										busy = false;
									}
								}
							});
						}
						break;
					case STATE_DEATH:
						// Every third update places two explosions within 50 units of the body and
						// lowers root's alpha by 0.1. Indices 0, 2, …, 18 give alphas 1.0 down to
						// 0.1, and after the tenth pair the alpha is 0.
						hitFrames++;
						
						if ((System.currentTimeMillis() - lastBlinkTime) > 400) {
							SoundManager.playSound(SoundManager.airstrikeBomb);
							lastBlinkTime = System.currentTimeMillis();
						}
						
						if (hitFrames > 2) {
							hitFrames = 0;
														
							float bodyX = body.getWorldX();
							float bodyY = body.getWorldY();
							
							if (explosionIndex < 19) {								
								explosions[explosionIndex].sprite.setVisible(true);
								explosions[explosionIndex].sprite.setScale(RandomUtil.randomFloat(0.5f, 1.0f));
								explosions[explosionIndex].sprite.placeWithOffset(RandomUtil.randomInt(-50, 50) + bodyX, RandomUtil.randomInt(-50, 50) + bodyY);
								
								explosions[explosionIndex+1].sprite.setVisible(true);
								explosions[explosionIndex+1].sprite.setScale(RandomUtil.randomFloat(0.5f, 1.0f));
								explosions[explosionIndex+1].sprite.placeWithOffset(bodyX + RandomUtil.randomInt(-50, 50), bodyY + RandomUtil.randomInt(-50, 50));
								
								float alphaVal = (float)(20-explosionIndex)/20;
								if (alphaVal < 0) {
									alphaVal = 0;
								}
								if (alphaVal > 1) {
									alphaVal = 1;
								}			
								root.setColor(1.0f, 1.0f, 1.0f, alphaVal);
								
								explosionIndex+=2;
								
								if (explosionIndex >= 19) {
									root.setColor(1.0f, 1.0f, 1.0f, 0);
								}
							}else {
								// Rewards are paid only once the last explosion's animation has
								// hidden it.
								if (!explosions[19].sprite.isVisible()) {
									GameState.subStage++;
									GameState.fireTimer += reward;
									PlayerProfile.killedEnemies++;
									
									// doubleCashActive doubles the bonusScore that is added.
									if (BonusManager.doubleCashActive) {
										GameState.spawnTimer += 2*bonusScore;
									} else {
										GameState.spawnTimer += bonusScore;
									}
									
									GameManager.sceneHolder.hud.enemyGroup.startBossBattle();
									UiManager.getInstance().mainPanel.refreshAllTexts();
									
									phase = STATE_DONE;
									
									root.release();
									root.removeFromParent();
								}
							}
						}
						break;
					}
				}
			}
		});

		startIdle();
	}

	/**
	 * Moves root from (300, 1000) to groundY in 8 frames. At the end root returns to (0, 0),
	 * bodyLayer takes over the position through posX and posY, and the first drop starts at
	 * pattern 0.
	 */
	public void startIdle() {
		ActionPool.getInstance().playMove(root,
		new int[] { 8 },
		new float[] { posX, posY, posX, groundY });

		root.setOnActionEnd(new Recyclable() {
			@Override
			public void recycle() {
				if (phase != STATE_DEATH && phase != STATE_DONE) {
					root.setPosition(0, 0);
					phase = STATE_LANDING;
					patternIndex = 0;
					posY = groundY;
					yStep = 25;
				}
			}
		});
	}

	@Override
	public Point2D getHitPosition() {
		hitPoint.x = body.getWorldX();
		// The reported point is offset 16 × scaleY along y from the body's world origin.
		hitPoint.y = body.getWorldY() + 16*body.getScaleY();
		return hitPoint;
	}

	@Override
	public void takeDamage(int damage) {
		// Damage lands only in the exposed attack state, or once after invincible has been set.
		if (phase == STATE_ATTACK_SHOOT || invincible) {
			hp -= damage;
		
			if (hp <= 0) {
				hp = 0;
			}
		
			// Progress is hp over maxHp, so 150 of 200 gives 0.75; a near-zero maxHp shows a full
			// bar instead of dividing.
			if (maxHp > 0.01) {
				healthBar.setProgress(hp / (1.0f * maxHp));
			} else {
				healthBar.setProgress(1);
			}
		
			// Pending action-end callbacks are dropped and actions cleared, so no landing, jump or
			// move transition runs after death. The phase switch makes the updatable run the
			// explosion sequence.
			if (hp <= 0) {
				armLayer.setOnActionEnd(null);
				bodyLayer.setOnActionEnd(null);
				legLayer.setOnActionEnd(null);
				body.setOnActionEnd(null);
				leftHand.setOnActionEnd(null);
				rightHand.setOnActionEnd(null);
				leftLeg.setOnActionEnd(null);
				rightLeg.setOnActionEnd(null);
				
				fire.setOnActionEnd(null);
				
				armLayer.clearActions();
				bodyLayer.clearActions();
				legLayer.clearActions();
				body.clearActions();
				leftHand.clearActions();
				rightHand.clearActions();
				leftLeg.clearActions();
				rightLeg.clearActions();
				fire.clearActions();
				
				phase = STATE_DEATH;
			}
		
			invincible = false;
		
			// The HUD progress bar is refreshed after every hit that applies damage.
			GameManager.sceneHolder.hud.enemyGroup.updateProgressBar();
		}
	}
}
