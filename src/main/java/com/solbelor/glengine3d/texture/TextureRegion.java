/*
 * A named atlas frame within one texture, giving its pixel rectangle and the matching uv
 * coordinates.
 */
package com.solbelor.glengine3d.texture;

import com.solbelor.glengine3d.atlas.AtlasFrame;

public class TextureRegion
{
    private final Texture texture;
    private final AtlasFrame frame;

    public TextureRegion(Texture texture, AtlasFrame frame)
    {
        this.texture = texture;
        this.frame = frame;
    }

    public int getWidth()
    {
        return frame.width;
    }

    public int getHeight()
    {
        return frame.height;
    }

    public boolean isRotated()
    {
        return frame.rotated;
    }

    public int getGlId()
    {
        return texture.getGlId();
    }

    public int getX()
    {
        return frame.x;
    }

    public int getY()
    {
        return frame.y;
    }

    public float getU1()
    {
        // Pixel offset divided by texture size; for example, frame x 64 on a 256-wide texture
        // gives 0.25.
        return (float) frame.x / texture.width;
    }

    public float getV1()
    {
        return (float) frame.y / texture.height;
    }

    // the size in uv units, as the width and height the quads add to u1 and v1
    public float getU2()
    {
        // A rotated frame is stored sideways, so its sizes swap. A rotated 32 by 16 frame on a 256
        // by 128 texture gives U2 = 16/256 = 0.0625 and V2 = 32/128 = 0.25.
        return (float) (frame.rotated ? frame.height : frame.width) / texture.width;
    }

    public float getV2()
    {
        return (float) (frame.rotated ? frame.width : frame.height) / texture.height;
    }
}
