/*
 * Tracks up to two touch pointers from an Android MotionEvent, extending the single-pointer state
 * so both the per-index arrays and the inherited last-pointer fields are filled. update converts
 * each pointer to design-space coordinates with a bottom-left origin, and transform then maps
 * those points and the last point through the Viewport, so update must run before transform and
 * before any reads.
 */
package com.solbelor.glengine3d.input;

import android.util.FloatMath;
import android.view.MotionEvent;
import com.solbelor.glengine3d.device.ScreenMetrics;
import com.solbelor.glengine3d.core.camera.Viewport;

public class MultiPointerState extends SinglePointerState {
    /**
     * Arrays are sized from maxPointers when the instance is built, so the static must hold its
     * value before construction.
     */
    private int[] pointerIds = new int[maxPointers];
    private float[] xs = new float[maxPointers];
    private float[] ys = new float[maxPointers];

    protected static int maxPointers = 2;

    @Override
    public void update(MotionEvent motionEvent) {
        // Masking removes the pointer-index bits, so actions such as ACTION_POINTER_DOWN compare
        // equal whichever finger caused them.
        action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        // Extra fingers beyond maxPointers are ignored; e.g. three touches give pointerCount 2.
        pointerCount = Math.min(maxPointers, motionEvent.getPointerCount());

        for (int i = 0; i < pointerCount; i++) {
            pointerIds[i] = motionEvent.getPointerId(i);
            xs[i] = motionEvent.getX(i) / ScreenMetrics.scaleX;
            ys[i] = ScreenMetrics.designHeight -
                    motionEvent.getY(i) / ScreenMetrics.scaleY;
        }

        // getActionIndex selects the pointer that triggered this event, which can differ from
        // index 0.
        lastX = motionEvent.getX(motionEvent.getActionIndex()) / ScreenMetrics.scaleX;
        lastY = ScreenMetrics.designHeight -
                    motionEvent.getY(motionEvent.getActionIndex()) / ScreenMetrics.scaleY;
        pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
    }

    @Override
    public void transform(
            Viewport viewport) {
        // Maps the inherited lastX and lastY first, then the stored arrays.
        super.transform(viewport);

        // Runs over the full array length, not pointerCount, using the same rotation and scale as
        // the parent.
        for (int i = 0; i < pointerIds.length; i++) {
            // Origin at the center of the screen
            final float originX = ScreenMetrics.designWidth / 2.0f;
            final float originY = ScreenMetrics.designHeight / 2.0f;

            final float dx = xs[i] - originX;
            final float dy = ys[i] - originY;
            final float r = (float) Math.hypot(dx, dy);
            final float theta = (float) ((float) Math.atan2(dy, dx) - viewport.getAngle() * Math.PI / 180);
            final float dxr = r * FloatMath.cos(theta);
            final float dyr = r * FloatMath.sin(theta);
            final float dxre = dxr - dx +
                    ((r / viewport.getScale()) - r) * FloatMath.cos(theta);
            final float dyre = dyr - dy +
                    ((r / viewport.getScale()) - r) * FloatMath.sin(theta);

            xs[i] += dxre + viewport.getX();
            ys[i] += dyre + viewport.getY();
        }
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public int getPointerCount() {
        return pointerCount;
    }

    @Override
    public float getX() {
        // Pointer 0 stands for the primary position here, unlike the parent, which returns the
        // last event's pointer.
        return xs[0];
    }

    @Override
    public float getY() {
        return ys[0];
    }

    @Override
    public float getXAt(int index) {
        return xs[index];
    }

    @Override
    public float getYAt(int index) {
        return ys[index];
    }

    @Override
    public int getPointerIdAt(int index) {
        return pointerIds[index];
    }
}
