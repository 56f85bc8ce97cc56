package com.solbelor.glengine3d.render2;

import com.solbelor.glengine3d.blend.BlendState;

/**
 * The drawing state of one node; Sprite.applyState rewrites its transform, colour and clip from
 * the parent's state before each draw.
 */
public class RenderState
{
    public float translateX;
    public float translateY;
    public float scaleX = 1;
    public float scaleY = 1;
    public float rotation;

    public float red = 1;
    public float green = 1;
    public float blue = 1;
    public float alpha = 1;

    // 1: drawn in a quad batch, 2: drawn alone with glDrawTex; others are not drawn
    public int zOrder;
    // flips the texture horizontally
    public boolean flippedX;
    // flips the texture vertically
    public boolean flipped;

    /**
     * Final and changed in place, so a node always writes into the same objects.
     */
    public final UV uvRect = new UV();
    public final BlendState blend = new BlendState();
    public final Color color = new Color();

    public static class UV
    {
        /**
         * The whole texture by default, 0 to 1 on both axes.
         */
        public float u1 = 0;
        public float v1 = 0;
        public float u2 = 1;
        public float v2 = 1;
    }

    // the node's own colour; red, green, blue and alpha above are the colour it is drawn with
    public static class Color
    {
        public float red = 1;
        public float green = 1;
        public float blue = 1;
        public float alpha = 1;

        public void set(float r, float g, float b, float a)
        {
            red = r;
            green = g;
            blue = b;
            alpha = a;
        }
    }
}
