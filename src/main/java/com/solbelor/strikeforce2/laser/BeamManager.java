/*
 * Keeps a pool of laser beams and plays each shot through it. fire takes a beam from
 * GameManager.context.bulletList, tags it into the scene by a running shot number and aims it
 * against the RayCaster chosen in setMapType. A miss is recycled at once. A hit plays its segment
 * animation, and when that ends the callback applies damage, spawns particles and may update
 * effects before recycling the beam. fire, the callback, recycle, clearAll and removeAt all guard
 * the active list and the scene under one lock object. setMapType must run before fire, since
 * aimAt casts against rayCaster.
 */
package com.solbelor.strikeforce2.laser;

import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.util.ChanceRoll;
import com.solbelor.strikeforce2.util.DebugLog;

import java.util.ArrayList;
import java.util.Random;

/**
 * Manages laser beams <br/>
 * <pre>
 *     <b>fire(...)</b> to obtain a laser beam from pool for use
 *     <b>recycle(beam)</b> to recycle a laser beam back to pool after use
 * </pre>
 * <p/>
 * <pre>
 *     Note: recycled laser beam can be used again.
 * </pre>
 */

public class BeamManager
{
    /**
     * Holds every fired beam as a child tagged with its shot number, which is the tag removeAt
     * looks up.
     */
    public Component scene;

    private ArrayList<LaserBeam> activeBeams;

    private Object lock;

    private RayCaster rayCaster;
    private Random random;
    /**
     * Counts fire calls. Only fire changes it, so each beam gets a larger tag than the one before
     * it.
     */
    private int shotCount;

    private static BeamManager instance;

    public static BeamManager getInstance()
    {
        if (instance == null)
        {
            synchronized (BeamManager.class)
            {
                instance = new BeamManager();
            }
        }

        return instance;
    }

    public BeamManager()
    {
        scene = new Component();
        scene.setVisible(true);

        random = new Random();

        lock = new Object();
        activeBeams = new ArrayList<LaserBeam>();
    }

    /**
     * mapType is only logged. The caster is read from the current GameManager.context each time
     * this runs.
     */
    public void setMapType(int mapType)
    {
        DebugLog.logDefault("mapType " + mapType);

        rayCaster = GameManager.context.cameraMotion.zoneSet.machineArea.pointList;

    }

    /**
     * The beam is returned even on a miss, and by then it has already been given back to the pool.
     */
    public LaserBeam fire(float pointX, float pointY, float range)
    {
        LaserBeam beam;
        // The counter, the pool take and the scene insertion share one lock, so concurrent fires
        // never get the same tag.
        synchronized (lock)
        {
            shotCount++;

            beam = GameManager.context.bulletList.takeMission();
            activeBeams.add(beam);

            // track number of laser beams casted
            beam.index = shotCount;

            scene.addTaggedChild(beam, shotCount);
        }
        // Aiming runs outside the lock, and its result stays on the beam as hit.
        beam.hit = beam.aimAt(pointX, pointY, rayCaster, range);

        if (!beam.hit)
        {
            recycle(beam);
        }
        else
        {
            beam.setVisible(true);
            // LaserBeam runs this when its last segment finishes. Damage is skipped once
            // GameState.levelComplete is set, but the beam is still recycled.
            beam.setOnFinished(new Callback()
            {
                @Override
                public void run()
                {
                    synchronized (lock)
                    {

                        if (!GameState.levelComplete)
                        {
                            UiManager.getInstance().mainPanel.applyDamage((float) beam.damage);
                            // nextInt(650) gives 0..649 and nextInt(130) gives 0..129, so the
                            // particles land at x 100..749 and y 50..179.
                            GameManager.context.particleList.spawnFormation(100 + random.nextInt(650), 50 + random.nextInt(130));

                            if (ChanceRoll.roll())
                            {
                                GameManager.context.spriteList.updateEffects();
                            }

                        }

                        // recycle locks the same monitor again, which Java allows because the lock
                        // is reentrant.
                        recycle(beam);
                    }
                }
            });

            beam.startShot();
        }
        return beam;

    }

    /**
     * Clears the beam's pending actions before detaching it, then returns it to bulletList and
     * drops it from the active list.
     */
    public void recycle(LaserBeam beam)
    {
        synchronized (lock)
        {
            beam.clearActions();
            scene.removeChild(beam);
            GameManager.context.bulletList.recycle(beam);

            activeBeams.remove(beam);
        }
    }

    /**
     * Resets and detaches each active beam directly instead of calling recycle, then empties
     * bulletList with clear.
     */
    public void clearAll()
    {
        synchronized (lock)
        {
            for (int i = 0; i < activeBeams.size(); i++)
            {
                activeBeams.get(i).reset();
                scene.removeChild(activeBeams.get(i));
            }
            activeBeams.clear();
            GameManager.context.bulletList.clear();
        }
    }

    /**
     * i is a shot tag from fire, not a list index. Negative values are ignored, and nothing
     * happens if no child carries the tag.
     */
    public void removeAt(int i)
    {
        synchronized (lock)
        {
            if (i >= 0)
            {
                Component laser = (Component) scene.findChildByTag(i);
                if (laser != null)
                {

                    recycle((LaserBeam) laser);
                }
            }
        }
    }


}
