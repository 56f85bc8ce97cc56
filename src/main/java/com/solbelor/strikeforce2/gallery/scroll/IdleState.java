/*
 * Resting state. A touch down is forwarded through dispatchTouchDown, its time is recorded, and
 * the scroller moves to the press state. Moves, releases and updates are ignored here, so the
 * scroller stays still until the next touch down arrives.
 */
package com.solbelor.strikeforce2.gallery.scroll;

import com.solbelor.glengine3d.input.PointerState;
import com.solbelor.strikeforce2.util.DebugLog;

public class IdleState extends GalleryScrollState
{

    @Override
    public void onTouchDown(PointerState args)
    {
        DebugLog.logDefault("father on Down>> ");
        scroller.dispatchTouchDown(args);
        scroller.lastTouchTime = System.currentTimeMillis();
        scroller.setState(scroller.pressState);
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

    }

    @Override
    public String toString()
    {
        return "FINAL STATE";
    }

}
