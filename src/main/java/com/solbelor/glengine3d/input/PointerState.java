/*
 * Abstract contract for pointer input: in the subclasses shown, update reads a MotionEvent into
 * design coordinates, transform maps them through a Viewport, and the getters return the result,
 * so update comes first.
 */
package com.solbelor.glengine3d.input;

import android.view.MotionEvent;
import com.solbelor.glengine3d.core.camera.Viewport;

public abstract class PointerState {
    
    public abstract void update(MotionEvent motionEvent);

    public abstract int getAction();

    public abstract int getPointerCount();

    public abstract float getX();

    public abstract float getY();

    public abstract float getXAt(int index);

    public abstract float getYAt(int index);

    public abstract int getPointerIdAt(int index);

    public abstract float getLastX();

    public abstract float getLastY();

    public abstract int getPointerId();

    public abstract void transform(Viewport viewport);
}
