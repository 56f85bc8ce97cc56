/*
 * Settling phase of the gallery scroller. On each update it springs the container toward
 * scroller.targetPos until isAtPosition reports arrival, then lands it exactly and returns to
 * idle. A touch during settling stops the motion and hands control to the quick-stop state.
 */
package com.solbelor.strikeforce2.gallery.scroll;

import com.solbelor.glengine3d.input.PointerState;

public class AdjustState extends GalleryScrollState
{

    @Override
    public void onTouchDown(PointerState args)
    {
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
        if (scroller.isAtPosition(scroller.targetPos))
        {
            // The remaining difference between targetPos and the container's coordinate on the
            // scrolling axis is scrolled away so the container sits exactly on the target. When
            // they are already equal the step is zero.
            if (scroller.vertical)
            {
                scroller.scrollBy(scroller.targetPos - scroller.container.getY());
            }
            else
            {
                scroller.scrollBy(scroller.targetPos - scroller.container.getX());
            }

            scroller.refresh();
            scroller.layoutItems(true);
            scroller.setState(scroller.idleState);
        }
        else
        {
            scroller.springTo(scroller.targetPos);
        }
    }

    @Override
    public String toString()
    {
        return "POSITION ADAPTE STATE";
    }

}
