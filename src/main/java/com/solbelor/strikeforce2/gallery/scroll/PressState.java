/*
 * Touch held but not yet moved. The first move scrolls the container and always passes control to
 * the drag state, unless the scroller is bounded and an edge already sits at its limit with the
 * finger pushing outward. A release without movement returns to idle and forwards the release
 * through dispatchTouchUp.
 */
package com.solbelor.strikeforce2.gallery.scroll;

import com.solbelor.glengine3d.input.PointerState;

public class PressState extends GalleryScrollState
{

    @Override
    public void onTouchDown(PointerState args)
    {

        scroller.setIdleState();
    }

    @Override
    public void onTouchMove(PointerState args)
    {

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
        // Unlike the drag state, this tests only the current edge position, not the edge after the
        // move. So the first move is either applied in full or dropped, never shortened.
        if (scroller.bounded)
        {
            if (scroller.vertical)
            {
                if (scroller.getFrontEdge() >= scroller.indexToPosition(scroller.frontIndex) && delta > 0)
                {
                    normal = false;
                }
                else if (scroller.getBackEdge() <= scroller.indexToPosition(scroller.totalCount
                        - 1 - scroller.backIndex)
                        && delta < 0)
                {
                    normal = false;
                }
                else
                {
                    normal = true;
                }
            }
            else
            {
                if (scroller.getFrontEdge() <= scroller.indexToPosition(scroller.frontIndex) && delta < 0)
                {
                    normal = false;
                }
                else if (scroller.getBackEdge() >= scroller.indexToPosition(scroller.totalCount
                        - 1 - scroller.backIndex)
                        && delta > 0)
                {
                    normal = false;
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
        // When the move is dropped, neither velocity nor position changes. lastTouchPos still
        // advances below, so the next drag delta starts from this finger position.
        if (normal)
        {
            scroller.velocity = (newPos - scroller.lastTouchPos) / ((System.currentTimeMillis() - scroller.lastTouchTime) / 1000f) / 24;
            scroller.scrollBy(delta);
        }

        // layout items
        scroller.layoutItems(true);

        // update values
        scroller.lastTouchPos = newPos;
        scroller.lastTouchTime = System.currentTimeMillis();
        scroller.setState(scroller.dragState);
    }

    @Override
    public void onTouchUp(PointerState args)
    {
        // The state becomes idle before dispatchTouchUp runs, so any state read during that
        // dispatch is already idle.
        scroller.setState(scroller.idleState);
        scroller.dispatchTouchUp(args);
    }

    @Override
    public void update()
    {

    }

    @Override
    public String toString()
    {
        return "PRESS GALLERY STATE";
    }

}
