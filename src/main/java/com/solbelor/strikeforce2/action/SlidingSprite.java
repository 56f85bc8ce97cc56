package com.solbelor.strikeforce2.action;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.Sprite;

import junit.framework.Assert;

/**
 * Base class providing linear/damped sliding movement for a UI sprite.
 *
 * The container slides in along one axis, waits at its end position, and
 * then either plays a color flash effect or slides back out. The onWait hook
 * is called on every tick while waiting.
 */
public abstract class SlidingSprite {
    // minPos is the fixed coordinate; the moving coordinate starts at
    // originPos and slides towards maxPos.
    public int minPos, maxPos;
    public int originPos;

    // togglers
    public boolean useDamping;
    public boolean playEffectOnEnd;
    public boolean waitBeforeStart;

    public float posX, posY;
    public static final int kAxisHorizontal = 0, kAxisVertical = 1;
    public int axis = kAxisHorizontal;   // default set to horizontal axis.
    public boolean reversed = false;

    // depending on the axis, these are mapped to x or y.
    public float fixedCoord;
    public float movingCoord;

    // accel while moving; accelAfterEnd while sliding back.
    // damping just be applied while useDamping is on.
    public float accel;
    public float damping;
    public float accelAfterEnd;
    public float stopThreshold;

    // current sprite is waiting for that many ticks.
    // refer to #WAIT_BEFORE_START_TICKS for its limit.
    public int waitTicks = 0;

    // the state machine key for controlling the ticking behavior.
    private int state;
    private static final int
            kStateMoving = 0,
            kStateWaiting = 1,
            kStateAccel = 2,
            kStateFinished = 3;

    private float velocity;

    // tightly coupled with the color effect flash mechanism in actionpool.
    private float[][] effectColors =
            new float[][]{
                    new float[]{1, 1, 1, 1},
                    new float[]{1, 1, 1, 0},
            };

    private int[] effectIds = new int[]{15};

    public boolean finished;

    public Sprite target;
    public float targetOffsetX, targetOffsetY;

    public Component container;

    public SlidingSprite() {
        this.finished = false;
        this.container = new Component();
        this.container.setVisible(false);

        this.container.setUpdateCallback(new Updatable() {
            @Override
            public void update() {
                tick();
            }
        });

        configure(300, 0, 300, 200, 3.0f, 3.0f,
                true, false, true, 3.0f);
    }

    public SlidingSprite(int range1, int range2, int range3, int range4,
                         float accel, float accelAfterEnd,
                         boolean damping, boolean playEffectOnEnd,
                         boolean waitBeforeStart, float stopThreshold) {
        this();
        configure(range1, range2, range3, range4, accel, accelAfterEnd,
                damping, playEffectOnEnd,
                waitBeforeStart, stopThreshold);
    }

    // configure the sliding behavior by params. this get things built, and
    // initialize it before the real ticking.
    public void configure(int range1, int range2, int range3, int range4,
                          float accel, float accelAfterEnd,
                          boolean damping, boolean playEffectOnEnd,
                          boolean waitBeforeStart, float stopThreshold,
                          Sprite target, float targetOffsetX, float targetOffsetY)
    {

        // asserting currently supported cases.
        // that is, either x-coordinate set or y-coordinate set explicitly
        // two points,
        //    1. x1 == x2,     when moving vertically
        //    2. y1 == y2,     when moving horizontally
        //    3. otherwise,    not supported, anything's gonna be wrong.

        if (range1 == range3) {
            if (range2 == range4) {
                Assert.fail();
            } else {
                this.axis = kAxisVertical;
            }
        } else {
            if (range2 == range4) {
                this.axis = kAxisHorizontal;
            } else {
                Assert.fail();
            }
        }

        // take it as a horizontal moving sprite containing the basic
        // component "box" with range1 = x1, range2 = y, range3 = x2 and
        // range4 = range2. Depending on the relative position of range1
        // and range3, it can be set to a mirrored or unmirrored one.
        //
        // *reversed direction is always in correspondence with positive
        // accel.

        float _accel, _accelAfterEnd;

        if (this.axis == kAxisHorizontal) {
            // assume range1 is bigger, then a minus accel will be applied.
            this.minPos = range2;
            this.maxPos = range3;
            this.originPos = range1;

            if (range1 > range3) {
                _accel = -Math.abs(accel);
                _accelAfterEnd = Math.abs(accelAfterEnd);
                reversed = false;
            } else {
                _accel = Math.abs(accel);
                _accelAfterEnd = -Math.abs(accelAfterEnd);
                reversed = true;
            }

            this.posX = this.originPos;
            this.posY = this.minPos;

        } else {
            this.minPos = range1;
            this.maxPos = range4;
            this.originPos = range2;

            if (range2 > range4) {
                _accel = -Math.abs(accel);
                _accelAfterEnd = Math.abs(accelAfterEnd);
                reversed = false;
            } else {
                _accel = Math.abs(accel);
                _accelAfterEnd = -Math.abs(accelAfterEnd);
                reversed = true;
            }

            this.posX = this.minPos;
            this.posY = this.originPos;
        }

        this.accel = _accel;
        this.accelAfterEnd = _accelAfterEnd;
        this.stopThreshold = stopThreshold;
        this.useDamping = damping;
        this.playEffectOnEnd = playEffectOnEnd;
        this.waitBeforeStart = waitBeforeStart;

        this.target = target;
        this.targetOffsetX = targetOffsetX;
        this.targetOffsetY = targetOffsetY;
    }

