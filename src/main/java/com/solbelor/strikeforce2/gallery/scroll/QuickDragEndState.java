/*
 * Fling phase after a fast release. Each update moves the container by scroller.velocity along the
 * active axis, notifies scroll listeners, lays the items out and multiplies the velocity by 0.85.
 * The fling ends by snapping and switching to the adjust state once an edge is reached or the
 * speed drops to stopSpeed. A touch down during the fling records the touch and hands over to the
 * quick-stop state.
 */
package com.solbelor.strikeforce2.gallery.scroll;

import com.solbelor.glengine3d.input.PointerState;

public class QuickDragEndState extends GalleryScrollState
{

    @Override
    public void onTouchDown(PointerState args)
    {

        // The touch position and time are stored so the quick-stop state can measure the next move
        // from here.
        if (scroller.vertical)
        {
            scroller.lastTouchPos = args.getY();
        }
        else
        {
            scroller.lastTouchPos = args.getX();
        }
        scroller.lastTouchTime = System.currentTimeMillis();
        scroller.setState(scroller.quickStopState);
    }

    @Override
    public void onTouchMove(PointerState args)
    {

    }

    @Override
    public void onTouchUp(PointerState args)
    {

    }

    @Override
    public void update()
    {
        // If the scroll would pass an edge, move exactly to that edge.
        boolean normal = false;
        // The velocity is the predicted step. When that step would carry an edge past its limit,
        // the container is instead translated by exactly the gap to that limit, so the fling
        // cannot overshoot. The edge directions are reversed between the vertical and horizontal
        // axes.
        if (scroller.bounded)
        {
            if (scroller.vertical)
            {
                if (scroller.getFrontEdge() + scroller.velocity >= scroller.indexToPosition(scroller.frontIndex))
                {
                    // The items slide upward.
                    scroller.container.translate(0, scroller.indexToPosition(scroller.frontIndex)
                            - scroller.getFrontEdge());
                }
                else if (scroller.getBackEdge() + scroller.velocity <= scroller.indexToPosition(scroller.totalCount
                        - 1 - scroller.backIndex))
                {
                    // The items slide under.
                    scroller.container.translate(0, scroller.indexToPosition(scroller.totalCount - 1 - scroller.backIndex)
                            - scroller.getBackEdge());
                }
                else
                {
                    normal = true;
                }
            }
            else
            {
                if (scroller.getFrontEdge() + scroller.velocity <= scroller.indexToPosition(scroller.frontIndex))
                {
                    // The items slide upward.
                    scroller.container.translate(scroller.indexToPosition(scroller.frontIndex) - scroller.getFrontEdge(), 0);
                }
                else if (scroller.getBackEdge() + scroller.velocity >= scroller.indexToPosition(scroller.totalCount
                        - 1 - scroller.backIndex))
                {
                    // The items slide under.
                    scroller.container.translate(scroller.indexToPosition(scroller.totalCount - 1 - scroller.backIndex)
                            - scroller.getBackEdge(), 0);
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
        if (normal)
        {
            if (scroller.vertical)
            {
                scroller.container.translate(0, scroller.velocity);
            }
            else
            {
                scroller.container.translate(scroller.velocity, 0);
            }
        }
        scroller.notifyScrollChanged();
        // layout items
        scroller.layoutItems(true);

        // Without a range set, the front limit index is capped at the last item index; for
        // example, 5 items and frontIndex 7 give index 4.
        int frontIndex_ = scroller.frontIndex;
        if (!scroller.rangeSet)
        {
            frontIndex_ = Math.min(scroller.items.size() - 1, scroller.frontIndex);
        }

        // Test whether the velocity is over.
        if (scroller.vertical)
        {
            // Being at or past either limit ends the fling at once, even if speed is left.
            if (scroller.getFrontEdge() >= scroller.indexToPosition(frontIndex_)
                    || scroller.getBackEdge() <= scroller.indexToPosition(scroller.totalCount
                            - 1 - scroller.backIndex))
            {
                // At the edge
                scroller.snapToNearest();
                scroller.setState(scroller.adjustState);
            }
            else if (Math.abs(scroller.velocity) <= scroller.stopSpeed)
            {
                // The 0.85 decay runs at the end of every update, so a velocity of 20 falls to
                // about 3.94 after 10 updates. The decay also applies on the update that switches
                // to the adjust state.
                scroller.snapToNearest();
                scroller.setState(scroller.adjustState);
            }
        }
        else
        {
            if (scroller.getFrontEdge() <= scroller.indexToPosition(frontIndex_)
                    || scroller.getBackEdge() >= scroller.indexToPosition(scroller.totalCount
                            - 1 - scroller.backIndex))
            {
                // At the edge
                scroller.snapToNearest();
                scroller.setState(scroller.adjustState);
            }
            else if (Math.abs(scroller.velocity) <= scroller.stopSpeed)
            {
                scroller.snapToNearest();
                scroller.setState(scroller.adjustState);
            }
        }
        // Decelerate
        scroller.velocity = scroller.velocity * 0.85f;
    }

    @Override
    public String toString()
    {
        return "QUICK DRAG END STATE";
    }

}
