/*
 * Draws one laser shot as four Bullet segments laid along a ray. aimAt aims from the touch point
 * toward y -10, casts against a RayCaster, and sets reach to the shorter of range and the ray's
 * length. On a hit, each segment is placed using one GameData.curveParams row: fraction of reach,
 * delay in seconds, and a third value passed to showAt. startShot hides the segments and starts
 * the clock, and the per-frame updater shows each segment once its delay passes. When the last
 * segment's listener fires, the beam hides and calls onFinished.
 */
package com.solbelor.strikeforce2.laser;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.strikeforce2.config.GameData;

import java.util.ArrayList;

public class LaserBeam extends Component
{

    /**
     * Counts how many beams have been constructed across all instances.
     */
    public static int instanceCount = 0;

    public ArrayList<Bullet> segments;

    public int damage;
    public float reach;
    public int index;
    public boolean hit;

    private long startTime;
    private int stepIndex = 0;
    private boolean running;

    public Ray ray;

    private Callback onFinished;

    public LaserBeam()
    {
        instanceCount++;
        Bullet bullet;
        segments = new ArrayList<Bullet>();

        // The count of four must match layoutSegments, advanceStage and the listener on the last
        // segment.
        for (int i = 0; i < 4; i++)
        {
            bullet = new Bullet();
            addChild(bullet.animation);
            segments.add(bullet);
        }

        addUpdater(new Updatable()
        {

            @Override
            public void update()
            {
                advanceStage();

            }
        });

        setVisible(false);

        // Ends the shot by hiding the beam and clearing running and stepIndex so advanceStage
        // stops. It then hands off to onFinished, which BeamManager uses to apply damage and
        // recycle the beam.
        segments.get(segments.size() - 1).setListener(new Callback()
        {

            @Override
            public void run()
            {

                setVisible(false);
                running = false;

                stepIndex = 0;

                if (onFinished != null)
                {
                    onFinished.run();
                }
            }
        });

        ray = new Ray();

    }

    public void updateSegments()
    {
        int size = segments.size();
        for (int i = 0; i < size; i++)
        {
            segments.get(i).refreshSprites();
        }
    }

    public void startShot()
    {
        startTime = System.currentTimeMillis();
        running = true;
        stepIndex = 0;

        int size = segments.size();
        for (int i = 0; i < size; i++)
        {
            segments.get(i).hide();
        }

        setVisible(true);

    }

    public void reset()
    {

        hit = false;
        damage = 0;
        running = false;
        stepIndex = 0;

        int size = segments.size();
        for (int i = 0; i < size; i++)
        {
            segments.get(i).hide();
        }

        setVisible(false);

    }

    public void setOnFinished(Callback onFinished)
    {
        this.onFinished = onFinished;
    }

    /**
     * The target x moves 30 toward 427 but never past it. For example, pointX 100 gives 130, 420
     * gives 427 and 500 gives 470. castRay may rewrite the ray's endpoints, so the length is read
     * after the cast.
     */
    public boolean aimAt(float pointX, float pointY, RayCaster laserCaster, float range)
    {

        float rayTargetX;

        if (pointX < 427)
        {
            rayTargetX = pointX + 30 > 427 ? 427 : pointX + 30;
        }
        else
        {
            rayTargetX = pointX - 30 < 427 ? 427 : pointX - 30;
        }

        ray.set(pointX, pointY, rayTargetX, -10);

        boolean result = laserCaster.castRay(ray);

        float length = ray.length();

        // reach is the smaller of range and length; for example, a length of 300 with a range of
        // 200 gives 200.
        if (range > length)
        {
            reach = length;
        }
        else
        {
            reach = range;
        }
        if (result)
        {
            layoutSegments();
        }
        return result;

    }

    public void layoutSegments()
    {

        for (int i = 0; i < 4; i++)
        {
            placeSegment(GameData.curveParams[i], segments.get(i));
        }

    }

    /**
     * params[0] is a fraction of reach, so 0.5 with a reach of 200 places the segment 100 along
     * the ray.
     */
    public void placeSegment(float[] params, Bullet bullet)
    {
        float reach_now = params[0] * reach;
        bullet.showAt(ray.xAt(reach_now), ray.yAt(reach_now), params[2], 0);

    }

    /**
     * Shows at most one segment per frame. For example, a row delay of 0.1 shows that segment once
     * more than 100 ms have passed since startShot.
     */
    public void advanceStage()
    {

        if (!running || stepIndex >= 4)
        {
            return;
        }

        long nowTime = System.currentTimeMillis();

        if (nowTime - startTime > GameData.curveParams[stepIndex][1] * 1000)
        {
            segments.get(stepIndex).show(0);
            stepIndex++;

        }

    }

}