    public void configure(int range1, int range2, int range3, int range4,
                          float accel, float accelAfterEnd,
                          boolean damping, boolean playEffectOnEnd,
                          boolean waitBeforeStart, float stopThreshold)
    {
        configure(range1, range2, range3, range4,
                accel, accelAfterEnd,
                damping, playEffectOnEnd,
                waitBeforeStart, stopThreshold,
                null, 0f, 0f);
    }

    public void configure(int range1, int range2, int range3, int range4,
                          Sprite target, float targetOffsetX, float targetOffsetY)
    {
        configure(range1, range2, range3, range4, this.accel, this.accelAfterEnd,
                this.useDamping, this.playEffectOnEnd,
                this.waitBeforeStart, this.stopThreshold,
                target, targetOffsetX, targetOffsetY);
    }

    public void setUseDamping(boolean damping) {
        this.useDamping = damping;
    }

    public void setPlayEffectOnEnd(boolean playEffectOnEnd) {
        this.playEffectOnEnd = playEffectOnEnd;
    }

    public void setWaitBeforeStart(boolean waitBeforeStart) {
        this.waitBeforeStart = waitBeforeStart;
    }

    public void start() {
        this.container.reset();
        this.fixedCoord = this.minPos;
        this.movingCoord = this.originPos;

        this.finished = false;
        this.waitTicks = 0;

        this.container.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        this.setState(kStateMoving);
        this.container.setPosition(this.posX, this.posY);
        this.velocity = 0;
        this.container.setVisible(true);
    }

    public void stop() {
        // just be careful that stop won't take effect immediately.
        this.finished = true;
    }

    public void tick() {
        float offset_ = 0;

        switch (this.state) {
            case kStateMoving: {
                // follow the target's position, if any.
                if (target != null) {
                    if (this.axis == kAxisHorizontal) {
                        offset_ = target.getX() - this.targetOffsetX;
                    } else {
                        offset_ = target.getY() - this.targetOffsetY;
                    }
                }

                movingCoord += this.velocity;

                if (reversed) {
                    if (movingCoord > this.maxPos + offset_) {
                        movingCoord = this.maxPos + offset_;

                        if (!this.useDamping) {
                            setState(kStateWaiting);
                        } else {
                            this.velocity *= this.damping;
                            if (Math.abs(this.velocity) < this.stopThreshold) {
                                setState(kStateWaiting);
                            }
                        }
                    }
                } else {
                    if (movingCoord < this.maxPos + offset_) {
                        movingCoord = this.maxPos + offset_;

                        if (!this.useDamping) {
                            setState(kStateWaiting);
                        } else {
                            this.velocity *= this.damping;
                            if (Math.abs(this.velocity) < this.stopThreshold) {
                                setState(kStateWaiting);
                            }
                        }
                    }
                }

                this.velocity += this.accel;

                if (this.axis == kAxisHorizontal) {
                    this.posY = this.fixedCoord;
                    this.posX = this.movingCoord;
                } else {
                    this.posX = this.fixedCoord;
                    this.posY = this.movingCoord;
                }

                this.container.moveTo(this.posX, this.posY);
                break;
            }
            case kStateWaiting: {
                onWait();

                if (this.waitBeforeStart) {
                    if (waitTicks > WAIT_BEFORE_START_TICKS) {
                        if (this.playEffectOnEnd) {
                            setState(kStateFinished);
                            ActionPool.getInstance().playColor(
                                    this.container,
                                    this.effectIds,
                                    this.effectColors);
                            this.container.setRecycleListener(new Recyclable() {
                                @Override
                                public void recycle() {
                                    setState(kStateFinished);
                                    container.setVisible(false);
                                }
                            });
                        } else {
                            this.velocity = 0;
                            setState(kStateAccel);
                        }
                    }
                    waitTicks++;
                } else {
                    if (this.finished) {
                        if (this.playEffectOnEnd) {
                            setState(kStateFinished);
                            ActionPool.getInstance().playColor(
                                    this.container,
                                    effectIds,
                                    effectColors);
                            this.container.setRecycleListener(new Recyclable() {
                                @Override
                                public void recycle() {
                                    setState(kStateFinished);
                                    container.setVisible(false);
                                }
                            });
                        } else {
                            this.velocity = 0;
                            setState(kStateAccel);
                        }
                    }
                }

                break;
            }
            case kStateAccel: {
                this.movingCoord += this.velocity;
                this.velocity += this.accelAfterEnd;

                if (reversed) {
                    if (movingCoord < originPos) {
                        container.setVisible(false);
                        setState(kStateFinished);
                    }
                } else {
                    if (movingCoord > originPos) {
                        container.setVisible(false);
                        setState(kStateFinished);
                    }
                }

                if (this.axis == kAxisHorizontal) {
                    this.posY = this.fixedCoord;
                    this.posX = this.movingCoord;
                } else {
                    this.posX = this.fixedCoord;
                    this.posY = this.movingCoord;
                }

                this.container.moveTo(this.posX, this.posY);

                break;
            }
            case kStateFinished: {
                // do nothing when at the final state.
                break;
            }
        }

    }

    public void hide() {
        this.finished = false;
        this.container.reset();
        this.container.setVisible(false);
    }

    public void setState(int newState) {
        this.state = newState;
    }

    /**
     * Called on every tick while the sprite waits at its end position.
     */
    public abstract void onWait();

    private static final int WAIT_BEFORE_START_TICKS = 50; // number of ticks to wait at the end position.
}
