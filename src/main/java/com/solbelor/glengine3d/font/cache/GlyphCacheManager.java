/*
 * Lazily created singleton that holds a list of glyph caches and passes upload(gl) and release()
 * to each cache in list order.
 */
package com.solbelor.glengine3d.font.cache;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class GlyphCacheManager
{
    private LinkedList<GlyphCache> caches;

    protected GlyphCacheManager()
    {
        caches = new LinkedList<GlyphCache>();
    }

    public void upload(GL10 gl)
    {
        for (int i = 0; i < caches.size(); i++)
        {
            caches.get(i).upload(gl);
        }
    }

    public void release()
    {
        for (int i = 0; i < caches.size(); i++)
        {
            caches.get(i).release();
        }
    }

    /**
     * Set by create() or getInstance(), whichever runs first; destroy() only drops this reference
     * and does not call release() on the caches.
     */
    private static GlyphCacheManager instance = null;

    public static void create()
    {
        if (instance == null)
        {
            instance = new GlyphCacheManager();
        }
    }

    public static GlyphCacheManager getInstance()
    {
        if (instance == null)
        {
            instance = new GlyphCacheManager();
        }
        return instance;
    }

    public static void destroy()
    {
        instance = null;
    }
}
