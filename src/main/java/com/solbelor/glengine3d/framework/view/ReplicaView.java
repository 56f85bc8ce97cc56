/*
 * GLSurfaceView whose renderer also receives every touch event of the view.
 */
package com.solbelor.glengine3d.framework.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class ReplicaView extends GLSurfaceView
{
    public interface Renderer extends GLSurfaceView.Renderer
    {
        boolean onTouchEvent(MotionEvent event);

        void onSurfaceLost();
    }

    private Renderer renderer;

    public ReplicaView(Context context)
    {
        super(context);
    }

    /**
     * Keeps the renderer for touch forwarding and installs it as the GL renderer. It must be
     * called before touches arrive, and GLSurfaceView allows it only once.
     */
    public void setRenderer(Renderer renderer)
    {
        this.renderer = renderer;
        super.setRenderer(renderer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return renderer.onTouchEvent(event);
    }
}
