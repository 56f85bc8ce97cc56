/*
 * Keeps one touch point from an Android MotionEvent, converted to design-space coordinates with Y
 * flipped so the origin is bottom-left. transform then moves that point into the Viewport's space,
 * and the indexed getters ignore their index and return this single point.
 */
package com.solbelor.glengine3d.input;

import android.util.FloatMath;
import android.view.MotionEvent;
import com.solbelor.glengine3d.device.ScreenMetrics;
import com.solbelor.glengine3d.core.camera.Viewport;

public class SinglePointerState extends PointerState {
    protected int pointerCount;
    protected int pointerId;
    protected float lastX;
    protected float lastY;
    protected int action;

    @Override
    public void update(MotionEvent motionEvent) {
        // Unlike the multi-pointer subclass, the raw action is kept, so pointer-index bits stay in
        // the value.
        action = motionEvent.getAction();

        lastX = motionEvent.getX() / ScreenMetrics.scaleX;
        // Example: designHeight 480, scaleY 2 and raw y 100 give 480 - 50 = 430.
        lastY = ScreenMetrics.designHeight - motionEvent.getY() / ScreenMetrics.scaleY;

        // Always reports pointer id 0, whatever id the event holds.
        pointerId = 0;
    }

    @Override
    public void transform(
            Viewport viewport) {

        // Origin at the center of the screen
        final float originX = ScreenMetrics.designWidth / 2.0f;
        final float originY = ScreenMetrics.designHeight / 2.0f;

        final float dx = lastX - originX;
        final float dy = lastY - originY;
        final float r = (float) Math.hypot(dx, dy);
        final float theta = (float) ((float) Math.atan2(dy, dx) - (viewport.getAngle() * Math.PI / 180));
        final float dxr = r * FloatMath.cos(theta);
        final float dyr = r * FloatMath.sin(theta);
        // The terms simplify to (r / scale)·cos(theta) - dx, so lastX ends at originX + (r /
        // scale)·cos(theta) + viewport X. The point is turned by minus the viewport angle about
        // the screen centre and its distance is divided by the scale. Example: origin (400,240),
        // touch (500,240), angle 90, scale 2 gives theta -π/2 and a result of (400,190) plus the
        // viewport offsets.
        final float dxre = dxr - dx +
                ((r / viewport.getScale()) - r) * FloatMath.cos(theta);
        final float dyre = dyr - dy +
                ((r / viewport.getScale()) - r) * FloatMath.sin(theta);

        lastX += dxre + viewport.getX();
        lastY += dyre + viewport.getY();
    }

    @Override
    public float getX() {
        return lastX;
    }

    @Override
    public float getY() {
        return lastY;
    }

    @Override
    public float getLastX() {
        return lastX;
    }

    @Override
    public float getLastY() {
        return lastY;
    }

    @Override
    public int getPointerId() {
        return pointerId;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public float getXAt(int index) {
        return getLastX();
    }

    @Override
    public float getYAt(int index) {
        return getLastY();
    }

    @Override
    public int getPointerIdAt(int index) {
        return getPointerId();
    }

    @Override
    public int getPointerCount() {
        return 1;
    }
}
