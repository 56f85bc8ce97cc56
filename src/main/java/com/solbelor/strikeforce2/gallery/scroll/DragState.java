/*
 * Drag phase: each pointer move scrolls the container by the finger's movement along the active
 * axis and records a velocity for a possible fling. When the scroller is bounded, the move is
 * clamped at the range edges. On release, a fling starts through the quick-end state if fling is
 * enabled and the velocity exceeds flingThreshold. Otherwise the scroller snaps to the nearest
 * position and lets the adjust state settle there.
 */
package com.solbelor.strikeforce2.gallery.scroll;

import com.solbelor.glengine3d.input.PointerState;

public class DragState extends GalleryScrollState
{

    @Override
    public void onTouchDown(PointerState args)
    {
        scroller.setIdleState();
    }

    @Override
    public void onTouchMove(PointerState args)
    {
        // predict the movement.
        // If the items will be out of range, adjust it.
        float newPos = 0.0f;
        float delta = 0.0f;

        if (scroller.vertical)
        {
            newPos = args.getY();
        }
        else
        {
            newPos = args.getX();
        }
        delta = newPos - scroller.lastTouchPos;
        boolean normal = false;
        // When bounded, the edge position after the move is tested, and a move that would carry
        // the front or back edge past its limit is shortened to end exactly on it. For example,
        // vertically with front edge 90, limit 100 and delta 25, 115 >= 100, so delta becomes 10.
        // Horizontal limits use the opposite direction.
        if (scroller.bounded)
        {
            if (scroller.vertical)
            {
                if (scroller.getFrontEdge() + delta >= scroller.indexToPosition(scroller.frontIndex) && delta > 0)
                {
                    delta = scroller.indexToPosition(scroller.frontIndex) - scroller.getFrontEdge();
                }
                else if (scroller.getBackEdge() + delta <= scroller.indexToPosition(scroller.totalCount
                        - 1 - scroller.backIndex)
                        && delta < 0)
                {
                    delta = scroller.indexToPosition(scroller.totalCount - 1 - scroller.backIndex)
                            - scroller.getBackEdge();
                }
                else
                {
                    normal = true;
                }
            }
            else
            {
                if (scroller.getFrontEdge() + delta <= scroller.indexToPosition(scroller.frontIndex) && delta < 0)
                {
                    delta = scroller.indexToPosition(scroller.frontIndex) - scroller.getFrontEdge();
                }
                else if (scroller.getBackEdge() + delta >= scroller.indexToPosition(scroller.totalCount
                        - 1 - scroller.backIndex)
                        && delta > 0)
                {
                    delta = scroller.indexToPosition(scroller.totalCount - 1 - scroller.backIndex)
                            - scroller.getBackEdge();
                }
                else
                {
                    normal = true;
                }
            }
        }
        else
        {
            normal = true;
        }
        // Velocity is updated only on unclamped moves. It is the position change over the elapsed
        // seconds, divided by 24; for example, 12 units in 50 ms gives 12 / 0.05 / 24 = 10.
        if (normal)
        {
            scroller.velocity = (newPos - scroller.lastTouchPos) / ((System.currentTimeMillis() - scroller.lastTouchTime) / 1000f) / 24;
            scroller.scrollBy(newPos - scroller.lastTouchPos);
        }
        else
        {
            scroller.scrollBy(delta);
        }

        // layout items
        scroller.layoutItems(true);

        // update values
        scroller.lastTouchPos = newPos;
        scroller.lastTouchTime = System.currentTimeMillis();
    }

    @Override
    public void onTouchUp(PointerState args)
    {

        // A fling keeps the velocity after clampSpeed with 100 and leaves the deceleration to the
        // quick-end state's update.
        if (scroller.flingEnabled)
        {
            // The velocity is greater than the threshold
            if (Math.abs(scroller.velocity) > scroller.flingThreshold)
            {

                scroller.velocity = scroller.clampSpeed(scroller.velocity, 100);

                scroller.setState(scroller.quickEndState);

            }
            else
            {
                scroller.snapToNearest();
                scroller.setState(scroller.adjustState);
            }
        }
        else
        {
            scroller.snapToNearest();
            scroller.setState(scroller.adjustState);
        }
    }

    @Override
    public void update()
    {

    }

    @Override
    public String toString()
    {
        return "DRAG STATE";
    }
}
