/*
 * Caught fling: the container is held still until the finger moves or lifts. A move translates the
 * container by the finger movement without edge checks, notifies listeners and continues in the
 * drag state. A release snaps to the nearest position and settles through the adjust state.
 */
package com.solbelor.strikeforce2.gallery.scroll;

import com.solbelor.glengine3d.input.PointerState;

public class QuickDragStopState extends GalleryScrollState
{

    @Override
    public void onTouchDown(PointerState args)
    {

        scroller.setIdleState();
    }

    @Override
    public void onTouchMove(PointerState args)
    {

        float newPos;
        // move container
        if (scroller.vertical)
        {
            newPos = args.getY();
            scroller.container.translate(0, newPos - scroller.lastTouchPos);
        }
        else
        {
            newPos = args.getX();
            scroller.container.translate(newPos - scroller.lastTouchPos, 0);
        }
        // layout items
        scroller.layoutItems(true);

        // update values
        scroller.lastTouchPos = newPos;
        scroller.lastTouchTime = System.currentTimeMillis();
        // lastTouchPos and lastTouchTime were updated first, so the drag state's next delta and
        // velocity start from this move.
        scroller.setState(scroller.dragState);
        scroller.notifyScrollChanged();
    }

    @Override
    public void onTouchUp(PointerState args)
    {
        scroller.snapToNearest();
        scroller.setState(scroller.adjustState);
    }

    @Override
    public void update()
    {

    }

    @Override
    public String toString()
    {
        return "QUICK DRAG STOP STATE";
    }

}
