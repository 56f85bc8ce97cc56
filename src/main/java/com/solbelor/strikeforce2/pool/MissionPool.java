/*
 * Pool of LaserBeam objects; obtain and takeMission both draw from ObjectPool and call reset on
 * the beam before returning it, so fresh and reused beams go through the same step.
 */
package com.solbelor.strikeforce2.pool;

import com.solbelor.strikeforce2.laser.LaserBeam;

public class MissionPool extends ObjectPool
{
    public MissionPool(int size)
    {
        super(size);
    }

    @Override
    protected void createItem()
    {
        LaserBeam beam = new LaserBeam();
        items.add(beam);
    }

    public LaserBeam takeMission()
    {
        LaserBeam beam = (LaserBeam) super.obtain();
        beam.reset();
        return beam;
    }

    @Override
    public Object obtain()
    {
        return takeMission();
    }
}
