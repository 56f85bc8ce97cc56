package com.solbelor.glengine3d.texture;

public class TextureRegionCache
{
    // regions are kept by the game's own sprite manager; the engine caches none
    public static void clearAll()
    {
    }
}
