/*
 * Common contract for the scroller's states: touch callbacks plus a per-frame update.
 */
package com.solbelor.strikeforce2.gallery.scroll;

import com.solbelor.glengine3d.input.PointerState;

public abstract class GalleryScrollState
{
    /**
     * Shared scroller whose fields the states read and write.
     */
    public GalleryScroller scroller;

    public abstract void onTouchDown(PointerState pointerState);

    public abstract void onTouchMove(PointerState pointerState);

    public abstract void onTouchUp(PointerState pointerState);

    public abstract void update();
}
