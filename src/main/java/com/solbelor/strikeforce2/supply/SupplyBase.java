/*
 * Base for a collectible supply drawn under root with a hint sprite, an icon and a frame of
 * labels. initSpawn borrows a position from a shared pool, using z as the scale, and resetState
 * starts the cycle. Each frame, updatePhase fades the icon in, waits airTime, then bounces its
 * alpha until the twelfth reversal and releases. tryCollect jumps to phase 3, which lifts the
 * frame, and phase 4 releases after timeout. release hands the position back to the pool.
 * Subclasses must assign icon in createIcon and frame in createLabels.
 */
package com.solbelor.strikeforce2.supply;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.geometry.FloatRect;
import com.solbelor.glengine3d.geometry.Vector3;
import com.solbelor.strikeforce2.enemy.FadingUnit;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.ObjectPool;
import com.solbelor.strikeforce2.util.Point2D;

public abstract class SupplyBase extends FadingUnit
{

    public SingleFrameSprite icon;
    public Component frame;
    public Component root;

    public TextLabel label;
    public SingleFrameSprite caption;

    public float velocity;
    public float acceleration;
    public float alpha;
    public int phase;
    /**
     * phase 3 adds 1/riseFrames to progress each frame, so the frame rises maxHeight over about 50
     * frames.
     */
    public float riseFrames = 50;
    public float maxHeight;
    public float step;
    public float progress;
    public float scale;
    public boolean collected;

    public long startTime;
    public long phaseStartTime;

    /**
     * timeout is the ms that phase 4 waits after collection, and airTime is the ms that phase 1
     * waits after resetState.
     */
    public long timeout = 2000;
    public long airTime = 4000;

    public float bounceCount = 0;


    /**
     * Borrowed from spawnPool: posX and posY place the icon, and posZ is the scale.
     */
    public Vector3 spawnArea;

    private ObjectPool spawnPool;

    public FloatRect hitBox;

    public SupplyBase()
    {

        root = new Component();

        hintSprite = new SingleFrameSprite(SpriteManager.instance.getFrame("enemy_hint"));

        root.addChild(hintSprite);
        hitBox = new FloatRect();

        root.addUpdater(new Updatable()
        {

            @Override
            public void update()
            {
                updatePhase();
            }
        });

        hintSprite.addUpdater(new Updatable()
        {

            @Override
            public void update()
            {
                updateFade();

            }
        });

        hintOffsetX = 30;
        hintOffsetY = -10;

        createIcon();
        // createIcon must have set icon by now.
        root.addChild(icon);

        // Subclasses must assign frame here, because the next line uses it.
        createLabels();
        // the labels stand around the frame's point, where it is moved to
        frame.setSize(0, 0);

        hitPoint = new Point2D();
    }

    public abstract void createLabels();

    public abstract void createIcon();

    public abstract void applyEffect();

    /**
     * Call after initSpawn, since maxHeight uses its scale. For example, scale 0.8 gives maxHeight
     * 80 and a step of 1.6 per frame.
     */
    public void resetState()
    {
        startTime = System.currentTimeMillis();
        alpha = 0;
        phase = 0;
        velocity = 0;
        bounceCount = 0;
        progress = 0;

        root.setVisible(true);

        icon.setVisible(true);
        frame.setVisible(false);

        acceleration = -0.02f;
        collected = false;

        maxHeight = 100 * scale;
        step = (maxHeight) / riseFrames;
    }

    public boolean isSettled()
    {
        return !collected && icon.isVisible() && root.isVisible();
    }

