/*
 * Node that can draw. It carries colour and translucency, applies its transform to GL, and draws
 * its drawable children in order.
 */
package com.solbelor.glengine3d.scene.node.sprite;

import com.solbelor.glengine3d.core.scene.Scene3D.RenderBatch;
import com.solbelor.glengine3d.scene.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * A node of a 3D stage.
 */
public class DrawableNode extends Sprite
{
    public static class Appearance
    {
        public float red = 1;
        public float green = 1;
        public float blue = 1;
        public float alpha = 1;
        public boolean translucent;
    }

    public final Appearance appearance = new Appearance();

    /**
     * GL applies the last call first to vertices: the scale, then the rotation about z in degrees,
     * then the move to x, y.
     */
    public void applyTransform(GL10 gl)
    {
        gl.glTranslatef(x, y, 0);
        gl.glRotatef(rotation, 0, 0, 1);
        gl.glScalef(scaleX, scaleY, 1);
    }

    public void draw(RenderBatch batch)
    {
        // Only children of this type are drawn. Any other child is skipped together with its whole
        // subtree.
        for (int i = 0; i < children.size(); i++)
        {
            if (children.get(i) instanceof DrawableNode)
            {
                ((DrawableNode) children.get(i)).draw(batch);
            }
        }
    }
}
