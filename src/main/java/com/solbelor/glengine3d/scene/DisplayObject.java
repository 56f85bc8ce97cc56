/*
 * Base for scene objects. It holds visibility and enabled flags, links to a renderer, a listener
 * and a parent, and an integer tag where -1 means unset.
 */
package com.solbelor.glengine3d.scene;

import com.solbelor.glengine3d.core.listener.SensorListener;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchFilter;

public abstract class DisplayObject {
    public static boolean defaultVisible = true;

    protected boolean visible = true;
    protected boolean enabled = true;

    protected TouchFilter renderer;
    protected Updatable listener;
    protected SensorListener parent;

    /**
     * -1 marks "no tag"; setTag only accepts values of 0 or more.
     */
    protected int tag = -1;

    protected DisplayObject() {
    }

    protected void clearTag() {
        tag = -1;
    }

    protected void setTag(int tag) {
        // Negative values are rejected, so only clearTag can bring back -1.
        if (tag < 0) {
            throw new IllegalArgumentException("tag must be > zero");
        }
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setRenderer(TouchFilter renderer) {
        this.renderer = renderer;
        // Assigning a renderer also re-enables the object, overriding an earlier
        // setEnabled(false).
        this.enabled = true;
    }

    public void setListener(Updatable listener) {
        this.listener = listener;
    }


    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