    public void updatePhase()
    {

        switch (phase)
        {
            case 0:
                // Rising by 0.02 per frame, the fade-in reaches full alpha after about 50 frames.
                alpha += 0.02f;
                if (alpha > 0.98f)
                {
                    alpha = 1;
                    phase = 1;
                }
                icon.setColor(1, 1, 1, alpha);
                break;

            case 1:
                if (System.currentTimeMillis() - startTime > airTime)
                {
                    phase = 2;
                }
                break;

            case 2:
                // alpha is clamped to 0..1 only for drawing; the spring itself runs on the raw
                // value.
                bounce();
                icon.setColor(1, 1, 1, clampUnit(alpha));
                if (bounceCount > 11)
                {
                    release();
                }
                break;

            case 3:
                // Reached only through tryCollect.
                if (progress < 1)
                {
                    progress += 1 / riseFrames;
                    frame.setColor(1, 1, 1, 1);
                    frame.translate(0, step);
                }
                else
                {
                    phase = 4;
                }
                break;

            case 4:
                // phaseStartTime is set at collection, so this count includes the rise time.
                if (System.currentTimeMillis() - phaseStartTime > timeout)
                {
                    release();
                }
                break;
        }
    }

    /**
     * Nulls both references, so a second call would fail. SupplyManager.reset therefore checks
     * spawnArea first.
     */
    public void release()
    {
        root.setVisible(false);
        spawnPool.release(spawnArea);
        spawnArea = null; //unreferenced
        spawnPool = null; //unreferenced
    }

    /**
     * A spring on alpha around 0.53. Because acceleration is negative, velocity is pulled back
     * toward that value. From alpha 1 and velocity 0, velocity becomes -0.02 × 0.47 = -0.0094.
     * Each sign change counts a bounce and stiffens the spring.
     */
    public void bounce()
    {

        float oldVel = velocity;
        alpha += velocity;

        velocity += acceleration * (alpha - 0.53f);

        if (oldVel > 0 && velocity < 0 || oldVel < 0 && velocity > 0)
        {
            decayAcceleration();
            bounceCount++;
        }
    }


    public void decayAcceleration()
    {

        // The first call turns -0.02 into -0.025, which the clamp raises to -0.08. Later calls
        // give -0.085, -0.09 and so on.
        acceleration += -0.005f;

        if (acceleration > -0.08f)
        {
            acceleration = -0.08f;
        }
    }

    @Override
    public Point2D getHitPosition()
    {

        hitPoint.x = icon.getCenterX();
        hitPoint.y = icon.getCenterY();

        return hitPoint;
    }

    /**
     * The box spans 56 scaled units right and 44 scaled units down from the icon's top-left, with
     * bottom below top.
     */
    public void updateHitBox()
    {
        hitBox.left = icon.getLeft();
        hitBox.top = icon.getTop();
        hitBox.bottom = hitBox.top - 44 * scale;
        hitBox.right = hitBox.left + 56 * scale;
    }

    /**
     * Synchronized on the supply, and the collected flag ensures the effect applies once. The
     * listener is notified once and then cleared.
     */
    public synchronized void tryCollect(float pointX, float pointY)
    {
        updateHitBox();

        if ((hitBox.contains(pointX, pointY)) && !collected)
        {
            applyEffect();

            icon.setVisible(false);
            frame.setVisible(true);

            phaseStartTime = System.currentTimeMillis();
            phase = 3;
            collected = true;

            hintSprite.setVisible(false);

            if (listener != null)
            {
                listener.onDone();
                listener = null;
            }
        }

    }

    public float clampUnit(float value)
    {
        if (value > 1)
        {
            value = 1;
        }
        else if (value < 0)
        {
            value = 0;
        }
        return value;
    }

    /**
     * Must run before resetState. It takes its position and scale from the next entry the pool
     * hands out.
     */
    public void initSpawn(ObjectPool pool)
    {
        spawnPool = pool;
        spawnArea = spawnPool.acquire();
        scale = spawnArea.posZ;

        icon.setScale(scale);
        frame.setScale(scale);

        icon.moveTo(spawnArea.posX, spawnArea.posY);
        hide();

        followSprite(icon);

    }

    @Override
    public void takeDamage(int state)
    {
    }


}
