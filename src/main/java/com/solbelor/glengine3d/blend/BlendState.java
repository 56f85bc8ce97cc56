/*
 * Holds the GL blend factors and a clip rectangle for a node, with copying by value and an
 * equality check.
 */
package com.solbelor.glengine3d.blend;

import javax.microedition.khronos.opengles.GL10;

public class BlendState
{
    /**
     * The defaults give ordinary alpha blending: the source is weighted by its alpha and the
     * destination by one minus it.
     */
    public int srcFactor = GL10.GL_SRC_ALPHA;
    public int dstFactor = GL10.GL_ONE_MINUS_SRC_ALPHA;
    // the scissor rect in design pixels; empty when the node is not clipped
    public final ClipRect color = new ClipRect();

    public static class ClipRect
    {
        public float x;
        public float y;
        public float width;
        public float height;

        public void set(float x, float y, float width, float height)
        {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public boolean isEmpty()
        {
            // A zero or negative width or height counts as empty; for example, a 100 by 0 rect is
            // empty.
            return width <= 0 || height <= 0;
        }
    }

    /**
     * Copies the four numbers into this state's own rect, so the two states never share one.
     */
    public void copyFrom(BlendState other)
    {
        srcFactor = other.srcFactor;
        dstFactor = other.dstFactor;
        color.set(other.color.x, other.color.y, other.color.width, other.color.height);
    }

    public boolean sameAs(BlendState other)
    {
        return srcFactor == other.srcFactor && dstFactor == other.dstFactor
                && color.x == other.color.x && color.y == other.color.y
                && color.width == other.color.width && color.height == other.color.height;
    }
}
