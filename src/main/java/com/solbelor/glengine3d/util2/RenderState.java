/*
 * Per-item drawing state; reset clears the name, visibility and both sprites but leaves alpha at
 * its current value.
 */
package com.solbelor.glengine3d.util2;

import com.solbelor.glengine3d.scene.Sprite;

public class RenderState
{
    public float alpha = 0.5f;

    public String  name;
    public boolean visible;
    public Sprite  texture;
    public Sprite  mask;

    public void reset()
    {
        name = "";
        visible = false;
        texture = null;
        mask = null;
    }
}
