/*
 * A texture's GL name, size, source resource and options. The decoded bitmap is held only until
 * upload.
 */
package com.solbelor.glengine3d.texture;

import android.graphics.Bitmap;

public class Texture
{
    public static class TextureOptions
    {
        public Bitmap.Config config;
    }

    // 0 until the GL thread has uploaded it
    int glId;
    /**
     * The source id and options are kept so TextureManager can decode the texture again after the
     * surface is lost.
     */
    int resourceId;
    TextureOptions options;
    Bitmap bitmap;
    public int width;
    public int height;

    Texture(int resourceId, TextureOptions options)
    {
        this.resourceId = resourceId;
        this.options = options;
    }

    public int getGlId()
    {
        return glId;
    }
}
